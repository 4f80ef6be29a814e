/*
 * Positive button of the update dialog. It hands the activity to MonitorUtils.openPlayStore.
 */
package com.zendalia.traffic.monitor.base;

import android.content.DialogInterface;

import com.zendalia.traffic.monitor.utils.MonitorUtils;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    UpdateConfirmClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The AlertDialog button closes the dialog by itself, so only the store is opened here.
        MonitorUtils.openPlayStore(this.activity);
    }
}
