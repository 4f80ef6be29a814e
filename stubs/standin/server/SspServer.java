package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.server.StandInServers.object;

/**
 * Stand-in for the ad SDK's own SSP (adx.adplatform.example): {@code ssp/request} answers a bid
 * request with one ad for the requested slot and type, whose image, video, landing and tracker
 * URLs point back here; {@code ssp/getClientInfo} tells the caller its address; {@code RBI/error}
 * and {@code RBI/crash} keep the reports and answer the error switch; {@code track} records each
 * tracker hit; {@code creative/} serves a tiny PNG and a tiny video body. With download ads on, each
 * ad is an app to download, whose file {@code apk/<adId>.apk} is served whole or from a Range, with
 * its ETag. With deep-link ads on, each ad carries a link {@code example://ad/<adId>} into an app.
 * While down, every request is answered 503.
 */
public final class SspServer implements HttpHandler {

    static final String BASE = "http://adx.adplatform.example/";
    private static final List<String> VIDEO_EVENTS = Arrays.asList("video_start", "video_play_first_quartile",
            "video_play_midpoint", "video_play_third_quartile", "video_complete", "video_skip", "video_mute", "video_unmute");
    /** An ISO base media "ftyp" box: the smallest body a video player recognises as MP4. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    private static final List<String> DOWNLOAD_EVENTS = Arrays.asList("down_start", "down_complete", "install_start",
            "install_complete");
    private static final int APK_SIZE = 64 * 1024;

    private static int ads;
    private static final List<String> trackerHits = new ArrayList<>();
    private static final List<String> errorReports = new ArrayList<>();
    private static boolean errorSwitch = true;
    private static List<String> errorFilters = new ArrayList<>();
    private static boolean downloadAds;
    private static boolean deepLinkAds;
    private static boolean down;
    private static boolean emptyBids;
    private static int cutNextApkAt = -1;
    private static final List<String> apkRequests = new ArrayList<>();

    /** Whether the ads handed out from now on are apps to download. */
    public static synchronized void setDownloadAds(boolean on) {
        downloadAds = on;
    }

    /** Whether the ads handed out from now on carry a deep link, example://ad/&lt;adId&gt;. */
    public static synchronized void setDeepLinkAds(boolean on) {
        deepLinkAds = on;
    }

    /** While set, an ad request is answered 200 with an empty body. */
    public static synchronized void setEmptyBids(boolean on) {
        emptyBids = on;
    }

    /** While down, every request is answered 503 Service Unavailable. */
    public static synchronized void setDown(boolean isDown) {
        down = isDown;
    }

    /** The next APK answer breaks off after this many bytes, as a lost connection does. */
    public static synchronized void cutNextApkAt(int bytes) {
        cutNextApkAt = bytes;
    }

    /** The APK requests, in order, as "adId range" (the Range header, or "-" without one). */
    public static synchronized List<String> apkRequests() {
        return new ArrayList<>(apkRequests);
    }

