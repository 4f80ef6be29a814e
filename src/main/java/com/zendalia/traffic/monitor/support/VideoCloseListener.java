/*
 * Close button of the failed coin-request dialog built by VideoCoinCallback. It logs a
 * "click_video_close" event and dismisses that dialog without retrying.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;

import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;

class VideoCloseListener implements View.OnClickListener {
    final VideoCoinCallback parent;
    final CustomDialog dialog;

    VideoCloseListener(VideoCoinCallback parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.trackEvent("click_video_close");
        dialog.dismiss();
    }
}
