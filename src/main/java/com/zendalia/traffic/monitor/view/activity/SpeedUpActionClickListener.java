/*
 * View click handler that asks SpeedUpActivity to start its overlay permission request; all the
 * logic lives in requestOverlayPermission.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;

class SpeedUpActionClickListener implements View.OnClickListener {

    final SpeedUpActivity activity;

    SpeedUpActionClickListener(SpeedUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestOverlayPermission();
    }
}
