/*
 * Stand-in for the app's two outside servers: the content server (Constants.BASE_URL: versionUpdate,
 * gethotspots, getcomments, getpics, getvotes, gettests, voteresult, testresult and the images)
 * and the microblog server (Constants.BASE_URL_WEIBO: sina/ and sohu/update_status.xml). One
 * HTTP server on 127.0.0.1 answers both from the data file stubs/data.xml, with the element
 * names and order that common.XmlParser reads. Vote counts and microblog posts live in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class StandInServer {

    private static final String CONTENT = "/QG_HotSpotServer_Android/";
    private static final String WEIBO = "/microblog/";
    /** Attributes of the data file that name images. */
    private static final Set<String> IMAGES = Set.of("himage", "mainImage", "cicon", "cimage",
            "pimage", "mainimg", "timg");

    private static StandInServer instance;

    private final Element data;
    private final Set<String> images = new HashSet<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<Map<String, String>> posts = new ArrayList<>();
    private final HttpServer server;

    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer(new File("stubs/data.xml"));
            System.setProperty("velrovex.base_url", instance.baseUrl());
            System.setProperty("velrovex.base_url_weibo", instance.weiboUrl());
        }
        return instance;
    }

    private StandInServer(File file) throws IOException {
        try {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement();
        } catch (Exception e) {
            throw new IOException("cannot read " + file, e);
        }
        NodeList all = data.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            NamedNodeMap attrs = all.item(i).getAttributes();
            for (int j = 0; j < attrs.getLength(); j++) {
                if (IMAGES.contains(attrs.item(j).getNodeName())) {
                    images.add(attrs.item(j).getNodeValue());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTENT;
    }

    public String weiboUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + WEIBO;
    }

    public synchronized List<Map<String, String>> posts() {
        return new ArrayList<>(posts);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith(WEIBO)) {
                String type = path.substring(WEIBO.length()).replace("/update_status.xml", "");
                if (path.endsWith("/update_status.xml") && (type.equals("sina") || type.equals("sohu"))) {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    reply(ex, 200, "text/xml; charset=UTF-8", weibo(type, params(body)));
                    return;
                }
            } else if (path.startsWith(CONTENT)) {
                String name = path.substring(CONTENT.length());
                String xml = null;
                switch (name) {
                case "versionUpdate": xml = version(ex.getRequestHeaders().getFirst("version")); break;
                case "gethotspots": xml = hotspots(); break;
                case "getcomments": xml = comments(q.get("hid"), q.get("nextid")); break;
                case "getpics": xml = pics(q.get("hid")); break;
                case "getvotes": xml = votes(q.get("hid")); break;
                case "gettests": xml = tests(q.get("hid")); break;
                case "voteresult": xml = voteResult(q.get("tcid"), q.get("tpid")); break;
                case "testresult": xml = testResult(q.get("nextid"), q.get("oid")); break;
                default:
                    if (images.contains(name)) {
                        reply(ex, 200, "image/png", png(name));
                        return;
                    }
                }
                if (xml != null) {
                    xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml;
                    reply(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            reply(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String version(String header) {
        Element v = first(data, "version");
        if (v.getAttribute("current").equals(header)) {
            return "<response>" + el("code", "100") + "</response>";
        }
        return "<response>" + el("code", "101") + el("version", v.getAttribute("current"))
                + el("url", v.getAttribute("url")) + "</response>";
    }

    private String hotspots() {
        StringBuilder sb = new StringBuilder("<response>");
        for (Element h : children(data, "hotspot")) {
            sb.append("<hotspot>").append(fields(h, "hid", "himage", "htitle")).append("</hotspot>");
        }
        return sb.append("</response>").toString();
    }

    private String comments(String hid, String nextid) {
        Element h = hotspot(hid);
        if (h == null) {
            return error();
        }
        List<Element> pages = children(h, "page");
        Element page = null;
        List<String> cids = new ArrayList<>();
        for (Element p : pages) {
            cids.add(p.getAttribute("cid"));
            if (p.getAttribute("cid").equals(nextid)) {
                page = p;
            }
        }
        if ("0".equals(nextid) && !pages.isEmpty()) {
            page = pages.get(0);
        }
        if (page == null) {
            return error();
        }
        StringBuilder sb = new StringBuilder("<response>").append(el("cids", String.join(",", cids)))
                .append(fields(page, "mainImage", "lead", "typeId")).append("<contents>");
        for (Element c : children(page, "entry")) {
            sb.append("<content>").append(fields(c, "cid", "ctitle", "cicon", "cimage", "ctext",
                    "cpushtitle", "cpushurl")).append("</content>");
        }
        return sb.append("</contents></response>").toString();
    }

    private String pics(String hid) {
        Element h = hotspot(hid);
        if (h == null) {
            return error();
        }
        StringBuilder sb = new StringBuilder("<response>");
        for (Element p : children(h, "pic")) {
            sb.append("<pic>").append(fields(p, "pid", "ptitle", "pimage")).append("</pic>");
        }
        return sb.append("</response>").toString();
    }

    private String votes(String hid) {
        Element h = hotspot(hid);
        if (h == null) {
            return error();
        }
        Element list = first(h, "votes");
        StringBuilder sb = new StringBuilder("<response>").append(fields(list, "mainimg", "typeId"));
        for (Element v : children(list, "vote")) {
            sb.append("<votes>").append(fields(v, "vid", "vtitle", "vctitle")).append("<voptions>");
            for (Element o : children(v, "option")) {
                sb.append("<voption>").append(fields(o, "oid", "ocontent")).append("</voption>");
            }
            sb.append("</voptions></votes>");
        }
        return sb.append("</response>").toString();
    }

    private String tests(String hid) {
        Element h = hotspot(hid);
        if (h == null) {
            return error();
        }
        Element list = first(h, "tests");
        StringBuilder sb = new StringBuilder("<response>").append(fields(list, "mainimg", "typeId"));
        for (Element t : children(list, "test")) {
            sb.append("<tests>").append(fields(t, "tid", "ttitle", "tcaption", "timg"))
                    .append(question(first(t, "question"))).append("</tests>");
        }
        return sb.append("</response>").toString();
    }

    /** A question's title and its options, as both gettests and testresult carry them. */
    private String question(Element q) {
        StringBuilder sb = new StringBuilder(fields(q, "tctitle")).append("<tcoptions>");
        for (Element o : children(q, "option")) {
            sb.append("<tcoption>").append(fields(o, "oid", "ocontent", "onextid")).append("</tcoption>");
        }
        return sb.append("</tcoptions>").toString();
    }

    private String testResult(String nextid, String oid) {
        if ("0".equals(nextid)) {
            Element o = byId("question", "option", "oid", oid);
            if (o == null || !o.hasAttribute("testresult")) {
                return error();
            }
            return "<response>" + fields(o, "testresult") + "</response>";
        }
        Element q = byId("test", "question", "qid", nextid);
        return q == null ? error() : "<response>" + question(q) + "</response>";
    }

    /** Counts one vote for option tpid of vote tcid; a wrong pair gets a reply with no response element. */
    private String voteResult(String tcid, String tpid) {
        Element v = byId("votes", "vote", "vid", tcid);
        List<Element> options = v == null ? List.of() : children(v, "option");
        if (options.stream().noneMatch(o -> o.getAttribute("oid").equals(tpid))) {
            return "<error>" + el("code", "404") + "</error>";
        }
        counts.merge(tcid + "/" + tpid, 1, Integer::sum);
        int total = 0;
        for (Element o : options) {
            total += counts.getOrDefault(tcid + "/" + o.getAttribute("oid"), 0);
        }
        StringBuilder sb = new StringBuilder("<response>");
        for (Element o : options) {
            int n = counts.getOrDefault(tcid + "/" + o.getAttribute("oid"), 0);
            sb.append("<toption>").append(el("toid", o.getAttribute("oid"))).append(el("tocount", "" + n))
                    .append(el("topercent", "" + n * 100 / total)).append(el("tocontent", o.getAttribute("ocontent")))
                    .append("</toption>");
        }
        return sb.append("</response>").toString();
    }

    private byte[] weibo(String type, Map<String, String> form) {
        String code = "200";
        String message = "分享成功";
        if (blank(form.get("uid")) || blank(form.get("passwd"))) {
            code = "400";
            message = "帐号或密码为空";
        } else if (blank(form.get("content")) && blank(form.get("pic_url"))) {
            code = "400";
            message = "分享内容为空";
        } else {
            Map<String, String> post = new LinkedHashMap<>();
            post.put("type", type);
            for (String key : new String[] {"uid", "passwd", "content", "pic_url"}) {
                post.put(key, form.get(key));
            }
            posts.add(Collections.unmodifiableMap(post));
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + el("code", code)
                + el("message", message) + "</response>";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private Element hotspot(String hid) {
        for (Element h : children(data, "hotspot")) {
            if (h.getAttribute("hid").equals(hid)) {
                return h;
            }
        }
        return null;
    }

    /** The element named tag under any element named parent whose attribute key is id. */
    private Element byId(String parent, String tag, String key, String id) {
        NodeList all = data.getElementsByTagName(tag);
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.getParentNode().getNodeName().equals(parent) && e.getAttribute(key).equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static String error() {
        return "<response>" + el("code", "404") + "</response>";
    }

    /** The attributes as elements in the given order; image names become absolute URLs. */
    private String fields(Element e, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            String v = e.getAttribute(n);
            if (IMAGES.contains(n) && !v.isEmpty()) {
                v = baseUrl() + v;
            }
            sb.append(el(n, v));
        }
        return sb.toString();
    }

    private static String el(String name, String text) {
        String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + t + "</" + name + ">";
    }

    private static Element first(Element parent, String tag) {
        return children(parent, tag).get(0);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && nodes.item(i).getNodeName().equals(tag)) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    /** Query or form parameters, URL-decoded as UTF-8; empty pairs are skipped. */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** A 32x32 PNG of one colour derived from the image's name. */
    private static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        byte[] rgb = {(byte) (64 + (h & 0x7f)), (byte) (64 + (h >> 8 & 0x7f)), (byte) (64 + (h >> 16 & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 32; y++) {
                z.write(0);
                for (int x = 0; x < 32; x++) {
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(32);
        d.writeInt(32);
        d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
