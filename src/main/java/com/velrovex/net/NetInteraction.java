/*
 * Client for an HTTP server that replies in XML. Each public method builds a URL from a Constants
 * base URL, an endpoint suffix and query parameters, reads the whole reply into one String, and
 * returns what the matching XmlParser method makes of it. The GET methods get their connection
 * from getUrlConnection, which adds the system proxy, the shared timeout and the imei and version
 * headers. downloadGetUrlRequest and sendWeibo open plain connections instead. Every call blocks
 * its thread for the full round trip.
 */
package com.velrovex.net;

import android.content.Context;
import android.net.Proxy;

import com.velrovex.common.Constants;
import com.velrovex.common.Tool;
import com.velrovex.common.XmlParser;
import com.velrovex.model.HotCommentInfo;
import com.velrovex.model.HotspotInfo;
import com.velrovex.model.ReTu;
import com.velrovex.model.VoteInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class NetInteraction {
    /**
     * Endpoint suffixes appended to the base URL. Those ending in "?" take the first query
     * parameter right after, for example BASE_URL + "gethotspots?" + "screen=" + value.
     */
    private final String URL_VERSION_UPDATE = "versionUpdate";
    private final String URL_GET_HOTSPOT = "gethotspots?";
    private final String URL_GETVOTES_BYHOTID = "getvotes?";
    public final String URL_GETTESTS_BYHOTID = "gettests?";
    private final String URL_GETLAPING_BYHOTID = "getcomments?";
    private final String URL_GETRETU_BYHOTID = "getpics?";
    private final String URL_VOTE_RESULT = "voteresult?";
    private final String URL_TEST_RESULT = "testresult?";
    private final String URL_WEIBO_SINA = "sina/update_status.xml";
    private final String URL_WEIBO_SOHU = "sohu/update_status.xml";
    /**
     * Milliseconds, used as both connect and read timeout. A request may therefore wait 20 s to
     * connect and up to 20 s more on each blocked read.
     */
    private int connTimeOut = 20000;

    // Opens the connection through the system's default proxy when one is set
    @SuppressWarnings("deprecation")
    private static HttpURLConnection openUrlConnection(String url) throws IOException {
        HttpURLConnection conn = null;
        // This android.net.Proxy call is deprecated, hence the SuppressWarnings. A null host means
        // no system proxy is set, so the else branch connects directly.
        String proxyHost = Proxy.getDefaultHost();
        if (proxyHost != null) {
            // The host and port are read again from the system settings and wrapped as an
            // HTTP-type java.net.Proxy.
            java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection(p);
        } else {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
        }
        // openConnection does not contact the server yet, so callers can still set timeouts and
        // headers before connect().
        return conn;
    }

    // A failure is printed and thrown on, so the caller reports it by its type
    public HttpURLConnection getUrlConnection(Context c, String urlStr) throws IOException {

        try {

            HttpURLConnection urlConnection = openUrlConnection(urlStr);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(connTimeOut);
            urlConnection.setReadTimeout(connTimeOut);
            // Request properties must be set before connect(), which every caller here calls
            // afterwards. Each request made through this method therefore carries the Tool.getIMEI
            // value and Constants.VERSION.
            urlConnection.setRequestProperty("imei", Tool.getIMEI(c));
            urlConnection.setRequestProperty("version", Constants.VERSION);

            return urlConnection;
        } catch (MalformedURLException e) {

            e.printStackTrace();
            throw e;
        } catch (IOException e) {

            e.printStackTrace();
            throw e;
        } catch (Exception e) {

            e.printStackTrace();
            throw e;
        }
    }


    public ArrayList<String> versionUpdate(Context c) throws MalformedURLException,
            IOException, XmlPullParserException {
        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_VERSION_UPDATE);
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        // No charset is given to InputStreamReader, so the reply is decoded with the platform
        // default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        // readLine drops line terminators and the loop joins lines with nothing between them. So
        // "<a>\n<b>" reaches the parser as "<a><b>", and text split across lines is joined without
        // a space; every method below reads the same way.
        while ((line = in.readLine()) != null) {
            tolLine += line;
        }
        in.close();
        conn.disconnect();

        return XmlParser.parseVersionUpdateXml(tolLine);
    }

    public List<HotspotInfo> getHotspot(Context c) throws MalformedURLException,
            IOException, XmlPullParserException {

        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_GET_HOTSPOT);
        // Tool.getScreen(c) is sent as the screen parameter on this and each later content
        // request, giving for example gethotspots?screen=<value>.
        sb.append("screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {
            tolLine += line;
        }
        in.close();
        conn.disconnect();
        return XmlParser.parseGetHotspot(tolLine);
    }


    /**
     * Builds getcomments?hid=<hotId>&nextid=<nextid>&screen=<value>. The ids are appended without
     * URL encoding, so they must already be URL-safe, and a null id is sent as the text "null".
     */
    public HotCommentInfo getContentsByHotCommentID(Context c, String hotId, String nextid) throws MalformedURLException,
            IOException, XmlPullParserException {
        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_GETLAPING_BYHOTID);
        sb.append("hid=");
        sb.append(hotId);
        sb.append("&nextid=");
        sb.append(nextid);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());

        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {
            tolLine += line;
        }
        in.close();
        conn.disconnect();
        return XmlParser.parseGetContentByHotIDXml(tolLine);
    }

    public List<ReTu> getReTuByID(Context c, String hotId) throws MalformedURLException, IOException, XmlPullParserException {

        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_GETRETU_BYHOTID);
        // The suffix already ends in "?", so the URL takes the form
        // getpics?&hid=<hotId>&screen=<value>.
        sb.append("&hid=");
        sb.append(hotId);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());

        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {

            tolLine += line;
        }
        in.close();
        conn.disconnect();

        return XmlParser.parseGetReTu(tolLine);

    }

    /**
     * Returns the raw List from XmlParser.parseGetVotesByHotIdXml, so element types are not
     * checked at compile time.
     */
    public List getVotesByHotId(Context c, String hotid) throws MalformedURLException, IOException, XmlPullParserException {

        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_GETVOTES_BYHOTID);
        sb.append("hid=" + hotid);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {
            tolLine += line;
        }
        in.close();
        conn.disconnect();

        return XmlParser.parseGetVotesByHotIdXml(tolLine);
    }

    public VoteInfo getVoteResult(Context c, String tcid, String tpid) throws MalformedURLException, IOException, XmlPullParserException {
        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_VOTE_RESULT);
        sb.append("tcid=" + tcid);
        sb.append("&tpid=" + tpid);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {

            tolLine += line;
        }
        in.close();
        conn.disconnect();
        // tcid is sent to the server and is also passed to the parser alongside the body.
        return XmlParser.parseGetVoteResultXml(tolLine, tcid);
    }

    public List getTestsByHotId(Context c, String hid) throws MalformedURLException, IOException, XmlPullParserException {
        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_GETTESTS_BYHOTID);
        sb.append("hid=" + hid);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {

            tolLine += line;
        }
        in.close();
        conn.disconnect();

        return XmlParser.parseGetTestsByHotIdXml(tolLine);
    }

    public List getTestResult(Context c, String nextid, String oid) throws MalformedURLException, IOException, XmlPullParserException {
        StringBuffer sb = new StringBuffer(Constants.BASE_URL);
        sb.append(URL_TEST_RESULT);
        sb.append("nextid=" + nextid);
        sb.append("&oid=" + oid);
        sb.append("&screen=" + Tool.getScreen(c));
        HttpURLConnection conn = getUrlConnection(c, sb.toString());
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {

            tolLine += line;
        }
        in.close();
        conn.disconnect();
        // nextid is both a query parameter and the second argument to
        // XmlParser.parseGetTestResultXml.
        return XmlParser.parseGetTestResultXml(tolLine, nextid);
    }

    /**
     * Opens the URL with URL.openConnection directly. Unlike the other GETs, it skips
     * openUrlConnection's proxy handling and the imei and version headers.
     */
    public InputStream downloadGetUrlRequest(Context c, String url) throws IOException {

        URL urlImg = new URL(url);
        URLConnection conn = urlImg.openConnection();
        conn.setConnectTimeout(connTimeOut);
        conn.setReadTimeout(connTimeOut);

        // getInputStream connects and returns the body unread. The caller owns the stream and must
        // close it, and the connection is not disconnected here.
        return conn.getInputStream();
    }


    public List<String> sendWeibo(StringBuffer sb, String weibotype) throws MalformedURLException,
            IOException, XmlPullParserException {

        StringBuffer sbUrl = new StringBuffer(Constants.BASE_URL_WEIBO);
        // Any weibotype other than Constants.WEIBO_SINA selects the Sohu endpoint, and a null
        // weibotype throws NullPointerException here.
        if (weibotype.equals(Constants.WEIBO_SINA)) {
            sbUrl.append(URL_WEIBO_SINA);
        } else {
            sbUrl.append(URL_WEIBO_SOHU);
        }
        // Opened without openUrlConnection or getUrlConnection, so no system proxy and no imei or
        // version headers apply.
        HttpURLConnection conn = (HttpURLConnection) new URL(sbUrl.toString()).openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setConnectTimeout(connTimeOut);
        conn.setReadTimeout(connTimeOut);
        // The method must be set before connect() on the next line.
        conn.setRequestMethod("POST");
        conn.connect();
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());

        // writeBytes writes only the low eight bits of each char, so the body must already be
        // ASCII, such as percent-encoded text; other characters arrive altered.
        out.writeBytes(sb.toString());
        out.flush();
        out.close();

        // The body must be fully written and the stream closed before getInputStream, which then
        // reads the server's reply.
        InputStream is = conn.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String tolLine = "";
        String line = "";
        while ((line = in.readLine()) != null) {
            tolLine += line;
        }
        in.close();
        conn.disconnect();

        return XmlParser.parseSendWeiboXml(tolLine);
    }
}
