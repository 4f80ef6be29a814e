/*
 * Drives the main screen from AppStart through one user session and checks both what it shows and
 * what AppApiServer records. The test reads the per-app rows and the total, then claims a
 * check-in, watches a reward video and opens the advertised app. It then tries a second check-in,
 * opens payout and sets a data plan. The helpers keep no state: tap clicks a view in the latest
 * dialog, and until calls AppStart.run in 100 ms steps until a condition holds, so each step's
 * dialog or server reply has arrived before the next assertion reads it.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.halo.data.R;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.view.activity.payout.PayoutActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.AppApiServer;
import standin.server.StandInServers;

/**
 * The Usage tab from the app's start, as a new user finds it: today's mobile data per app and in
 * total, a check-in that pays once, a reward video for coins, and a data plan that both tabs show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class UsageTabTest {
    // Same value as Device.ANDROID_ID; AppApiServer's coin balance is read under it.
    private static final String DEVICE = "5e1f0c2a9b7d4e33";

    @BeforeClass
    public static void servers() {
        // StandInServers.start runs once for the whole class, before any test method.
        StandInServers.start();
    }

    @Test
    public void usageCheckInVideoAndPlan() throws Exception {
        Activity main = new AppStart().toMain();
        // Each child of ll_forms is one app row, and its tv_total_traffic text is collected in
        // display order, so the expected list also checks that rows run from largest to smallest.
        List<String> sizes = new ArrayList<>();
        ViewGroup forms = main.findViewById(R.id.ll_forms);
        for (int i = 0; i < forms.getChildCount(); i++) {
            sizes.add(text(forms.getChildAt(i), R.id.tv_total_traffic));
        }
        assertEquals(Arrays.asList("180MB", "95MB", "60MB", "32MB", "12MB", "6MB"), sizes);
        // The total is split into a number view and a unit view; 180 + 95 + 60 + 32 + 12 + 6 =
        // 385, so the header equals the sum of the rows.
        assertEquals("385MB", text(main, R.id.tv_num) + text(main, R.id.tv_unit));

        main.findViewById(R.id.ll_check_in).performClick();
        assertEquals("+100 coins", text(dialog(), R.id.tv_content));
        // Confirming waits until tv_progress_num changes to 1/7; the dialog shown after it still
        // reports +100 coins, and a balance of exactly 100 shows that only one payment was made.
        tap(R.id.tv_support, () -> "1/7".equals(text(main, R.id.tv_progress_num)));
        assertEquals("+100 coins", text(dialog(), R.id.tv_content));
        assertEquals(100, AppApiServer.coins(DEVICE));
        // After the check-in, the button is made INVISIBLE, so it keeps its space, and
        // tv_checkedin is shown in its place.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_check_in).getVisibility());
        assertTrue(main.findViewById(R.id.tv_checkedin).isShown());

        // The reward video, then the app it advertised is installed and opened.
        tap(R.id.tv_support, () -> dialog().findViewById(R.id.tv_opend) != null);
        // The game gets uid 10120 and 0 bytes today, so it adds nothing to the usage figures
        // checked above; the PACKAGE_ADDED broadcast with a package: URI is sent separately from
        // the install.
        Device.installApp(main.getApplication(), "com.example.game", "Game", 10120, Color.BLACK, 0);
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Tapping tv_opend opens the installed app, and the wait ends when a dialog with
        // tv_coin_num appears; 100 from the check-in plus 50 here gives 150.
        tap(R.id.tv_opend, () -> dialog().findViewById(R.id.tv_coin_num) != null);
        assertEquals("+50 coins", text(dialog(), R.id.tv_coin_num));
        assertEquals(150, AppApiServer.coins(DEVICE));

        // The toast count is taken before the second check-in, so the wait below ends on a new
        // toast rather than an earlier one; the balance staying at 150 shows the check-in pays
        // once.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.ll_check_in).performClick();
        tap(R.id.tv_support, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(150, AppApiServer.coins(DEVICE));

        main.findViewById(R.id.tv_all_coin).performClick();
        // getNextStartedActivity reads the intent that Robolectric recorded, so the test checks
        // which screen was requested without running it.
        assertEquals(PayoutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The data-plan icon opens a popup window, where 2 is typed into et_traffic_num and
        // confirmed with tv_done.
        main.findViewById(R.id.iv_data_plan).performClick();
        View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.et_traffic_num)).setText("2");
        popup.findViewById(R.id.tv_done).performClick();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // Moving the pager to page 2 leads to the other tab's views being created, and the loop
        // waits until tv_plan_traffic exists.
        until(() -> main.findViewById(R.id.tv_plan_traffic) != null);
        // The icon switched to has_plan, and /2.00GB on the other tab shows that the 2 entered is
        // read as gigabytes with two decimals.
        assertEquals(R.drawable.has_plan, shadowOf(((ImageView) main.findViewById(R.id.iv_data_plan)).getDrawable()).getCreatedFromResId());
        assertEquals("/2.00GB", text(main, R.id.tv_plan_traffic));
    }

    private static View dialog() {
        // Uses the decor view of the most recent dialog, so lookups search that dialog's whole
        // window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Object in, int id) {
        // Accepts an Activity or any View, so one lookup serves both screens and dialogs; the id
        // must name a TextView.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Taps a button of the dialog on top and lets the app work until it has done what is awaited. */
    private static void tap(int id, BooleanSupplier done) throws InterruptedException {
        dialog().findViewById(id).performClick();
        until(done);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Waits at most 100 rounds of 100 ms, about 10 s, and then stops even if done is still
        // false, leaving the failure to the next assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppStart.run(Duration.ofMillis(100));
        }
        // A further 500 ms runs every time, even when done held at once, so work posted just after
        // the awaited change also finishes.
        AppStart.run(Duration.ofMillis(500));
    }
}
