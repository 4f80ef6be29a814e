package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the speed-test file host (cdn.example): {@code download/speedtest.apk} is a body of
 * a set length, written in small pieces as the client reads it.
 */
public final class SpeedTestServer implements HttpHandler {

    private static volatile long length = 4L << 20;

    public static void setLength(long bytes) {
        length = bytes;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/download/speedtest.apk")) {
            StandInServers.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        long left = length;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, left == 0 ? -1 : left);
        byte[] piece = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            while (left > 0) {
                int n = (int) Math.min(piece.length, left);
                out.write(piece, 0, n);
                out.flush();
                left -= n;
            }
        }
    }
}
