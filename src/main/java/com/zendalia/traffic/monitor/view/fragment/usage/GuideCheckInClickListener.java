/*
 * Click handler for a guide dialog's check-in button. It logs a click event, asks the presenter to
 * request check-in info, and then dismisses the dialog passed in at construction.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.view.View;

import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;

class GuideCheckInClickListener  implements View.OnClickListener {
    final CustomDialog dialog;
    final UsagePresenter presenter;

    GuideCheckInClickListener(UsagePresenter usagePresenter, CustomDialog customDialog) {
        this.presenter = usagePresenter;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("click_guide_checkin_button");
        this.presenter.requestCheckInInfo();
        dialog.dismiss();
    }
}
