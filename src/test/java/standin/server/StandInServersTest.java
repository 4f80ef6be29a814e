package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Temporary: the stand-ins answer by the hosts the code names, until the app's HTTP code compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInServersTest {

    @Before
    public void start() {
        StandInServers.start();
        AdExchangeServer.setApp("app1", "s1", "s2", "s3", "s4", "s5");
    }

    private static String call(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void accountIsReachedOverHttpsByItsHost() throws Exception {
        assertTrue(call("https://api.example/api/account/info?device_id=d1", null).contains("\"error_code\":10002"));
        call("https://api.example/api/account/activate?device_id=d1", null);
        AppApiServer.fund("d1", 70);
        assertTrue(call("https://api.example/api/account/checkinReward?device_id=d1", null).contains("\"totalCoins\":170"));
        assertTrue(call("https://api.example/api/account/checkinReward?device_id=d1", null).contains("\"error_code\":10003"));
    }

    @Test
    public void sspAnswersABidWithTrackersPointingBack() throws Exception {
        assertTrue(call("https://adx.adexchange.example/ssp/sdkAppDetail?appid=app1", null).contains("\"slotId\":\"s5\""));
        String bid = call("http://adx.adplatform.example/ssp/request", "{\"imp\":[{\"id\":\"app1\",\"slot_id\":\"s5\",\"slot_type\":5}]}");
        String tracker = bid.replaceAll(".*\"imp_tracks\":\\[\"([^\"]+)\".*", "$1");
        call(tracker, null);
        assertTrue(bid.contains(".mp4"));
        assertTrue(SspServer.trackerHits().get(SspServer.trackerHits().size() - 1).endsWith(" imp"));
        assertEquals(4 << 20, call("http://cdn.example/download/speedtest.apk", null).length());
    }
}
