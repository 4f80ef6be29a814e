/*
 * Robolectric tests of how the ad SDK, started at app launch, turns the exchange's answer into
 * per-slot channel lists, and how it falls back when a fetch is refused or a channel has no ad.
 * The SDK's state is static and shared across tests, and each wait polls until InitState.initState
 * leaves 1. relaunch runs init again by hand, and three of the four tests start with it. appSlots
 * restores the exchange's slot list after every test, because two tests replace it.
 */
package ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.sdk.HlBannerAd;
import com.ralvedor.sdk.HlInsertAd;
import com.ralvedor.sdk.listener.HlAdListener;
import com.zendalia.traffic.monitor.utils.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.AdExchangeServer;
import standin.server.StandInServers;

/** The exchange's slot config, as the app starts the ad SDK, and the channel order it gives. */
@RunWith(RobolectricTestRunner.class)
public class ChannelConfigTest {

    /**
     * Runs once, ahead of every test in the class.
     */
    @BeforeClass
    public static void servers() {
        StandInServers.start(); // before MyApplication starts the SDK
    }

    /** Starts the SDK again as a new process would (config not parsed yet), and waits for its config. */
    private static void relaunch(String appId) throws Exception {
        // Also needed on the first relaunch, when the launch-time fetch may still be running.
        waitFor(() -> InitState.initState != 1); // the fetch in flight ends first
        // The flag is private and static, hence the reflection and the null instance passed to
        // set.
        Field parsed = InitProcessor.class.getDeclaredField("configApplied");
        parsed.setAccessible(true);
        parsed.set(null, true);
        // Emptied so that init runs against a blank client map.
        HlAdClient.map.clear();
        HlAdClient.init(RuntimeEnvironment.getApplication(), appId, null, true);
        waitFor(() -> InitState.initState != 1);
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so posted callbacks run, then
     * sleeping 20 ms. A timeout returns quietly, so the assertion after each call is what reports
     * it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The stand-ins answer for the app's slots again. */
    @After
    public void appSlots() {
        AdExchangeServer.setApp(Constants.appCode, Constants.codeFirst, Constants.codeSecond, Constants.codeThird,
                Constants.codeFourth, Constants.codeFifth);
    }

    /**
     * Records only readiness and errors, as "ready" or "error <message>"; a test expecting just
     * "ready" fails on any error.
     */
    private static HlAdListener listener(final List<String> events) {
        return new HlAdListener() {
            public void onAdReady() {
                events.add("ready");
            }

            public void onDisplayAd() {
            }

            public void onClickAd() {
            }

            public void onCloseAd() {
            }

            public void onAdError(String message, int code) {
                events.add("error " + message);
            }
        };
    }

    @Test
    public void theAnswerGivesEachSlotItsChannelsInTheExchangesOrder() throws Exception {
        // No relaunch here: this test reads the result of the launch-time fetch.
        waitFor(() -> InitState.initState != 1); // MyApplication's start
        assertEquals(2, InitState.initState);
        assertTrue(AdChannelGate.canRequestAd());
        // Expected order: own channel 5 on the app's slot id first, then channel 2 at priority 1
        // on the slot id prefixed "gdt-".
        List<AdConfig2.ChannelBean> banner = AdChannelGate.findChannel(Constants.codeFirst).getDisplayAdChannels();
        assertEquals(2, banner.size());
        assertEquals(5, banner.get(0).channel); // own API
        assertEquals(Constants.codeFirst, banner.get(0).adSlotId);
        assertEquals(2, banner.get(1).channel); // sdk_gdt
        assertEquals(1, banner.get(1).priority);
        assertEquals("gdt-" + Constants.codeFirst, banner.get(1).adSlotId);
        assertEquals(3, AdChannelGate.findChannel(Constants.codeFourth).getDisplayAdChannels().get(1).channel); // sdk_csj
    }

    @Test
    public void aRefusedFetchFallsBackToTheLastAnswer() throws Exception {
        relaunch(Constants.appCode);
        // The second init uses an app id the exchange does not know. It ends in state 3, and the
        // channels from the first answer stay in use.
        relaunch("unknown");
        assertEquals(3, InitState.initState);
        List<AdConfig2.ChannelBean> banner = AdChannelGate.findChannel(Constants.codeFirst).getDisplayAdChannels();
        assertEquals(5, banner.get(0).channel);
        assertEquals("gdt-" + Constants.codeFirst, banner.get(1).adSlotId);
    }

    @Test
    public void aFailedChannelHandsOverToTheNextPriority() throws Exception {
        relaunch(Constants.appCode);
        // Replacing the second slot id with "gone" leaves codeSecond without an own-channel ad, so
        // the interstitial has to come from the next channel.
        AdExchangeServer.setApp(Constants.appCode, Constants.codeFirst, "gone", Constants.codeThird,
                Constants.codeFourth, Constants.codeFifth); // the own SSP has no ad for the interstitial slot
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        new HlInsertAd(activity, Constants.codeSecond, listener(events)).loadAd();
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("ready"), events);
        // The slot statistics name the GDT slot as the one used.
        final String used = "\"slotId\":\"" + Constants.codeSecond + "\",\"adAppId\":\"gdt-" + Constants.appCode
                + "\",\"adSlotId\":\"gdt-" + Constants.codeSecond + "\",\"isQuota\":true,\"isUse\":true";
        // Reports may arrive after the ready event, so the test waits for the fragment before
        // asserting it.
        waitFor(() -> AdExchangeServer.reports().toString().contains(used));
        assertTrue(AdExchangeServer.reports().toString().contains(used));
    }

    @Test
    public void aBannerTheOwnSspCannotFillShowsTheNextChannelsAdInTheAppsContainer() throws Exception {
        relaunch(Constants.appCode);
        // Here the first slot is the one replaced.
        AdExchangeServer.setApp(Constants.appCode, "gone", Constants.codeSecond, Constants.codeThird,
                Constants.codeFourth, Constants.codeFifth); // the own SSP has no ad for the banner slot
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        HlBannerAd banner = new HlBannerAd(activity, Constants.codeFirst, listener(events));
        // loadAd returns true at once; readiness arrives later through the listener.
        assertTrue(banner.loadAd());
        activity.setContentView(banner.getAdView()); // where the app puts it
        waitFor(() -> events.contains("ready"));
        assertEquals(Collections.singletonList("ready"), events);
        // The banner container's first child must be the next channel's UnifiedBannerView, holding
        // one child view.
        assertTrue(banner.getAdView().getChildAt(0) instanceof UnifiedBannerView); // GDT's, holding its ad
        assertEquals(1, ((UnifiedBannerView) banner.getAdView().getChildAt(0)).getChildCount());
    }
}
