package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import static standin.server.StandInServers.object;

/**
 * Stand-in for the app's file host (files.example): {@code traffic_monitor/update.json}, the
 * newest version that the update check compares with its own ({@code version_code},
 * {@code version_name}, {@code changelog}).
 */
public final class UpdateFileServer implements HttpHandler {

    private static int versionCode = 1301;
    private static String versionName = "1.3.0.1";
    private static String changelog = "";

    /** Publishes a version; the app's own is 1301. */
    public static synchronized void publish(int code, String name, String changes) {
        versionCode = code;
        versionName = name;
        changelog = changes;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/traffic_monitor/update.json")) {
            StandInServers.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Object reply;
        synchronized (UpdateFileServer.class) {
            reply = object("version_code", versionCode, "version_name", versionName, "changelog", changelog);
        }
        StandInServers.json(exchange, reply);
    }
}
