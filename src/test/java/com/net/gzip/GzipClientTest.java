/*
 * Runs the HTTP client against a local server and checks that a gzip-encoded body reaches the
 * handler as the inflated text. It also checks that a type token built from an anonymous subclass
 * keeps its full generic type and equals one rebuilt from that Type.
 */
package com.net.gzip;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrolin.typetoken.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzipClientTest {

    @Test
    public void aGzipAnswerReachesTheHandlerInflated() throws Exception {
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        // try-with-resources closes the GZIP stream, which writes its trailer. Without the close
        // the body would be incomplete and could not be inflated.
        try (OutputStream out = new GZIPOutputStream(gzipped)) {
            out.write("{\"ok\":true}".getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // loopback address keeps the server on this machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // The declared length is the compressed byte count, because that is what goes over the
            // wire.
            exchange.sendResponseHeaders(200, gzipped.size());
            exchange.getResponseBody().write(gzipped.toByteArray());
            exchange.close();
        });
        server.start();
        // A one-element array lets the anonymous handler store the answer, since a local variable
        // it captures must be effectively final.
        final String[] answer = new String[1];
        try {
            new AsyncHttpClient().get("http://127.0.0.1:" + server.getAddress().getPort() + "/data", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    answer[0] = content;
                }
            });
            // Polls for up to ten seconds and runs queued main-looper work on each turn, so a
            // callback posted to the main thread gets delivered. If none arrives, answer stays
            // null and the assert fails.
            long end = System.currentTimeMillis() + 10000;
            while (answer[0] == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } finally {
            // Stopping the server in finally frees the port even when the request throws.
            server.stop(0);
        }
        assertEquals("{\"ok\":true}", answer[0]);
    }

    @Test
    public void typeTokenKeepsTheGenericType() {
        // The anonymous subclass records the type argument in its class. The asserts check the raw
        // class, the printed form and equality with a token rebuilt from the Type.
        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {};
        assertEquals(Map.class, token.getRawType());
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());
        assertEquals(token, TypeToken.of(token.getType()));
    }
}
