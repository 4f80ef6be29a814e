/*
 * Runs requests through BaseHttpTask against a local JDK HttpServer and checks the line each one
 * hands back to the task's callbacks. Get sends a GET with no body and ErrorRequest posts a JSON
 * string. send starts a task whose callbacks each put one line into a queue, then waits on that
 * queue. The server echoes the method, the Content-Type header and the body, gzipped, and answers
 * 404 for /missing so a non-200 status is checked as well.
 */
package app.error.report;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;

@RunWith(RobolectricTestRunner.class)
public class RequestSetTest {

    /** A GET of one url, as the tracker and client-info requests send. */
    static final class Get extends HttpRequest {
        private final String url;

        Get(String url) {
            // The assertions expect the server to see no Content-Type header for this request, so
            // it echoes "null".
            super(ContentType.NONE);
            this.url = url;
        }

        protected byte[] getBody() {
            // An empty body makes the server echo an empty string, which is why the expected lines
            // end in "null " with a trailing space.
            return new byte[0];
        }

        protected String getUrl() {
            return url;
        }

        public String getName() {
            return "Get";
        }

        public int getMethod() {
            return RequestTypes.HttpMethod.GET;
        }

        protected void configureConnection(HttpURLConnection connection) {
        }
    }

    private static String send(final HttpRequest request) throws Exception {
        // The queue hands the callback's line back to the test thread; poll returns null after ten
        // seconds, so a task that never calls back fails the assertion instead of blocking the
        // test.
        final BlockingQueue<String> result = new LinkedBlockingQueue<>();
        new BaseHttpTask() {
            protected HttpRequest createRequest() {
                return request;
            }

            public void onResponse(HttpResponse response) throws Exception {
                result.add(response.getResponseCode() + " " + response.getContent());
            }

            public void onNetworkError() {
                result.add("network error");
            }

            public void onFailure(String msg, int code) {
                result.add(code + " " + msg);
            }
        }.start();
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void sendsAGetAndAJsonPostAndHandsBackStatusAndBody() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base url; backlog
        // 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            // Gzipped as the client asks, so the response must be unpacked.
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            // A response length of 0 means chunked transfer, so the gzipped reply can be streamed
            // without knowing its size first.
            exchange.sendResponseHeaders(missing ? 404 : 200, 0);
            // Closing the GZIPOutputStream writes the gzip trailer and closes the response body,
            // which ends the exchange.
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write(reply.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("200 GET null ", send(new Get(base + "/track")));
            // The posted JSON must reach the server unchanged, with the charset in its
            // Content-Type.
            assertEquals("200 POST application/json;charset=UTF-8 {\"ero_code\":-5}",
                    send(new ErrorRequest(base + "/RBI/error", "{\"ero_code\":-5}")));
            assertEquals("404 GET null ", send(new Get(base + "/missing")));
        } finally {
            // stop(0) shuts the server without waiting for open exchanges, and runs even when an
            // assertion fails.
            server.stop(0);
        }
    }
}
