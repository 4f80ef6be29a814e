package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.StandInServers.object;

/**
 * Stand-in for the ad exchange's configuration and statistics server (HttpUrlSettings hosts:
 * adx.adexchange.example and the sspapi.adplatform hosts): {@code ssp/sdkAppDetail?appid=} lists,
 * for each ad format, the app's slot with the own API channel first and one third-party channel
 * after it; {@code ssp/sdkReportStat} and {@code ssp/sdkReport} keep what they are sent.
 */
public final class AdExchangeServer implements HttpHandler {

    /** The formats in the order of the app's slot constants codeFirst to codeFifth. */
    static final List<String> FORMATS = Arrays.asList("banner", "interstitial", "splash", "native", "video");
    /** The third-party channel listed after the own API one, per format (one the app can show). */
    private static final List<String> USUAL_THIRD_PARTY = Arrays.asList("sdk_gdt", "sdk_gdt", "sdk_gdt", "sdk_csj", "sdk_gdt");
    private static final List<String> THIRD_PARTY = new ArrayList<>(USUAL_THIRD_PARTY);

    private static String appId;
    private static final Map<String, String> slots = new LinkedHashMap<>();
    private static final List<String> reports = new ArrayList<>();

    /** Sets the app id and its five slot ids: banner, interstitial, splash, native, video. */
    public static synchronized void setApp(String app, String... slotIds) {
        appId = app;
        slots.clear();
        for (int i = 0; i < FORMATS.size(); i++) {
            slots.put(FORMATS.get(i), slotIds[i]);
        }
    }

    /** Lists the channel (such as "sdk_jzt") after the own API one for the format; null gives the usual one back. */
    public static synchronized void setThirdParty(String format, String channel) {
        THIRD_PARTY.set(FORMATS.indexOf(format), channel != null ? channel : USUAL_THIRD_PARTY.get(FORMATS.indexOf(format)));
    }

    /** Takes the app id and slots from the app's Constants class when it is there. */
    static synchronized void setAppFromConstants() {
        try {
            Class<?> constants = Class.forName("com.zendalia.traffic.monitor.utils.Constants");
            String[] values = new String[6];
            String[] names = {"appCode", "codeFirst", "codeSecond", "codeThird", "codeFourth", "codeFifth"};
            for (int i = 0; i < names.length; i++) {
                Field field = constants.getField(names[i]);
                values[i] = String.valueOf(field.get(null));
            }
            setApp(values[0], Arrays.copyOfRange(values, 1, 6));
        } catch (ReflectiveOperationException absent) {
            // No slots until setApp is called.
        }
    }

    /** The format whose slot this is, or null for a slot the app does not have. */
    static synchronized String formatOf(String slotId) {
        for (Map.Entry<String, String> slot : slots.entrySet()) {
            if (slot.getValue().equals(slotId)) return slot.getKey();
        }
        return null;
    }

    /** The statistics received, in order, as "path body". */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object reply;
        if (path.equals("/ssp/sdkAppDetail")) {
            reply = config(StandInServers.query(exchange).get("appid"));
        } else if (path.equals("/ssp/sdkReportStat") || path.equals("/ssp/sdkReport")) {
            String body = new String(StandInServers.body(exchange), StandardCharsets.UTF_8);
            synchronized (AdExchangeServer.class) {
                reports.add(path.substring(5) + " " + body);
            }
            reply = object("status", 0);
        } else {
            StandInServers.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StandInServers.json(exchange, reply);
    }

    private static synchronized Object config(String app) {
        if (appId == null || !appId.equals(app)) return object("status", 1, "msg", "unknown appid " + app);
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < FORMATS.size(); i++) {
            String slotId = slots.get(FORMATS.get(i));
            String channel = THIRD_PARTY.get(i);
            String prefix = channel.substring(4) + "-";
            data.put(FORMATS.get(i), Arrays.asList(
                    object("adFrom", "api", "slotId", slotId, "adSlotId", slotId, "adAppId", appId, "extendStr", ""),
                    object("adFrom", channel, "slotId", slotId, "adSlotId", prefix + slotId, "adAppId", prefix + appId, "extendStr", "")));
        }
        return object("status", 0, "msg", "", "data", data);
    }
}
