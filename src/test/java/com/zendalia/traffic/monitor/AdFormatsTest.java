package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import com.android.utilslibrary.SpHelper;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.sdk.normal.HlCustomView;
import com.briririx.ssp.sdk.normal.RewardVideoActivity;
import com.halo.data.R;
import com.ralvedor.core.common.view.GifView;
import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.sdk.HlNativeAd;
import com.ralvedor.sdk.listener.HlNativeAdListener;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.ReplacFragmentActivity;
import com.zendalia.traffic.monitor.view.activity.SplashActivity;
import com.zendalia.traffic.monitor.view.fragment.SettingFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ad.channel.InitProcessor;
import ad.channel.InitState;
import standin.server.AdExchangeServer;
import standin.server.SspServer;
import standin.server.StandInServers;

/** Each ad format from the screen that asks for it, through the SDK to the stand-in SSP's ad and its trackers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class AdFormatsTest {

    // Size of the shared tracker hit list when this test began.
    private int trackersBefore;

    @BeforeClass
    public static void servers() {
        StandInServers.start();
        AdExchangeServer.setApp(Constants.appCode, Constants.codeFirst, Constants.codeSecond, Constants.codeThird,
                Constants.codeFourth, Constants.codeFifth); // the app's slots, whichever test ran before
    }

    /** A user who agreed to the privacy terms and allowed the permissions before, and whose app has the ad config. */
    @Before
    public void returningUser() throws InterruptedException {
        // The result is ignored; a config still loading after 10 s shows up as a failure in the
        // test's own waits.
        waitFor(() -> InitState.initState != 1, Duration.ofSeconds(10));
        Application app = RuntimeEnvironment.getApplication();
        AppStart.phone(app);
        // Stored as not the first install, so the app is treated as one that has run before.
        SpHelper.getInstance().putBoolean("first_install", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Read last, after the setup above, so only hits from the test body are counted.
        trackersBefore = SspServer.trackerHits().size();
    }

    /**
     * Runs the main looper's timers until done or the limit has passed in real time, in which the
     * SDK's threads do their work (the main looper's clock runs on faster).
     */
    static boolean waitFor(BooleanSupplier done, Duration limit) throws InterruptedException {
        // Each round advances the looper's clock by 100 ms and sleeps at least 30 ms of real time.
        // A 3 s limit allows at most about 100 rounds, which moves the looper's clock up to about
        // 10 s.
        for (long end = System.currentTimeMillis() + limit.toMillis(); !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Checked once more after the loop, so a condition that becomes true at the deadline still
        // passes.
        return done.getAsBoolean();
    }

    /** The tracker hits of this test's ads of the format, as "event". */
    private List<String> trackers(String format) {
        List<String> hits = SspServer.trackerHits();
        // Unlike AdClickTest's banner list this one is not sorted; it keeps the order of arrival,
        // and duplicates stay in the list.
        return hits.subList(trackersBefore, hits.size()).stream().filter(hit -> hit.matches(format + "\\d+ .*"))
                .map(hit -> hit.substring(hit.indexOf(' ') + 1)).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search, parent before its children; it returns the first match, or null if
        // there is none.
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean showsAnImage(View view) {
        GifView image = find(view, GifView.class);
        // Needs a GifView that is shown and holds a BitmapDrawable.
        return image != null && image.isShown() && image.getDrawable() instanceof BitmapDrawable;
    }

    private static boolean showsText(View view, String regex) {
        // String.matches must match the whole text, so "Ad" only matches a TextView whose text is
        // exactly "Ad".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches(regex)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), regex)) return true;
        }
        return false;
    }

    static MainActivity mainOnTab(int tab) {
        // setup takes the activity through create, start and resume. The tab is then switched
        // without a smooth scroll, so it shows at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(tab, false);
        return main;
    }

    @Test
    public void theSplashShowsTheSspAdAndItsCountdownEndsOnTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup splashView = splash.findViewById(R.id.splashview);
        assertTrue(waitFor(() -> showsAnImage(splashView), Duration.ofSeconds(3)));
        // The splash starts its next activity only when its countdown ends; the test takes that
        // intent from the queue and checks it.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, Duration.ofSeconds(6)));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trackers("splash").contains("imp"));
    }

    @Test
    public void theToolsBannerShowsItsSspAdInTheToolsContainer() throws Exception {
        ViewGroup container = mainOnTab(1).findViewById(R.id.bannerContainer);
        assertTrue(waitFor(() -> showsAnImage(container) && trackers("banner").contains("imp"), Duration.ofSeconds(20)));
    }

    @Test
    public void theToolsBannerShowsTheNextSspAdAfterItsInterval() throws Exception {
        ViewGroup container = mainOnTab(1).findViewById(R.id.bannerContainer);
        assertTrue(waitFor(() -> trackers("banner").contains("imp"), Duration.ofSeconds(20)));
        Drawable first = find(container, GifView.class).getDrawable();
        // A different Drawable object in the same GifView means a new ad was shown; 35 s leaves
        // room for the banner's interval.
        assertTrue(waitFor(() -> showsAnImage(container) && find(container, GifView.class).getDrawable() != first, Duration.ofSeconds(35)));
    }

    @Test
    public void aBannerTheSspCannotFillShowsTheNextChannelsAd() throws Exception {
        // Configures the exchange to list a third-party banner channel after the SSP, and the SSP
        // to return no ads.
        AdExchangeServer.setThirdParty("banner", "sdk_jzt");
        SspServer.setEmptyBids(true);
        try {
            // The app fetches its ad config again as a new process would: JD is listed after the SSP now.
            ReflectionHelpers.setStaticField(InitProcessor.class, "configApplied", true);
            // Runs again only because configApplied was set to true just before.
            HlAdClient.initConfig();
            // The new config is in place once the first slot's jdBean slot id starts with "jzt-".
            assertTrue(waitFor(() -> HlAdClient.map.get(Constants.codeFirst).jdBean.adSlotId.startsWith("jzt-"), Duration.ofSeconds(10)));
            ViewGroup container = mainOnTab(1).findViewById(R.id.bannerContainer);
            // The next channel's ad is found by a visible TextView whose text is exactly "Ad".
            assertTrue(waitFor(() -> showsText(container, "Ad"), Duration.ofSeconds(20)));
        } finally {
            SspServer.setEmptyBids(false);
            AdExchangeServer.setThirdParty("banner", null);
            ReflectionHelpers.setStaticField(InitProcessor.class, "configApplied", true); // the next app takes the usual config
        }
    }

    @Test
    public void theStatisticsInterstitialShowsItsSspAd() throws Exception {
        mainOnTab(2);
        // The interstitial is shown in a dialog, so its text is searched in the dialog window's
        // decor view.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Stand-in interstitial ad interstitial\\d+")
                && trackers("interstitial").contains("imp"), Duration.ofSeconds(20)));
    }

    @Test
    public void theUsageNativeAdShowsItsSspAd() throws Exception {
        MainActivity main = mainOnTab(0);
        ViewGroup container = main.findViewById(R.id.express_container);
        assertTrue(waitFor(() -> container.getChildCount() > 0, Duration.ofSeconds(5)));
        // The scroll view is the container's grandparent in the layout.
        NestedScrollView page = (NestedScrollView) container.getParent().getParent();
        // The user scrolls down to it.
        page.scrollTo(0, container.getBottom());
        ((AppBarLayout) main.findViewById(R.id.app_bar)).setExpanded(false, false);
        // Checked only after the scroll and the collapsed app bar have put the container in view.
        assertTrue(showsText(container, "Stand-in native ad native\\d+"));
        assertTrue(waitFor(() -> trackers("native").contains("imp"), Duration.ofSeconds(20)));
    }

    @Test
    public void aNativeAdTheSspCannotFillComesFromTheNextChannelWithNoErrorHeard() throws Exception {
        List<String> heard = new ArrayList<>();
        SspServer.setEmptyBids(true);
        try {
            MainActivity main = mainOnTab(0);
            // The listener only records the load and error callbacks, so the test can check which
            // of them were called.
            new HlNativeAd(main, Constants.codeFourth, 360, 0, new HlNativeAdListener() {
                public void onADClick() {
                }

                public void onADClose() {
                }

                public void onADError(String msg, int errorCode) {
                    heard.add("error");
                }

                public void onADLoadView(View view) {
                    heard.add("view");
                }

                public void onADShow() {
                }
            }).loadData();
            assertTrue(waitFor(() -> heard.contains("view"), Duration.ofSeconds(20)));
            // Exactly one "view" and no "error": the empty SSP bid must not reach the listener as
            // an error.
            assertEquals(Arrays.asList("view"), heard);
        } finally {
            SspServer.setEmptyBids(false);
        }
    }

    @Test
    public void anAdLeftOutOfSightReportsNoImpressionButTheCoverToTheSsp() throws Exception {
        int reportsBefore = SspServer.errorReports().size();
        ViewGroup container = mainOnTab(0).findViewById(R.id.express_container); // below the fold
        // The test waits for a new report that mentions tm_native and -5.
        assertTrue(waitFor(() -> SspServer.errorReports().subList(reportsBefore, SspServer.errorReports().size()).stream()
                .anyMatch(report -> report.contains("tm_native") && report.contains("-5")), Duration.ofSeconds(20)));
        assertTrue(showsText(container, "Stand-in native ad native\\d+"));
        // The ad is drawn but was never scrolled into view, so no impression may be reported.
        assertFalse(trackers("native").contains("imp"));
    }

    @Test
    public void theSettingsRewardVideoPlaysToItsEndAndTheAppHearsTheReward() throws Exception {
        HjRewardVideoManager.getInstance().onDestroy(); // a video screen an earlier test opened is gone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacFragmentActivity.class)
                .putExtra("class_name", SettingFragment.class.getName());
        Activity settings = Robolectric.buildActivity(ReplacFragmentActivity.class, intent).setup().get();
        settings.findViewById(R.id.relative_setting).performClick();
        // Tapping the setting opens the video activity; its intent is taken from the queue and
        // started by hand.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, Duration.ofSeconds(5)));
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The device plays the SSP's video: 15 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HjRewardVideoManager.getInstance().mAd.appMeta.url),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        Activity player = Robolectric.buildActivity(RewardVideoActivity.class, video).setup().get();
        HlCustomView view = find(player.getWindow().getDecorView(), HlCustomView.class);
        TextView countdown = view.findViewById(R.id.tv_time);
        // The player's countdown must reach "10" while the video plays.
        assertTrue(waitFor(() -> countdown.getText().toString().equals("10"), Duration.ofSeconds(6)));
        // Tapping the volume button is what produces the video_mute event in the list below.
        view.findViewById(R.id.hj_iv_volume).performClick();
        assertTrue(waitFor(() -> trackers("video").contains("video_complete"), Duration.ofSeconds(15)));
        // The app's SettingFragment logs "onPlayEnd" when it receives the reward.
        assertTrue(ShadowLog.getLogsForTag("SettingFragment").stream().anyMatch(log -> log.msg.equals("onPlayEnd")));
        view.findViewById(R.id.tv_close).performClick(); // and confirms it in the SDK's dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // After the confirmation in the SDK's dialog, the player activity finishes.
        assertTrue(player.isFinishing());
        assertTrue(waitFor(() -> trackers("video").contains("ad_close"), Duration.ofSeconds(2)));
        // Sorted, so each of these events must arrive exactly once and no other video event may
        // arrive.
        List<String> once = Arrays.asList("ad_close", "imp", "video_complete", "video_mute", "video_play_first_quartile",
                "video_play_midpoint", "video_play_third_quartile", "video_start");
        assertEquals(once, trackers("video").stream().sorted().collect(Collectors.toList()));
    }
}