    /** The file of the ad's app: its bytes follow from the ad id. */
    public static byte[] apk(String adId) {
        byte[] apk = new byte[APK_SIZE];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + adId.hashCode());
        }
        return apk;
    }

    /** The tracker hits, in order, as "adId event". */
    public static synchronized List<String> trackerHits() {
        return new ArrayList<>(trackerHits);
    }

    /** The bodies posted to RBI/error and RBI/crash, in order, as "error body" or "crash body". */
    public static synchronized List<String> errorReports() {
        return new ArrayList<>(errorReports);
    }

    /** What RBI/error answers: whether the SDK keeps reporting, and the messages it must drop. */
    public static synchronized void setErrorSwitch(boolean on, String... filters) {
        errorSwitch = on;
        errorFilters = Arrays.asList(filters);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = StandInServers.query(exchange);
        synchronized (SspServer.class) {
            if (down) {
                StandInServers.send(exchange, 503, "text/plain", new byte[0]);
                return;
            }
        }
        if (path.equals("ssp/request") && emptyBids) {
            StandInServers.send(exchange, 200, "application/json", new byte[0]);
        } else if (path.equals("ssp/request")) {
            JsonObject request = JsonParser.parseString(new String(StandInServers.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
            StandInServers.json(exchange, bid(imp.get("slot_id").getAsString(), imp.get("slot_type").getAsInt()));
        } else if (path.equals("ssp/getClientInfo")) {
            StandInServers.json(exchange, object("errorcode", 0, "data", object("ip", exchange.getRemoteAddress().getAddress().getHostAddress())));
        } else if (path.equals("RBI/error") || path.equals("RBI/crash")) {
            String body = new String(StandInServers.body(exchange), StandardCharsets.UTF_8);
            Object reply;
            synchronized (SspServer.class) {
                errorReports.add(path.substring(4) + " " + body);
                reply = object("swich", errorSwitch ? "1" : "0", "emgSwich", errorFilters);
            }
            StandInServers.json(exchange, reply);
        } else if (path.equals("track")) {
            synchronized (SspServer.class) {
                trackerHits.add(query.get("ad") + " " + query.get("ev"));
            }
            StandInServers.send(exchange, 200, "text/plain", new byte[0]);
        } else if (path.startsWith("creative/") && path.endsWith(".png")) {
            StandInServers.send(exchange, 200, "image/png", png(path));
        } else if (path.startsWith("creative/") && path.endsWith(".mp4")) {
            StandInServers.send(exchange, 200, "video/mp4", VIDEO);
        } else if (path.startsWith("apk/")) {
            apk(exchange, path.substring(4, path.length() - 4));
        } else if (path.startsWith("landing/")) {
            String page = "<html><body><h1>" + path.substring(8) + "</h1></body></html>";
            StandInServers.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServers.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** One ad for the slot, or none for a slot the exchange's config does not list. */
    private static synchronized Object bid(String slotId, int slotType) {
        String format = AdExchangeServer.formatOf(slotId);
        List<Object> bids = new ArrayList<>();
        if (format != null) {
            String id = format + (++ads);
            Map<String, Object> ad = object("id", slotId, "impid", String.valueOf(slotType),
                    "title", "Stand-in " + format + " ad " + id, "des", "Ad " + id + " for slot " + slotId,
                    "bundle", "", "is_download", false, "is_deep", false, "file_url", "",
                    "landing_url", BASE + "landing/" + id,
                    "logo", object("url", BASE + "creative/" + id + "-logo.png"),
                    "image", object("url", BASE + "creative/" + id + ".png", "w", 64, "h", 36));
            List<String> events = new ArrayList<>(Arrays.asList("imp", "click", "ad_close", "dp"));
            if (downloadAds) {
                ad.put("is_download", true);
                ad.put("bundle", "com.example." + id);
                ad.put("file_url", BASE + "apk/" + id + ".apk");
                events.addAll(DOWNLOAD_EVENTS);
            }
            if (deepLinkAds) {
                ad.put("is_deep", true);
                ad.put("deeplink", "example://ad/" + id);
            }
            if (format.equals("video")) {
                ad.put("video", object("url", BASE + "creative/" + id + ".mp4", "w", 640, "h", 360, "duration", 15));
                events.addAll(VIDEO_EVENTS);
            }
            for (String event : events) {
                ad.put(event + "_tracks", Collections.singletonList(BASE + "track?ad=" + id + "&ev=" + event));
            }
            bids.add(ad);
        }
        return object("errorcode", 0, "seatbid", Collections.singletonList(object("bid", bids)));
    }

    /** The ad's APK, from the start or from the byte a "bytes=n-" Range names, with its ETag. */
    private static void apk(HttpExchange exchange, String adId) throws IOException {
        byte[] apk = apk(adId);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        int cut;
        synchronized (SspServer.class) {
            apkRequests.add(adId + " " + (range == null ? "-" : range));
            cut = cutNextApkAt;
            cutNextApkAt = -1;
        }
        exchange.getResponseHeaders().set("ETag", "\"" + adId + "-" + apk.length + "\"");
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(apk, from, (cut < 0 ? apk.length : Math.min(apk.length, from + cut)) - from);
        out.close(); // with fewer bytes than announced this throws, and the server drops the connection
    }

    /** A small PNG whose colour follows the creative's name, so different ads look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
