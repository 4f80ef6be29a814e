/*
 * Retry button of the failed coin-request dialog. It logs an event, starts a fresh request through
 * requestVideoCoins with a new loading dialog and callback, then dismisses the failed dialog.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;

import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;

class VideoReacquireListener implements View.OnClickListener {
    final VideoCoinCallback parent;
    final CustomDialog dialog;

    VideoReacquireListener(VideoCoinCallback parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("click_video_reacquire");
        AdRewardHelper.requestVideoCoins();
        dialog.dismiss();
    }
}
