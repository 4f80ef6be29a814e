/*
 * Drives the settings screen as the app shows it. The first test reaches it from the main screen's
 * third tab through AppStart, then taps each row and checks the intent or page it starts. The
 * other two publish a version on UpdateFileServer, open SettingFragment directly in
 * ReplacFragmentActivity, tap the update row and expect either the store dialog or the
 * latest-version toast. tap and checkUpdate both wait on the wall clock, so these tests take real
 * seconds.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.halo.data.R;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.activity.ReplacFragmentActivity;
import com.zendalia.traffic.monitor.view.fragment.SettingFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServers;
import standin.server.UpdateFileServer;

/** Settings (SettingFragment in ReplacFragmentActivity): its rows, and the update check on the files host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class SettingsJobTest {

    // Runs once before all tests of the class, so the servers are shared by every test here.
    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void eachRowOfTheSettingsFromTheStatisticsTabOpensItsScreen() throws Exception {
        AppStart start = new AppStart();
        Activity main = start.toMain();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Tab index 2 is selected, and the second of running time lets its fragment settle before
        // iv_go_setting is looked up.
        AppStart.run(Duration.ofSeconds(1));
        main.findViewById(R.id.iv_go_setting).performClick();
        // The settings intent started by iv_go_setting is launched as a real activity, and every
        // tap below reads from it.
        Activity settings = start.launch(shadowOf(main).getNextStartedActivity());

        // The data saver row reopens ReplacFragmentActivity with another fragment class name, so
        // the extra is checked rather than the component.
        assertEquals("com.zendalia.traffic.monitor.view.fragment.saversetting.SaverSaverSettingFragment",
                tap(settings, R.id.ll_data_saver).getStringExtra(ReplacFragmentActivity.FRAGMENT_NAME));
        Activity policy = start.launch(tap(settings, R.id.ll_policy));
        String page = shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(new String(Files.readAllBytes(Paths.get(page.substring("file://".length()))), StandardCharsets.UTF_8)
                .contains("<p>Privacy Policy</p>"));
        assertEquals("2", tap(settings, R.id.ll_terms).getStringExtra("type"));
        assertTrue(tap(settings, R.id.ll_suggest).getComponent().getClassName().endsWith(".SuggestionActivity"));
        // The rate row targets the Play Store's package.
        assertEquals("com.android.vending", tap(settings, R.id.ll_rate).getPackage());
        Intent share = tap(settings, R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row wraps its send intent in a chooser, and the text sits on the inner intent
        // under EXTRA_INTENT.
        assertEquals(MonitorUtils.shareText, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        tap(settings, R.id.relative_setting); // the reward video, shown once it has loaded
        Intent video = null;
        // The loop polls every half second for up to 15 seconds. Each round takes the next started
        // intent and skips any without a component. On timeout video may be null, and the
        // assertion below then throws.
        for (long end = System.currentTimeMillis() + 15_000; (video == null || video.getComponent() == null) && System.currentTimeMillis() < end; ) {
            AppStart.run(Duration.ofMillis(500));
            video = shadowOf(settings).getNextStartedActivity();
        }
        assertTrue(video.getComponent().getClassName().endsWith("RewardVideoActivity"));
        tap(settings, R.id.tv_back);
        // The back row finishes the settings activity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        // Version code 1302 is one above the 1301 that the latest-version test publishes, so it
        // must open the update dialog.
        UpdateFileServer.publish(1302, "1.3.0.2", "Faster charts");
        Activity settings = checkUpdate();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.run(Duration.ofMillis(100));
        // The positive button's store intent is expected after a short run of the app's looper.
        assertEquals("com.android.vending", shadowOf(settings).getNextStartedActivity().getPackage());
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() throws Exception {
        UpdateFileServer.publish(1301, "1.3.0.1", "");
        checkUpdate();
        // With the same version published, a toast appears instead of a dialog.
        assertEquals("You have the latest version.", ShadowToast.getTextOfLatestToast());
    }

    /** Opens Settings, taps its update row and waits for the answer: a dialog or a toast. */
    private static Activity checkUpdate() throws Exception {
        // Opens SettingFragment directly through FRAGMENT_NAME, without passing through the main
        // screen; setup takes the activity to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacFragmentActivity.class)
                .putExtra(ReplacFragmentActivity.FRAGMENT_NAME, SettingFragment.class.getName());
        Activity settings = Robolectric.buildActivity(ReplacFragmentActivity.class, intent).setup().get();
        settings.findViewById(R.id.ll_update).performClick();
        // Polls in half-second steps for up to 10 seconds until a dialog or a toast appears,
        // whichever comes first.
        for (long end = System.currentTimeMillis() + 10_000;
                ShadowDialog.getLatestDialog() == null && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            AppStart.run(Duration.ofMillis(500));
        }
        return settings;
    }

    /** Taps a row (the rows take one tap a second) and returns what it started. */
    private static Intent tap(Activity settings, int row) throws Exception {
        // Draining the queue first makes the intent returned below the row's own.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // what the app started before (the Tools tab asks for the VPN when it opens)
        }
        // A real sleep just over one second gets the next tap past the one-tap-a-second limit. A
        // shorter gap could leave the tap ignored and this method returning null.
        Thread.sleep(1001);
        settings.findViewById(row).performClick();
        // Null when the tap started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }
}
