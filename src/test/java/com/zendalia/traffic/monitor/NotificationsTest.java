package com.zendalia.traffic.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.service.TraceServiceImpl;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.NotificationHelper;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.view.activity.MainActivity;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServers;

/**
 * The notifications, each from the part of the app that posts it, on a phone whose clock reads
 * 09:00: the plan's from the main screen, yesterday's from the keep-alive service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class NotificationsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /**
     * The phone's clock reads 09:00: the app reads the JVM's own clock, so the time zone is set to
     * make it so. NotificationHelper is made again on this test's application.
     */
    @Before
    public void nineInTheMorning() {
        int offset = (9 * 3600 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 36 * 3600) % (24 * 3600) - 12 * 3600;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset / 60 * 60)));
        ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theMainScreenWarnsPastEightyPercentOfThePlan() throws Exception {
        AppStart start = new AppStart();
        start.toMain(); // 385 MB used today
        SpHelper.getInstance().putLong("data_plan_num", 400L << 20); // as the plan popup saves 400 MB for 30 days from today
        SpHelper.getInstance().putInt("data_plan_days", 30);
        SpHelper.getInstance().putLong("data_plan_start_time", TimeUtils.getTodayZeroTime());
        Application app = RuntimeEnvironment.getApplication();
        start.launch(new Intent(app, MainActivity.class)); // the user opens the app again

        Notification plan = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        View shown = plan.contentView.apply(app, new FrameLayout(app));
        assertEquals("385MB", ((TextView) shown.findViewById(com.halo.data.R.id.tv_usaged)).getText().toString());
        assertEquals("/400MB", ((TextView) shown.findViewById(com.halo.data.R.id.tv_plan)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        shown.findViewById(com.halo.data.R.id.rl_notification).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServicePostsYesterdaysNotificationOnceADay() throws Exception {
        new AppStart().toMain();
        Application app = RuntimeEnvironment.getApplication();
        long yesterday = TimeUtils.getYesterdayStartTime(); // yesterday 200 MB used, 42 MB saved by the saver
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10101, yesterday, yesterday + 3600_000, 200L << 20, 0);
        new TrafficDetailsDao().saveTraffic(new SaverTrafficDetails(yesterday, 42L << 20));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(TraceServiceImpl.class.getName()));
        Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1); // as MyApplication asked

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppStart.run(Duration.ofSeconds(30)); // its first check, which posts from a worker thread
        Notification yesterdays = null;
        for (long end = System.currentTimeMillis() + 10_000; yesterdays == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            yesterdays = shadowOf(notifications).getNotification(3);
        }
        TextView text = yesterdays.contentView.apply(app, new FrameLayout(app)).findViewById(com.halo.data.R.id.tv_usage);
        assertEquals("Yesterday you used 200MB,saved 42MB", text.getText().toString());

        notifications.cancel(3); // swiped away: the checks later today post nothing
        AppStart.run(Duration.ofSeconds(61));
        assertNull(shadowOf(notifications).getNotification(3));
    }
}
