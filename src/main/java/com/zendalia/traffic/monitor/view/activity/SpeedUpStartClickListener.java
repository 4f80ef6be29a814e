/*
 * View click handler that asks ActivityHolder to finish SpeedUpActivity by its class, not through
 * the stored instance.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;

import com.android.utilslibrary.ActivityHolder;

class SpeedUpStartClickListener implements View.OnClickListener {

    final SpeedUpActivity activity;

    SpeedUpStartClickListener(SpeedUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityHolder.finishActivity(SpeedUpActivity.class);
    }
}
