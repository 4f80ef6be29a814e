/*
 * Button handler of the usage access dialog. It sends the user to the usage access settings and
 * closes the dialog.
 */
package com.zendalia.traffic.monitor.base;

import android.content.DialogInterface;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    OpenSettingsClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Opening settings first sets needSettingReturn, so BaseActivity.onResume checks for the
        // permission on return.
        this.activity.openUsageAccessSettings();
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
