/*
 * Exercises the two DAOs against the database that xUtils opens under Robolectric. Saved traffic
 * is written, overwritten and read back by its day key. The whitelist of package names is added
 * to, read as a set and pruned. setUp runs before each test because both DAOs reach the database
 * through the app that it hands to xUtils.
 */
package com.zendalia.traffic.monitor.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.x;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** The saver's database: the traffic saved per day and the apps let past the VPN. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContextHolder.getContext is read below by the IMSI lookup, so the holder must know
        // the app before any test body runs.
        AppContextHolder.init(app, v -> { });
        x.Ext.init(app);
    }

    @Test
    public void readsBackTheTrafficSavedOnADay() {
        // Both keys are local midnights in epoch ms: today's and yesterday's.
        long today = TimeUtils.getTodayZeroTime();
        long yesterday = TimeUtils.getYesterdayStartTime();
        TrafficDetailsDao dao = new TrafficDetailsDao();
        SaverTrafficDetails details = new SaverTrafficDetails(today, 1000);
        // The row is tagged with the IMSI that TrafficCalculator reports for this context.
        details.setIsmi(TrafficCalculator.getImsi(AppContextHolder.getContext()));
        dao.saveTraffic(details);
        // a second save of the day replaces the first
        details.setTrafficNum(5000);
        // The same object is saved again with the same day key, so the row for today is replaced
        // rather than added. findById(today) then holds that single row with 5000.
        dao.saveTraffic(details);

        assertEquals(5000, dao.findById(today).get(0).getTrafficNum());
        // Yesterday has no row and reads as 0. The list follows the order of the keys asked for:
        // [yesterday, today] gives [0, 5000].
        assertEquals(Arrays.asList(0L, 5000L), dao.findTrafficNums(Arrays.asList(yesterday, today)));
    }

    @Test
    public void keepsTheSaverWhitelist() {
        PackageDetailsDao dao = new PackageDetailsDao();
        dao.savePackage(new PackageDetails("com.example.maps"));
        dao.savePackage(new PackageDetails("com.example.mail"));
        // getAllPackageNames gives a set, so the order of saving plays no part.
        assertEquals(new HashSet<>(Arrays.asList("com.example.maps", "com.example.mail")), dao.getAllPackageNames());

        assertTrue(dao.deletePackage("com.example.maps"));
        // A fresh DAO does the read, so it sees what is stored after the delete and nothing held
        // by the DAO that deleted.
        assertEquals(Collections.singleton("com.example.mail"), new PackageDetailsDao().getAllPackageNames());
    }
}
