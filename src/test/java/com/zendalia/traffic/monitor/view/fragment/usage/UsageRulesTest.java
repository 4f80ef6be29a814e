/*
 * Checks the Usage screen's rules under Robolectric, with NetworkStatsManager shadowed. The first
 * test installs seven fake apps and lets a UsagePresenter load usage into a view that only records
 * each row's bytes. The second adds a UsageFragment to a live activity and feeds it account data
 * parsed by Gson. It then checks the coin, progress, button and countdown views, and the dialog
 * and toast a CheckInCallback brings up. Only the second test builds an activity, and @After tears
 * it down.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;
import com.zendalia.traffic.monitor.utils.AppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the Usage tab rests on: today's top five apps and the rest of the device's use as six
 * rows, the check-in states from the account, and the check-in results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class UsageRulesTest {
    // Stays null in the first test, which needs no activity, so leave() checks for null before
    // tearing down.
    private ActivityController<FragmentActivity> host;

    /** The screen is left, so its fragment leaves the app's event bus too. */
    @After
    public void leave() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }


    @Test
    public void topFiveAppsThenTheRestOfTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.setUp(app);
        // Sorted, these give 180, 95, 60, 32 and 12 as the top five, and 1 + 5 = 6 for the rest,
        // the figures asserted below; shifting left by 20 turns megabytes into bytes.
        long[] megabytes = {12, 180, 1, 60, 95, 5, 32};
        for (int i = 0; i < megabytes.length; i++) {
            Device.installApp(app, "com.example.app" + i, "App " + i, 10100 + i, 0, megabytes[i] << 20);
        }
        List<Long> rows = new ArrayList<>();
        UsagePresenter presenter = new UsagePresenter();
        presenter.attachView(new RowsView(rows));
        presenter.loadAppUsage();
        // The load answers later, so this runs posted main-thread tasks for up to about two
        // seconds (100 rounds of 20 ms) and stops at the first row; if none comes, rows stay empty
        // and the assertion fails.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(180L << 20, 95L << 20, 60L << 20, 32L << 20, 12L << 20, 6L << 20), rows);
    }

    @Test
    public void checkInStatesAndResults() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        UsageFragment usage = new UsageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, usage).commitNow();

        // Gson's fromJson reads these unquoted keys leniently. Here 1234 coins show with a
        // grouping comma, 3 of 7 shows as progress, status 0 hides the button, and 3600 seconds
        // read as one hour.
        usage.showAccountInfo(account("{totalCoins:1234,checkinCount:3,totalCount:7,checkinStatus:0,second:3600}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1,234", usage.mGoldCoins.getText().toString());
        assertEquals("3/7", usage.mProgressNum.getText().toString());
        assertEquals(View.INVISIBLE, usage.checkIn.getVisibility());
        assertEquals("Checked in", usage.mCheckedIn.getText().toString());
        assertEquals("01:00:00", usage.countTimeNum.getText().toString());

        // Due: the button shows once a reward video is ready to follow the check-in.
        usage.showAccountInfo(account("{totalCount:7,checkinStatus:1,checkinReward:100}"));
        // idleFor moves the main looper's clock one second on, so tasks delayed up to then run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, usage.checkIn.getVisibility());

        // Zero coins gives the plain "Checked in" title with the content line gone.
        new CheckInCallback(usage.getPresenter()).onSuccess(new Gson().fromJson("{data:{checkinCoins:0}}", CheckInBean.class));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Checked in", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());

        // The error keeps its fixed toast text even with a null message.
        new CheckInCallback(usage.getPresenter()).onError(502, null);
        assertEquals("Check-in failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    private static AccountInfoBean account(String data) {
        return new Gson().fromJson("{data:" + data + "}", AccountInfoBean.class);
    }

    /** Keeps the bytes of each row the presenter hands on. */
    private static final class RowsView implements UsageView {
        private final List<Long> rows;

        RowsView(List<Long> rows) {
            this.rows = rows;
        }

        @Override
        public void initDataResult(Object data) {
            // The data is taken to be a list of AppInfo; anything else throws ClassCastException
            // here.
            for (AppInfo app : (List<AppInfo>) data) {
                rows.add(app.totalBytes);
            }
        }

        /**
         * The rows are all this test needs, so the other view calls do nothing.
         */
        @Override
        public void hideLoading() {
        }

        @Override
        public void showAccountInfo(AccountInfoBean accountInfoBean) {
        }

        @Override
        public void showCheckInResult(Object obj) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void initData() {
        }
    }
}
