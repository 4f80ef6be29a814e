/*
 * Opens DataPlanPopup over a bare FragmentActivity and drives its fields directly. An empty amount
 * keeps the window open and stores no plan. A "0" in the days field is cleared and dims done. 45
 * days becomes 31. After a unit click, done closes the window, hands the plan to the listener and
 * writes the amount and days to SpHelper.
 */
package com.zendalia.traffic.monitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.DataPlanBean;
import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;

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

/**
 * The data plan popup's own checks: no plan without an amount, no cycle of 0 days, at most 31
 * days a cycle, and the amount saved in bytes of the unit chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class DataPlanPopupTest {
    private ActivityController<FragmentActivity> host;

    /** The screen is left, so its fragment leaves the app's event bus too. */
    @After
    public void leave() {
        // host stays null if the test failed before the activity was built, and teardown is then
        // skipped.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }


    @Test
    public void refusesAnEmptyAmountAndSavesAPlanInTheUnitChosen() {
        Device.setUp(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        // A plain FrameLayout gives the activity a view hierarchy to show the popup against.
        activity.setContentView(new FrameLayout(activity));
        List<DataPlanBean> saved = new ArrayList<>();
        DataPlanPopup popup = new DataPlanPopup();
        PopupWindow window = popup.showPopup(new DataPlanPopup.DataPlanListener() {
            @Override
            public void onPlanSaved(DataPlanBean planBean) {
                saved.add(planBean);
            }

            @Override
            public void onReset() {
            }
        });
        // With an empty amount, done must leave the window showing and store no has_plan flag.
        popup.trafficNumInput.setText("");
        popup.doneButton.performClick();
        assertTrue(window.isShowing());
        assertFalse(SpHelper.getInstance().getBoolean("has_plan", false));

        // A leading zero clears the days, and done looks disabled again.
        popup.trafficNumInput.setText("500");
        popup.cycleDurationInput.setText("0");
        assertEquals("", popup.cycleDurationInput.getText().toString());
        assertEquals(Color.parseColor("#66ffffff"), popup.doneButton.getCurrentTextColor());

        // 45 is above the 31-day cap, so the field is rewritten to 31.
        popup.cycleDurationInput.setText("45");
        assertEquals("31", popup.cycleDurationInput.getText().toString());
        popup.trafficNumInput.setText("500");
        // One click on the unit toggles it. The saved value, 500 << 20 = 524,288,000 bytes, shows
        // that the chosen unit is MB (2^20 bytes).
        window.getContentView().findViewById(R.id.et_traffic_unit).performClick();
        popup.doneButton.performClick();
        assertFalse(window.isShowing());
        // The listener receives the same byte count that is stored under data_plan_num.
        assertEquals(500L << 20, saved.get(0).settingTraffic);
        assertEquals(500L << 20, SpHelper.getInstance().getLong("data_plan_num"));
        // The days are stored as the capped value, 31, not the 45 that was typed.
        assertEquals(31, SpHelper.getInstance().getInt("data_plan_days"));
    }
}
