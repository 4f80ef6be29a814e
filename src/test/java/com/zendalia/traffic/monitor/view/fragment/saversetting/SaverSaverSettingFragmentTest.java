/*
 * Installs twelve apps whose data for today grows with their number and opens
 * SaverSaverSettingFragment inside ReplacFragmentActivity with an empty whitelist. It waits for
 * the list's adapter, then expects the whitelist that the first opening wrote to hold the ten apps
 * that used the most.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.halo.data.R;
import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.storage.DbManagerHolder;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;
import com.zendalia.traffic.monitor.view.activity.ReplacFragmentActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The saver's whitelist on its first opening. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class SaverSaverSettingFragmentTest {

    @Test
    public void firstOpeningPicksTheTenAppsThatUsedTheMostDataToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.setUp(app);
        DbManagerHolder.getDb().delete(PackageDetails.class); // a new install: the tests share the database
        Set<String> topTen = new HashSet<>();
        for (int i = 1; i <= 12; i++) {
            // App i gets uid 10200 + i and a last argument of i << 20, i.e. i MB. App 12 therefore
            // ranks highest, and apps 1 and 2 rank lowest.
            Device.installApp(app, "com.example.app" + i, "App " + i, 10200 + i, Color.GRAY, (long) i << 20);
            // Apps 3 to 12 are the expected ten.
            if (i > 2) {
                topTen.add("com.example.app" + i);
            }
        }
        // ReplacFragmentActivity hosts whichever fragment class is named in the class_name extra.
        Intent open = new Intent(app, ReplacFragmentActivity.class).putExtra("class_name", SaverSaverSettingFragment.class.getName());
        RecyclerView list = Robolectric.buildActivity(ReplacFragmentActivity.class, open).setup().get().findViewById(R.id.rv_setting);
        // At most 50 rounds of 100 ms (5 s). The adapter is set once the load is done, and idling
        // the main looper runs what the load posted there.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(topTen, new PackageDetailsDao().getAllPackageNames());
    }
}
