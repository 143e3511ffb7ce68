/*
 * Test helpers that point the app's static network addresses in Constants at local HTTP servers,
 * then drive Robolectric's main looper until background work shows up on screen. server() starts
 * the StandInServer and must run before an activity is built, so that the app's requests use the
 * new addresses. serve() answers with fixed bodies, and cutPictures() relays the StandInServer
 * while breaking off PNG replies. The Constants fields are static, so each call overwrites
 * whatever an earlier test set.
 */
package com.velrovex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velrovex.common.Constants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Points the app at the stand-in server and waits for its worker threads. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer server() throws Exception {
        StandInServer server = StandInServer.start();
        // Both addresses are shared by every later request, so the activity under test must be
        // built after this.
        Constants.BASE_URL = server.baseUrl();
        Constants.BASE_URL_WEIBO = server.weiboUrl();
        return server;
    }

    /** A server of fixed answers by the path's last segment, for replies the stand-in's data never gives. */
    public static HttpServer serve(Map<String, String> bodies) throws IOException {
        // Port 0 lets the OS pick a free port; a backlog of 0 takes the system default.
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Keys on the text after the last slash, so "/a/list" and "/list" both look up "list".
            // A path with no entry gets an empty body.
            byte[] body = bodies.getOrDefault(path.substring(path.lastIndexOf('/') + 1), "")
                    .getBytes(StandardCharsets.UTF_8);
            // Length -1 tells HttpServer that no body follows; 0 would instead select chunked
            // encoding.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        canned.start();
        return canned;
    }

    /**
     * Points Constants.BASE_URL at a server that passes the stand-in's replies through, with their
     * picture addresses pointing at itself, and breaks every picture off after half its bytes.
     */
    public static HttpServer cutPictures() throws Exception {
        // Calls server() first, so BASE_URL points at the StandInServer until it is replaced at
        // the end.
        String standIn = server().baseUrl();
        HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String own = standIn.replaceFirst(":\\d+/", ":" + cut.getAddress().getPort() + "/");
        cut.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // Drops the first path segment and appends the rest to the StandInServer's base. For
            // example, /x/list?a=1 gives indexOf('/', 1) = 2, so the base plus "list?a=1" is
            // requested.
            HttpURLConnection conn = (HttpURLConnection) new URL(standIn + uri.substring(uri.indexOf('/', 1) + 1))
                    .openConnection();
            // Forwards the app's version request header to the StandInServer.
            conn.setRequestProperty("version", exchange.getRequestHeaders().getFirst("version"));
            byte[] body = conn.getInputStream().readAllBytes();
            OutputStream out = exchange.getResponseBody();
            if (uri.endsWith(".png")) {
                // Length 0 selects chunked transfer, so the headers cannot show the client that
                // bytes are missing. The exception then ends the handler before the stream is
                // closed, so no final chunk is sent and the client's read breaks partway through.
                exchange.sendResponseHeaders(200, 0);
                out.write(body, 0, body.length / 2);
                out.flush();
                throw new IllegalStateException("picture cut off");
            }
            // Rewrites every StandInServer address in the reply to the proxy's own, so the picture
            // URLs the app requests next come back through this handler.
            body = new String(body, StandardCharsets.UTF_8).replace(standIn, own).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            out.write(body);
            out.close();
        });
        cut.start();
        // Only BASE_URL is redirected; BASE_URL_WEIBO keeps the StandInServer address set by
        // server().
        Constants.BASE_URL = own;
        return cut;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the paused main looper runs the callbacks that worker threads have posted, so
            // UI updates land before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a result that arrives during the last idle still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // A short pause lets background threads post without the loop spinning the CPU.
            Thread.sleep(20);
        }
    }
}
