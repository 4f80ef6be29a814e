/*
 * Confirm button of the reward dialog. If the install reward was earned within 30 minutes of video
 * start, it requests the coins, clears the target package and closes the dialog. Otherwise it
 * shows the progress bar for one second, then ConfirmInfoUpdateTask restores the button and picks
 * the message.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;

final class ConfirmClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final ProgressBar progressBar;
    final TextView openButton;
    final TextView contentView;

    ConfirmClickListener(CustomDialog dialog, ProgressBar progressBar, TextView openButton, TextView contentView) {
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.openButton = openButton;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        // 1800 * 1000 ms is 30 minutes. Example: a video started 10 minutes ago with the check
        // passing grants the reward.
        if (AdRewardHelper.hasEarnedReward() && System.currentTimeMillis() - AdRewardHelper.videoStartTime < (1800 * 1000)) {
            EventTracker.trackEvent("ad_install_success");
            EventTracker.trackInstall();
            AdRewardHelper.requestVideoCoins();
            PackageChangeReceiver.targetPackage = null;
            dialog.dismiss();
            return;
        }
        // 点击后出现loading，1s，出现提示语句
        progressBar.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.INVISIBLE);
        // Disabled until the delayed task re-enables it, so repeated taps cannot queue several
        // tasks.
        openButton.setClickable(false);
        MyApplication.getMyHanlder().postDelayed(new ConfirmInfoUpdateTask(this), 1000);
    }

}
