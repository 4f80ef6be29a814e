/*
 * Cancel button of the phone-state rationale dialog.
 */
package com.zendalia.traffic.monitor.base;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DismissDialogClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the activity's stored dialog rather than the passed interface. It relies on
        // showPermissionDialog having set that field.
        this.activity.permissionDialog.dismiss();
    }
}
