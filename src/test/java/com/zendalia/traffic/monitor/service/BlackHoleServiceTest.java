/*
 * Starts BlackHoleService with a Command extra of 1 on a device with three apps, of which
 * com.example.video is saved as a whitelisted PackageDetails. It then checks which apps
 * ShadowVpnBuilder records as left out of the tunnel. onScreen adds a foreground event and runs
 * the service's top-app handler 5 s later, and network swaps the active network and sends
 * CONNECTIVITY_ACTION. Both then hand each BlackHoleService start the service requested back to
 * the same controller, because Robolectric only records startService calls.
 * ShadowVpnBuilder.tunnel is static, so a test that needs to see a fresh build sets it to null
 * first.
 */
package com.zendalia.traffic.monitor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.shadows.ShadowVpnBuilder;
import com.zendalia.traffic.monitor.storage.DbManagerHolder;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/** The saver's tunnel: who is left out of it, and what a change of network does to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class, ShadowVpnBuilder.class})
public class BlackHoleServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BlackHoleService> saver;

    @Before
    public void setUp() throws Exception {
        // Device.setUp sets ANDROID_ID and empties the data-usage records; the three apps get uids
        // 10101, 10103 and 10104, each with 0 bytes today.
        Device.setUp(app);
        Device.installApp(app, "com.example.video", "Video", 10101, Color.RED, 0);
        Device.installApp(app, "com.example.social", "Social", 10103, Color.BLUE, 0);
        Device.installApp(app, "com.example.music", "Music", 10104, Color.MAGENTA, 0);
        DbManagerHolder.getDb().delete(PackageDetails.class); // the tests share the database
        // After the delete above, com.example.video is the only whitelist entry when the service
        // starts.
        new PackageDetailsDao().savePackage(new PackageDetails("com.example.video"));
        Intent start = new Intent(app, BlackHoleService.class).putExtra("Command", 1);
        // Start id 1 with Command 1 is the start that opens the tunnel; starts delivered later use
        // id 2.
        saver = Robolectric.buildService(BlackHoleService.class, start).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        saver.destroy();
    }

    @Test
    public void leavesOutTheAppTheWhitelistAndOnlyTheAppNowOnScreen() throws Exception {
        // Social comes to the foreground and then Music. Only the app on screen last is left out,
        // together with com.halo.data and the whitelisted video, so Social is back inside the
        // tunnel.
        onScreen("com.example.social");
        onScreen("com.example.music");

        assertEquals(new HashSet<>(Arrays.asList("com.halo.data", "com.example.video", "com.example.music")),
                new HashSet<>(ShadowVpnBuilder.tunnel.appsLeftOut));
    }

    @Test
    public void closesTheTunnelOnWifiAndOpensItAgainOnMobile() {
        // The tunnel built during setUp is kept so it can be checked after the network swap.
        ShadowVpnBuilder onMobile = ShadowVpnBuilder.tunnel;
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(onMobile.closed);
        // vpnInterface is null once the Wi-Fi change has closed the tunnel.
        assertNull(saver.get().vpnInterface);

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile again, a new ShadowVpnBuilder instance exists and is open; the closed one is
        // not reused.
        assertFalse(ShadowVpnBuilder.tunnel.closed);
        assertTrue(ShadowVpnBuilder.tunnel != onMobile);
    }

    @Test
    public void aWhitelistedAppSinceRemovedLeavesTheTunnelStanding() {
        // A package that is not installed on the device is added to the whitelist before the
        // service restarts.
        new PackageDetailsDao().savePackage(new PackageDetails("com.example.gone"));
        saver.destroy();
        // Cleared so that assertNotNull shows this restart built a tunnel, rather than finding the
        // one from setUp.
        ShadowVpnBuilder.tunnel = null;
        Intent start = new Intent(app, BlackHoleService.class).putExtra("Command", 1);
        saver = Robolectric.buildService(BlackHoleService.class, start).create().startCommand(0, 1);
        assertNotNull(ShadowVpnBuilder.tunnel);
        // The installed whitelisted app is still left out, so the uninstalled entry did not stop
        // the build.
        assertTrue(ShadowVpnBuilder.tunnel.appsLeftOut.contains("com.example.video"));
    }

    /** The user opens the app; the saver's next 5 s check sees it. */
    private void onScreen(String packageName) throws InterruptedException {
        // The foreground event is stamped with the current wall-clock time.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Two real milliseconds put the service's check strictly after the event's time stamp.
        Thread.sleep(2); // the check comes later
        // Advancing the clock by 5 s makes the delayed check due, and idling that handler's looper
        // runs it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        shadowOf(saver.get().topAppHandler.getLooper()).idle();
        deliverServiceStarts();
    }

    /** The phone moves to another network and says so. */
    private void network(int type) {
        // The active network is set before the broadcast, so ConnectivityManager reports the same
        // type as EXTRA_NETWORK_TYPE to whoever receives it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, type));
        // Runs the receivers that the broadcast queued on the main looper.
        ShadowLooper.idleMainLooper();
        deliverServiceStarts();
    }

    private void deliverServiceStarts() {
        // Drains every recorded start: intents for other services are dropped, and each
        // BlackHoleService intent is delivered with start id 2.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(BlackHoleService.class.getName())) {
                saver.withIntent(intent).startCommand(0, 2);
            }
        }
    }
}
