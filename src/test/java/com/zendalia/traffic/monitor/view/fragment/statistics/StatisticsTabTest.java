/*
 * Starts the app to its main screen, fills a fortnight of use and savings, and opens the
 * Statistics tab. It checks the week's totals, today's bar, a 2 GB plan's usage, text and
 * progress, the week picker going back and returning, and which activities the settings and share
 * views start. Native graphics and a fixed screen size let it save a PNG of the screen under
 * target/screens. The second test runs the ad task and its ready callback on a fragment never
 * attached, and passes if neither throws.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import static java.time.temporal.TemporalAdjusters.previousOrSame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.halo.data.R;
import com.zendalia.traffic.monitor.AppStart;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;
import com.zendalia.traffic.monitor.view.activity.ReplacFragmentActivity;
import com.zendalia.traffic.monitor.view.activity.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServers;

/**
 * The Statistics tab from the start, with a fortnight of use: day n (1 to 14, from last week's
 * Sunday up to today) used 10n MB and saved n + 2 MB.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class StatisticsTabTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    private static void useDay(Application app, LocalDate day, long n) {
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Day n uses 10n MB in one uid's first hour. The (n + 2) MB saved is stored under the IMSI
        // that TrafficCalculator reports.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10101, start, start + 3600_000, (10 * n) << 20, 0);
        SaverTrafficDetails saved = new SaverTrafficDetails(start, (n + 2) << 20);
        saved.setIsmi(TrafficCalculator.getImsi(app));
        new TrafficDetailsDao().saveTraffic(saved);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheWeeksUsageSavingsAndPlan() throws Exception {
        // The main screen is up before the data are added. The Statistics tab is selected only
        // afterwards, so its load reads this fortnight.
        Activity main = new AppStart().toMain();
        Application app = RuntimeEnvironment.getApplication();
        Device.setUp(app); // the fortnight below is all the phone used
        LocalDate sunday = LocalDate.now().with(previousOrSame(DayOfWeek.SUNDAY));
        // Runs from last week's Sunday through today inclusive, so the day index runs from 1 to 7
        // + k.
        for (LocalDate day = sunday.minusWeeks(1); !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            useDay(app, day, ChronoUnit.DAYS.between(sunday.minusWeeks(1), day) + 1);
        }
        int k = (int) ChronoUnit.DAYS.between(sunday, LocalDate.now()) + 1; // days of this week so far

        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Gives the tab's load time to reach its views before they are read.
        AppStart.run(Duration.ofSeconds(2));
        StatisticsFragment tab = (StatisticsFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof StatisticsFragment).findFirst().get();
        View root = tab.getView();
        // This week's days are 8 to 7 + k, so usage is 10 × Σ(7 + i) = 10 × (7k + k(k+1)/2). For k
        // = 4 (Wednesday) that is 10 × (28 + 10) = 380 MB.
        assertEquals(10 * (7 * k + k * (k + 1) / 2) + "MB", text(root, R.id.tv_usage));
        // Each of this week's days saves (7 + i) + 2 = 9 + i MB, so the total is 9k + k(k+1)/2.
        // For k = 4 that is 36 + 10 = 46 MB.
        assertEquals(9 * k + k * (k + 1) / 2 + "MB", text(root, R.id.tv_saver));
        // values is a field of the chart view that the test reads by reflection, since the test
        // exposes no getter for it.
        Float[] bars = ReflectionHelpers.getField(tab.mChartView, "values");
        // Odd indexes hold usage, so 2k - 1 is today's bar. Today's 10(7 + k) MB is the week's
        // peak, which makes it 100 %.
        assertEquals(100f, bars[2 * k - 1], 0.01f); // today used the most

        // a plan of 2 GB a month from today
        root.findViewById(R.id.tv_data_plan).performClick();
        View plan = tab.planPopup.getContentView();
        ((EditText) plan.findViewById(R.id.et_traffic_num)).setText("2");
        plan.findViewById(R.id.tv_done).performClick();
        AppStart.run(Duration.ofMillis(500));
        // The cycle starts today, so only today's 10(7 + k) MB counts toward the plan.
        assertEquals(10 * (7 + k) + "MB", text(root, R.id.tv_usage_traffic));
        assertEquals("/2.00GB", text(root, R.id.tv_plan_traffic));
        // The progress is an integer percent of 2048 MB. For k = 4: 110 × 100 / 2048 = 5.
        assertEquals(10 * (7 + k) * 100 / 2048, ((ProgressBar) root.findViewById(R.id.progress)).getProgress());
        // The screenshot is taken while the plan is shown.
        picture(main, "StatisticsTab");

        // the week picker: left goes to last week, right comes back
        root.findViewById(R.id.iv_change_icon).performClick();
        View picker = tab.selectDatePopup.getContentView();
        picker.findViewById(R.id.tv_left).performClick();
        AppStart.run(Duration.ofSeconds(1));
        // Last week is days 1 to 7: 10 × 28 = 280 MB used, and 3 + ... + 9 = 42 MB saved.
        assertEquals("280MB", text(root, R.id.tv_usage));
        assertEquals("42MB", text(root, R.id.tv_saver));
        picker.findViewById(R.id.tv_right).performClick();
        AppStart.run(Duration.ofSeconds(1));
        // Back on the current week, the picker's middle text is current_week and the totals return
        // to this week's.
        assertEquals(app.getString(R.string.current_week), text(picker, R.id.middle_text));
        assertEquals(10 * (7 * k + k * (k + 1) / 2) + "MB", text(root, R.id.tv_usage));
        tab.selectDatePopup.dismiss();

        root.findViewById(R.id.iv_go_setting).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // share start.
        assertEquals(ReplacFragmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.tv_share).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInterstitialLeavesAScreenTheUserLeftAlone() {
        // The fragment is never attached to an activity.
        StatisticsFragment left = new StatisticsFragment();
        new InitResultAdTask(left).run();
        new StatisticsAdListener(left).onAdReady();
    }

    private static void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under native graphics the draw produces
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
