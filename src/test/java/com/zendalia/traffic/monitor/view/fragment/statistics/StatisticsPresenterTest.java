/*
 * Runs LoadStatisticsTask on the test thread for one page, with a StatisticsView that records what
 * it is handed. useDay puts an hour of mobile use into the stats shadow and saves that day's
 * savings through the DAO. A week with data should yield totals, interleaved bar percentages and
 * axis labels. A week with none should yield the failed call.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import static java.time.temporal.TemporalAdjusters.previousOrSame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.model.StatisticsBean;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A week's load: its totals, bars and axes from its own days, or the failed state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class StatisticsPresenterTest {

    // The last thing handed to the view: a StatisticsBean or the string "failed". It is null if
    // nothing arrived.
    private Object shown;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.setUp(app);
    }

    /** Runs the page's load as the pool would and gives what the view was handed. */
    private Object load(int page) {
        StatisticsPresenter presenter = new StatisticsPresenter();
        presenter.attachView(new StatisticsView() {
            public void initDataFailed() {
                shown = "failed";
            }

            public void initData() {
            }

            public void initDataResult(Object data) {
                shown = data;
            }
        });
        // run() is called directly rather than in the pool. Idling the main looper then delivers
        // anything the task posted before shown is read.
        new LoadStatisticsTask(presenter, page).run();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private void useDay(LocalDate day, long usedMb, long savedMb) {
        long start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // All of the day's use goes to one uid in the day's first hour; the second byte count is
        // 0.
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, 10101, start, start + 3600_000, usedMb << 20, 0);
        SaverTrafficDetails saved = new SaverTrafficDetails(start, savedMb << 20);
        // The row is tagged with the IMSI that TrafficCalculator reports, the same as in the DAO's
        // own test.
        saved.setIsmi(TrafficCalculator.getImsi(app));
        new TrafficDetailsDao().saveTraffic(saved);
    }

    @Test
    public void aWeeksTotalsBarsAndAxesComeFromItsOwnDays() {
        // last week's day n (1 = Sunday) used 10n MB and saved n MB; the Saturday before and the
        // Sunday after belong to other weeks
        LocalDate sunday = LocalDate.now().with(previousOrSame(DayOfWeek.SUNDAY)).minusWeeks(1);
        // n = 0 is the Saturday before (0 MB used, 0 MB saved) and n = 8 is the Sunday after (80
        // MB, 8 MB). Only n = 1 to 7 fall in page 1.
        for (int n = 0; n <= 8; n++) {
            useDay(sunday.plusDays(n - 1), 10 * n, n);
        }
        StatisticsBean week = (StatisticsBean) load(1);
        // 10 × (1 + ... + 7) = 280 MB used and 1 + ... + 7 = 28 MB saved; the days on either side
        // add nothing.
        assertEquals(280L << 20, week.weekUsageTraffic);
        assertEquals(28L << 20, week.weekSaverTraffic);
        // usage against the week's peak (70 MB), savings against 12 % of it (8.4 MB)
        for (int n = 1; n <= 7; n++) {
            // Bars alternate per day: index 2n - 2 is day n's savings and 2n - 1 its usage, both
            // in percent. For n = 4, usage is 40 / 70 = 57.1 % and savings are 4 / 8.4 = 47.6 %.
            assertEquals(n * 100f / 7, week.statisticsData[2 * n - 1], 0.01f);
            assertEquals(n * 100f / 8.4f, week.statisticsData[2 * n - 2], 0.01f);
        }
        assertEquals(Arrays.asList("0", "3", "5", "8"), week.charLeftData);
        // The right axis splits the 70 MB peak into thirds, 23.3 and 46.7, shown rounded.
        assertEquals(Arrays.asList("0", "23", "47", "70"), week.charRightData);
    }

    @Test
    public void aWeekWithoutUseShowsTheFailedState() {
        // Page 3 is three weeks back, and this class puts no buckets or saved rows there.
        assertEquals("failed", load(3));
    }
}
