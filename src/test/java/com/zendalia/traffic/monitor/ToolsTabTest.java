/*
 * Runs the Tools tab's speed test and booster as a new user would, each starting from AppStart and
 * a tap on the tab's card. The speed test sets SpeedTestServer's rate twice and checks that the
 * shown speed is within a factor of two of each rate. The booster test seeds usage events,
 * deselects one app, grants the overlay and accessibility permissions, then plays each App info
 * screen. CleanAppService receives window events for it and must press Force stop, confirm and go
 * back. It ends on the floating window's result.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.halo.data.R;
import com.zendalia.traffic.monitor.service.CleanAppService;
import com.zendalia.traffic.monitor.service.CleanAppServiceTest;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.view.activity.SpeedUpActivity;
import com.zendalia.traffic.monitor.view.weight.speedup.FloatView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import standin.server.SpeedTestServer;
import standin.server.StandInServers;

/** The two jobs of the Tools tab, each from the start as a new user would run it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class ToolsTabTest {

    // Runs once before all tests; both tests use these servers.
    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Starts the app, opens the Tools tab, taps the card and returns the screen it opens. */
    private static Activity openFromTools(AppStart start, int card) throws Exception {
        // Tab index 1 is the Tools tab. The second of running time lets it lay out before the card
        // is clicked.
        Activity main = start.toMain();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        AppStart.run(Duration.ofSeconds(1));
        main.findViewById(card).performClick();
        // The activity the card starts is launched and returned so the test can drive it.
        return start.launch(shadowOf(main).getNextStartedActivity());
    }

    /** Lets time pass as on a phone: the main looper's clock moves with the wall clock (the countdown's timer keeps it). */
    private static void live(int tenthsOfASecond) throws InterruptedException {
        // Each step passes a tenth of a second on both clocks, so live(10) is one second.
        for (int i = 0; i < tenthsOfASecond; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void speedTestShowsTheSpeedOfItsDownload() throws Exception {
        AppStart start = new AppStart();
        Activity screen = openFromTools(start, R.id.relative_speed);
        TextView button = screen.findViewById(R.id.tv_test);
        TextView speed = screen.findViewById(R.id.tx_down);
        for (int kbPerSecondServed : new int[]{1024, 256}) {
            // Shifting by 10 turns the rate in KB per second into bytes; for example, 256 << 10 =
            // 262,144.
            SpeedTestServer.setRate(kbPerSecondServed << 10);
            button.performClick();
            live(10);
            // One second into the test, the button shows its countdown label with 14 in it.
            assertEquals("测速中(14)秒", button.getText().toString());
            // Waits in tenths for up to 20 seconds until the button becomes clickable again, which
            // marks the test's end.
            for (int i = 0; i < 200 && !button.isClickable(); i++) {
                live(1);
            }
            start.look(screen);
            assertEquals("测试", button.getText().toString());
            // The lookahead splits before the unit and keeps it, so "1.5MB/S" gives {"1.5",
            // "MB/S"}. MB values are multiplied by 1024 to compare in KB.
            String[] shown = speed.getText().toString().split("(?=[KM]B/S)");
            float kbPerSecond = Float.parseFloat(shown[0]) * (shown[1].equals("MB/S") ? 1024 : 1);
            // The shown speed must lie strictly within a factor of two of the rate served; for 256
            // KB/s that means between 128 and 512.
            assertTrue(speed.getText().toString(), kbPerSecond > kbPerSecondServed / 2 && kbPerSecond < kbPerSecondServed * 2);
            live(80); // the user reads it while the download started on the last tick ends
        }
    }

    @Test
    public void boosterForceStopsTheSelectedAppsOneByOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each app gets a foreground event an hour (3,600,000 ms) ago, which is how the booster
        // finds recently used apps.
        for (String used : new String[]{"com.example.video", "com.example.maps", "com.example.news"}) {
            shadowOf(usage).addEvent(used, System.currentTimeMillis() - 3_600_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
        AppStart start = new AppStart();
        SpeedUpActivity booster = (SpeedUpActivity) openFromTools(start, R.id.rl_speed_up);
        AppStart.run(Duration.ofSeconds(1));
        RecyclerView list = booster.findViewById(R.id.rv_apps);
        TextView tips = booster.findViewById(R.id.tips);
        // The three seeded apps fill the list, and the tip matches 0.5 seconds per app: 3 apps
        // give 1.5.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("3 apps can be optimized, about 1.5 seconds", tips.getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Labels are read from the visible children in order, so indexOf finds the News row's
            // position. If it is absent, getChildAt(-1) gives null and the click throws.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        list.getChildAt(rows.indexOf("News")).performClick(); // the user leaves News out
        // With News left out, 2 apps give 1.0 seconds.
        assertEquals("2 apps can be optimized, about 1.0 seconds", tips.getText().toString());
        start.look(booster);

        // The first tap asks for the overlay permission before anything else.
        booster.findViewById(R.id.animation_view).performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(booster).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        ShadowSettings.setCanDrawOverlays(true); // the user allows it in Settings and comes back
        // Settings returns RESULT_CANCELED, so the booster must recheck canDrawOverlays rather
        // than trust the result code.
        shadowOf(booster).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's OK button posted, which starts the accessibility settings
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult accessibility = shadowOf(booster).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.intent.getAction());
        // The user switches the app's service on in Settings and comes back.
        ResolveInfo declared = app.getPackageManager().queryIntentServices(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
        // Marks the app's declared accessibility service as enabled, as if the user had switched
        // it on.
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(List.of(new AccessibilityServiceInfo(declared, app)));
        // A live service instance that the test feeds window events to below.
        CleanAppService service = Robolectric.setupService(CleanAppService.class);
        shadowOf(booster).receiveResult(accessibility.intent, Activity.RESULT_CANCELED, null);

        // The boost animation ends, the window opens and each selected app's info screen follows.
        List<String> stopped = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // Two rounds, one per selected app; News must never come up.
        for (int round = 0; round < 2; round++) {
            ShadowActivity.IntentForResult appInfo = null;
            // Polls every 100 ms for up to 5 seconds for the next App info request.
            for (int i = 0; i < 50 && appInfo == null; i++) {
                AppStart.run(Duration.ofMillis(100));
                appInfo = shadowOf(booster).getNextStartedActivityForResult();
            }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.intent.getAction());
            // The data is a package: URI, so its scheme-specific part is the package name, for
            // example "com.example.maps".
            String name = appInfo.intent.getData().getSchemeSpecificPart();
            shown.add(name);
            // Settings' App info: its Force stop button asks to confirm, and OK stops the app.
            Button forceStop = new Button(booster);
            forceStop.setText("Force stop");
            forceStop.setOnClickListener(v -> new AlertDialog.Builder(booster).setTitle("Force stop?")
                    .setPositiveButton("OK", (dialog, which) -> stopped.add(name)).setNegativeButton("Cancel", null).show());
            Dialog details = new Dialog(booster);
            details.setContentView(forceStop);
            details.show();
            // The service is told the App info window showed the Force stop button, and the
            // assertions below expect it to click it.
            service.onAccessibilityEvent(CleanAppServiceTest.windowShown("com.android.settings.applications.InstalledAppDetailsTop", details));
            // The confirm dialog opened by that click is reported next, and the service is
            // expected to press OK.
            service.onAccessibilityEvent(CleanAppServiceTest.windowShown("android.app.AlertDialog", ShadowDialog.getLatestDialog()));
            // Runs the clicks the service posted, so stopped gets the package.
            shadowOf(Looper.getMainLooper()).idle();
            details.dismiss(); // the service went back to the booster
            shadowOf(booster).receiveResult(appInfo.intent, Activity.RESULT_CANCELED, null);
        }
        // Sorted because the two apps may come in either order; they must be exactly the two kept
        // apps.
        assertEquals(List.of("com.example.maps", "com.example.video"), shown.stream().sorted().toList());
        // Every app shown was stopped, in the same order.
        assertEquals(shown, stopped);
        // One BACK per app, two in all.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        AppStart.run(Duration.ofSeconds(1));
        // The floating window is found among the window manager's views; get throws if no
        // FloatView was added.
        View window = WindowManagerGlobal.getInstance().getWindowViews().stream().filter(v -> v instanceof FloatView).findFirst().get();
        assertEquals("Boosted", ((TextView) window.findViewById(R.id.tv_speed)).getText().toString());
        // After both apps, the window shows the finished state with no time left.
        assertEquals("0 seconds left", ((TextView) window.findViewById(R.id.tips)).getText().toString());
    }
}
