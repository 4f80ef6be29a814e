package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the speed-test file host (cdn.example): {@code download/speedtest.apk} is a body of
 * a set length, written in small pieces as the client reads it, at a set rate if one is given.
 */
public final class SpeedTestServer implements HttpHandler {

    private static volatile long length = 4L << 20;

    private static volatile long rate;

    public static void setLength(long bytes) {
        length = bytes;
    }

    /** Bytes per second the body is written at; 0 for as fast as the client reads. */
    public static void setRate(long bytesPerSecond) {
        rate = bytesPerSecond;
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
                long nanos = rate == 0 ? 0 : n * 1_000_000_000L / rate;
                try {
                    Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
