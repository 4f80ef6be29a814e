package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Stand-in for the network between the app and its servers: one entry point that starts every
 * stand-in server in this process, on the ports the app's URLs imply (80 for http, 443 for
 * https), and hands each request to the stand-in of its Host header.
 *
 * The test JVM resolves the hosts the code names to 127.0.0.1 through {@code
 * -Djdk.net.hosts.file=stubs/standin/server/hosts} and trusts the https stand-ins through {@code
 * -Djavax.net.ssl.trustStore=stubs/standin/server/standin.p12} (password in {@code
 * javax.net.ssl.trustStorePassword}); the https server serves the key of that same file.
 */
public final class StandInServers {

    /**
     * The host table lives in the system properties, so that every class loader (Robolectric gives
     * each sandbox its own copy of these classes) serves through the same two sockets: start()
     * binds them once per JVM and points the table at the stand-ins of the class loader that
     * calls it, whose static methods then set and read the state the servers answer from.
     */
    private static final String TABLE = "standin.server.hosts";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServers() {
    }

    /** Starts the stand-ins, or points the running ones at this class loader's state. */
    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        Map<String, HttpHandler> table = new ConcurrentHashMap<>();
        Object running = System.getProperties().putIfAbsent(TABLE, table);
        if (running != null) {
            table = (Map<String, HttpHandler>) running;
        }
        register(table, new AppApiServer(), "api.example", "dev.api.example", "test.api.example", "sandbox.api.example");
        register(table, new UpdateFileServer(), "files.example");
        register(table, new AdExchangeServer(), "adx.adexchange.example", "sspapi.adplatform.example",
                "dev.sspapi.adplatform.example", "sandbox.sspapi.adplatform.example", "sspapi.adplatform-alt.example");
        register(table, new SspServer(), "adx.adplatform.example");
        register(table, new SpeedTestServer(), "cdn.example");
        AdExchangeServer.setAppFromConstants();
        answerOnTheMainThread();
        if (running == null) {
            try {
                bind(table);
            } catch (Exception e) {
                System.getProperties().remove(TABLE);
                throw new IllegalStateException("stand-in servers cannot start: " + e, e);
            }
        }
    }

    /**
     * On Android, Retrofit hands each answer to the main thread (its Android platform, chosen once
     * by the VM's name); on the JVM it would answer on OkHttp's thread. Retrofit chooses here as
     * it does on the phone, before the app's first request.
     */
    private static void answerOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandInServers.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static void register(Map<String, HttpHandler> table, HttpHandler handler, String... hosts) {
        for (String host : hosts) {
            table.put(host, handler);
        }
    }

    private static void bind(Map<String, HttpHandler> table) throws Exception {
        // On Android the platform verifier checks the certificate's names; the JVM's default one
        // refuses every host, so the same check is put in its place.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        HttpHandler byHost = exchange -> {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            HttpHandler handler = table.get(host);
            try {
                if (handler == null) {
                    send(exchange, 404, "text/plain", ("no stand-in for " + host).getBytes(StandardCharsets.UTF_8));
                } else {
                    handler.handle(exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        };
        HttpServer http = HttpServer.create();
        HttpsServer https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        listen(http, 80, byHost);
        listen(https, 443, byHost);
    }

    private static void listen(HttpServer server, int port, HttpHandler handler) throws IOException {
        // Another test JVM on this machine may still hold the port: wait up to a minute for it.
        // The stand-ins listen where the hosts file puts the hosts (another file, another address).
        for (int attempt = 0; ; attempt++) {
            try {
                server.bind(new InetSocketAddress(java.net.InetAddress.getByName("api.example"), port), 0);
                break;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static SSLContext serverContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            throw new IllegalStateException("-Djavax.net.ssl.trustStore=stubs/standin/server/standin.p12 is not set");
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        // The JDK's TLS classes set themselves up once, from the first provider of EC parameters;
        // Robolectric puts Conscrypt first, whose parameters they can't read: set them up without it.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        int position = java.util.Arrays.asList(java.security.Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            java.security.Security.removeProvider(conscrypt.getName());
        }
        try {
            context.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, position);
            }
        }
        return context;
    }

    /** The query parameters of the request, decoded; a repeated name keeps its last value. */
    static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** The form fields of a url-encoded request body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return decode(new String(body(exchange), StandardCharsets.UTF_8));
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    static void json(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON object of the given names and values, in that order. */
    static Map<String, Object> object(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}
