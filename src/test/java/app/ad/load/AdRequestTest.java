/*
 * Robolectric tests of AdLoader.load against the servers StandInServers starts, with the exchange
 * set up for app "app1" and slot "b1" requested as an interstitial. The first test follows one bid
 * from answer to screen: the AdData's landing URL, its rendering in AdContentView, its click
 * tracker, and an impression sent through TrackerCache that SspServer records. The second makes
 * SspServer return no bids and expects the load to end in error -7. Listener callbacks reach the
 * test through blocking queues or a latch, each waited on with a limit of about 10 s.
 */
package app.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;
import com.ralvedor.core.common.utils.MyUtils;
import com.ssp.sdk.R;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ad.render.view.AdContentView;
import app.ad.listener.AdListener2;
import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.error.report.ErrorInfo;
import app.tracker.report.TrackerCache;
import standin.server.AdExchangeServer;
import standin.server.SspServer;
import standin.server.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Test
    public void bidAnswerGivesTheCreativeClickAndTrackersOfOneAd() throws Exception {
        StandInServers.start();
        AdExchangeServer.setApp("app1", "b1", "i1", "s1", "n1", "v1");
        Utils.init(RuntimeEnvironment.getApplication());
        // The ad is handed over from the callback's thread. poll returns null after 10 s, and
        // assertNotNull then reports the failure.
        final BlockingQueue<AdData> reached = new LinkedBlockingQueue<>();
        AdLoader.load(new RequestConfig("app1", "b1", "", ConstantPool.AdType.INSERT), new ErrorInfo(), new AdListener2() {
            public void onStart() {
            }

            public void onAdError(String msg, int code) {
            }

            public void onAdReach(AdData ad) {
                reached.add(ad);
            }

            public void onNativeAdReach(List<AdData> ads) {
            }

            public void onFloatAdReach(List<AdData> ads) {
            }
        });
        AdData ad = reached.poll(10, TimeUnit.SECONDS);
        assertNotNull(ad);

        // The renderer loads the icon and shows the ad's text (kind 3).
        String adId = ad.landingUrl.substring(ad.landingUrl.lastIndexOf('/') + 1);
        // adId is everything after the last slash, so this checks only the prefix: a URL ending in
        // /landing/42 gives adId 42.
        assertEquals("http://adx.adplatform.example/landing/" + adId, ad.landingUrl);
        MyUtils.init(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        AdContentView view = new AdContentView(RuntimeEnvironment.getApplication(), 320, 50);
        // The view is given a parent so the title can be found from that parent after showAd.
        parent.addView(view);
        // loadAd fetches the icon, which is why iconBytes is checked only after it.
        assertTrue(view.loadAd(ad));
        assertTrue(ad.creative.iconBytes.length > 0);
        assertTrue(view.showAd());
        assertEquals("Stand-in banner ad " + adId, ((TextView) parent.findViewById(R.id.tv_title)).getText().toString());
        // getUrls(1) gives the click trackers and getUrls(0) the impression ones; only the first
        // click URL is checked.
        assertEquals("http://adx.adplatform.example/track?ad=" + adId + "&ev=click", ad.getUrls(1).iterator().next());

        final CountDownLatch shown = new CountDownLatch(1);
        // The callback counts the latch down, so await returns true only once the send reports
        // back within 10 s.
        TrackerCache.sendUrlsWithCallback(0, shown::countDown, ad.getUrls(0));
        assertTrue(shown.await(10, TimeUnit.SECONDS));
        assertTrue(SspServer.trackerHits().contains(adId + " imp"));
    }

    @Test
    public void anEmptyAnswerEndsTheLoadWithNoAd() throws Exception {
        StandInServers.start();
        AdExchangeServer.setApp("app1", "b1", "i1", "s1", "n1", "v1");
        Utils.init(RuntimeEnvironment.getApplication());
        final BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
        // A static server switch; the finally block turns it back off so later tests get bids
        // again.
        SspServer.setEmptyBids(true);
        try {
            AdLoader.load(new RequestConfig("app1", "b1", "", ConstantPool.AdType.INSERT), new ErrorInfo(), new AdListener2() {
                public void onStart() {
                }

                public void onAdError(String msg, int code) {
                    errors.add(code);
                }

                public void onAdReach(AdData ad) {
                }

                public void onNativeAdReach(List<AdData> ads) {
                }

                public void onFloatAdReach(List<AdData> ads) {
                }
            });
            Integer code = null;
            // Each round runs posted main-thread work, then waits up to 100 ms, so the loop gives
            // up after about 10 s with code still null.
            for (int i = 0; i < 100 && code == null; i++) { // the error is posted to the main thread
                ShadowLooper.idleMainLooper();
                code = errors.poll(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(Integer.valueOf(-7), code);
        } finally {
            SspServer.setEmptyBids(false);
        }
    }
}
