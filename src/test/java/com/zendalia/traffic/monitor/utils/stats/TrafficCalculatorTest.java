/*
 * Fills ShadowNetworkStatsManager with buckets and checks TrafficCalculator's sums for today. Both
 * of each bucket's byte counts are added, only mobile buckets inside the window count, and the sum
 * is either across uids or for one uid. The Wi-Fi bucket and the bucket from yesterday must be
 * left out of both sums.
 */
package com.zendalia.traffic.monitor.utils.stats;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.ConnectivityManager;

import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class TrafficCalculatorTest {
    private final long today = TimeUtils.getTodayZeroTime();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, v -> { });
        // The shadow must be installed on the app before buckets are added and before the
        // calculator queries it.
        ShadowNetworkStatsManager.install(app);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10001, today, today + 3600_000, 1000, 200);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10002, today + 7200_000, today + 10800_000, 3000, 400);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10001, today + 7200_000, today + 10800_000, 50, 5);
        // A Wi-Fi bucket for uid 10001 in the same hour; it is excluded from both sums.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, 10001, today, today + 3600_000, 90000, 9000);
        // This bucket ends at today - 1 ms, the last moment of yesterday, so it lies wholly before
        // the window.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10001, today - TimeUtils.DAY_MILLIS, today - 1, 70000, 7000);
    }

    @Test
    public void sumsTodaysMobileBytesOfTheDevice() {
        // 1000 + 200 from uid 10001's first hour, 3000 + 400 from uid 10002, and 50 + 5 from uid
        // 10001's third hour: 4655 bytes.
        assertEquals(1200 + 3400 + 55, new TrafficCalculator().getTrafficBetween(app, today, today + TimeUtils.DAY_MILLIS));
    }

    @Test
    public void sumsTodaysMobileBytesOfOneUid() {
        // Only uid 10001's mobile buckets for today: 1200 + 55 = 1255 bytes.
        assertEquals(1200 + 55, new TrafficCalculator().calculateTraffic(today, today + TimeUtils.DAY_MILLIS, 10001));
    }
}
