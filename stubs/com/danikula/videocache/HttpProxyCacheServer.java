// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: a proxy on this
// device that downloads each video once into the app's cache, telling the listeners of its URL the
// progress on the main thread, and then serves it from there; a cached video's address is its file.
// The cache keeps the newest files within the count and size it was built with.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpProxyCacheServer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String PART = ".download";
    private final File cacheDir;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    private final Map<CacheListener, String> listeners = new ConcurrentHashMap<>();
    private ServerSocket server;

    private HttpProxyCacheServer(Builder builder) {
        cacheDir = builder.cacheDir;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        maxCacheSize = builder.maxCacheSize;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        try {
            return "http://127.0.0.1:" + port() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    /**
     * A listener follows only its latest URL here; AndroidVideoCache lets one listener register
     * for several URLs.
     */
    public void registerCacheListener(CacheListener listener, String url) {
        listeners.put(listener, url);
    }

    public void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Cached files are named by the bare MD5 of the URL; AndroidVideoCache's default name
            // generator also appends the URL's file extension.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized int port() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread accepting = new Thread(this::acceptClients);
            accepting.setDaemon(true);
            accepting.start();
        }
        return server.getLocalPort();
    }

    private void acceptClients() {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Answers a request for a proxy address with the whole video; a failed download answers nothing. */
    private void serve(Socket socket) {
        try (Socket client = socket) {
            String request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII)).readLine();
            if (request == null) return;
            // Unlike AndroidVideoCache, which streams bytes while they download and answers Range
            // requests with partial content, this stub replies only after the whole file is cached
            // and always sends all of it with 200.
            File file = download(URLDecoder.decode(request.split(" ")[1].substring(1), "UTF-8"));
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out, null, 0, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized File download(String url) throws IOException {
        File file = cacheFile(url);
        if (file.exists()) return file;
        File part = new File(file.getPath() + PART);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            copy(in, out, part, connection.getContentLengthLong(), url);
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(file)) throw new IOException("cannot cache " + url);
        report(file, url, 100);
        trim();
        return file;
    }

    /** Copies, telling the URL's listeners each new percent of the length below 100 when one is given. */
    private void copy(InputStream in, OutputStream out, File part, long length, String url) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int reported = -1;
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
            done += read;
            int percent = length > 0 ? (int) (done * 100 / length) : 0;
            if (url != null && percent != reported && percent < 100) {
                reported = percent;
                report(part, url, percent);
            }
        }
    }

    private void report(File file, String url, int percent) {
        for (Map.Entry<CacheListener, String> entry : listeners.entrySet()) {
            if (url.equals(entry.getValue())) MAIN.post(() -> entry.getKey().onCacheAvailable(file, url, percent));
        }
    }

    /** Drops the oldest videos past the file count or the size, always keeping the newest. */
    private void trim() {
        File[] files = cacheDir.listFiles((dir, name) -> !name.endsWith(PART));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            if (i > 0 && (i >= maxCacheFilesCount || size > maxCacheSize)) files[i].delete();
        }
    }

    public static final class Builder {
        private final File cacheDir;
        /**
         * With no limits set nothing is ever trimmed here, whereas AndroidVideoCache's builder
         * caps the cache at 512 MB by default.
         */
        private int maxCacheFilesCount = Integer.MAX_VALUE;
        private long maxCacheSize = Long.MAX_VALUE;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
