/*
 * Drives the app on a simulated phone with an LTE cell, recent app usage and a pending VPN
 * consent, reaching the main screen through AppStart and then working the Tools tab and the data
 * saver. The saver is BlackHoleService, and deliver plays the system's part for it. After each
 * step that may start or stop the saver, the test calls deliver again and keeps the controller it
 * returns. ShadowVpnBuilder.tunnel is read for the routes, the apps left out of the tunnel and
 * whether it closed. Pictures of the Tools tab and the whitelist are written to target/screens.
 */
package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.service.BlackHoleService;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.shadows.ShadowVpnBuilder;
import com.zendalia.traffic.monitor.storage.DbManagerHolder;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.view.fragment.statistics.StatisticsFragment;
import com.zendalia.traffic.monitor.view.fragment.tools.ToolsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowVpnService;

import standin.server.StandInServers;

/**
 * The Tools tab as a new user finds it after the start: speed, signal and saved figures, then the
 * data saver switched on (VPN consent), the whitelist edited, and the saver switched off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class, ShadowVpnBuilder.class})
public class DataSaverTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void theSaverRunsWithTheWhitelistLeftOutOfItsTunnel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbManagerHolder.getDb().delete(PackageDetails.class); // a new install: the tests share the database
        DbManagerHolder.getDb().delete(SaverTrafficDetails.class);
        // The phone: an LTE cell, the apps used lately (Maps on screen now), and the VPN consent dialog.
        CellSignalStrengthLte lte = new CellSignalStrengthLte(-60, -90, -10, 100, 10, 1);
        // The second constructor argument of CellSignalStrengthLte is the RSRP, -90, which the
        // signal text below is expected to show as "-90 dbm".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setCellSignalStrength(lte).build()));
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // Maps' event is the latest move to the foreground, an hour after Video's, so Maps counts
        // as the app on screen.
        usage.addEvent("com.example.video", System.currentTimeMillis() - 3600_000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        usage.addEvent("com.example.maps", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // A non-null prepare result means VpnService.prepare reports that consent is still needed,
        // so the app starts this ConfirmDialog component, which is checked below.
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog"));
        AppStart start = new AppStart();
        Activity main = start.toMain();
        // On mobile data the Tools tab switches the saver on by itself and asks for the VPN consent.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The consent is started for a result, so it is taken from the for-result queue, not from
        // getNextStartedActivity.
        assertEquals("com.android.vpndialogs", consent.getComponent().getPackageName());
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Index 1 is the Tools tab. mainShowsItsTabs has already required exactly three tabs, so
        // indexes 1 and 2 exist.
        tabs.getTabAt(1).select();
        AppStart.run(Duration.ofSeconds(2));
        View tools = tab(main, ToolsFragment.class);

        // The signal button asks for the location, then reads the cell.
        tools.findViewById(R.id.refresh).performClick();
        // The refresh click leaves a location request pending; granting it and dispatching the
        // result lets the button go on to read the cell.
        start.answerPermissionRequest(app, main);
        assertTrue(text(tools, R.id.tv_speed_num).endsWith("B/s"));
        assertEquals("-90 dbm", text(tools, R.id.tv_signal));
        // The upload speed must be non-zero with no leading zero, for example "12KB/s"; "0KB/s"
        // fails.
        assertTrue(text(tools, R.id.tv_speed_up_num).matches("[1-9]\\d*KB/s"));
        assertEquals("0B", text(tools, R.id.tv_num) + text(tools, R.id.tv_unit));

        // The user allows the VPN; the saver starts.
        ShadowVpnService.setPrepareResult(null);
        // The prepare result is cleared first, so when the activity handles RESULT_OK, prepare
        // returns null, meaning consent is already given.
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        // With null, deliver builds the service from the first BlackHoleService start in the
        // queue.
        ServiceController<BlackHoleService> saver = deliver(app, null);
        assertNotNull(shadowOf(saver.get()).getLastForegroundNotification());
        // One IPv4 and one IPv6 default route send all traffic into the tunnel, except the apps
        // the builder left out.
        assertEquals(Arrays.asList("0.0.0.0/0", "0:0:0:0:0:0:0:0/0"), ShadowVpnBuilder.tunnel.routes);

        // Maps on screen is let out; the data used meanwhile gives a saved figure.
        AppStart.run(Duration.ofSeconds(6));
        saver = deliver(app, saver);
        long today = TimeUtils.getTodayZeroTime();
        // Adds 1 << 20 = 1,048,576 mobile bytes for uid 10102, which AppStart.phone gave to Maps,
        // in the first hour of today.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10102, today, today + 3600_000, 1 << 20, 0);
        AppStart.run(Duration.ofSeconds(5));
        saver = deliver(app, saver);
        // The app's own package and the on-screen Maps stay outside the tunnel, in that order.
        assertEquals(Arrays.asList("com.halo.data", "com.example.maps"), ShadowVpnBuilder.tunnel.appsLeftOut);
        assertEquals("215KB", text(tools, R.id.tv_num) + text(tools, R.id.tv_unit));
        picture(main, "ToolsTab");

        // The whitelist, from the Statistics tab's settings: Video is let through; leaving the list restarts the tunnel.
        tabs.getTabAt(2).select();
        AppStart.run(Duration.ofSeconds(1));
        tab(main, StatisticsFragment.class).findViewById(R.id.iv_go_setting).performClick();
        // Opening screens through start.launch adds their controllers to start.screens, so the
        // last entry can be torn down below.
        Activity settings = start.launch(shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.ll_data_saver).performClick();
        Activity whitelist = start.launch(shadowOf(settings).getNextStartedActivity());
        AppStart.run(Duration.ofSeconds(2));
        RecyclerView apps = whitelist.findViewById(R.id.rv_setting);
        // Only the rows the RecyclerView has laid out are searched, so the Video row must be among
        // the visible children.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (text(apps.getChildAt(i), R.id.tv_text).equals("Video")) {
                apps.getChildAt(i).findViewById(R.id.setting_button).performClick();
            }
        }
        picture(whitelist, "Whitelist");
        // The last controller is the whitelist's. Destroying it stands for going back, and that
        // should restart the tunnel with Video left out.
        start.screens.get(start.screens.size() - 1).pause().stop().destroy(); // the user goes back
        AppStart.run(Duration.ofSeconds(1));
        saver = deliver(app, saver);
        assertTrue(ShadowVpnBuilder.tunnel.appsLeftOut.contains("com.example.video"));

        // Switched off, the saver stops.
        tools.findViewById(R.id.setting_button).performClick();
        // After the switch-off, the saver stops itself on its next start command, so deliver
        // destroys it and returns null.
        assertNull(deliver(app, saver));
        assertTrue(ShadowVpnBuilder.tunnel.closed);
    }

    // Returns the view of the first support fragment of the given type, or fails the test if none
    // is attached.
    private static View tab(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    // Assumes the id exists under root and names a TextView; otherwise the lookup or the cast
    // throws.
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The system: hands each service start the app asks for to the running saver, and ends it once it stops itself. */
    private static ServiceController<BlackHoleService> deliver(Application app, ServiceController<BlackHoleService> service) {
        // Drains every queued service start. Starts for other services are taken from the queue
        // and dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!intent.getComponent().getClassName().equals(BlackHoleService.class.getName())) {
                continue;
            }
            if (service == null) {
                // One controller is created and reused, so later intents reach the same service
                // instance through onStartCommand.
                service = Robolectric.buildService(BlackHoleService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 0);
            // A service that stopped itself is destroyed. A later BlackHoleService intent in the
            // same drain then builds a fresh one.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
        }
        return service;
    }

    private static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Unlike AppStart.look, there is no one-pixel floor here, so the decor view must already
        // be laid out at a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
