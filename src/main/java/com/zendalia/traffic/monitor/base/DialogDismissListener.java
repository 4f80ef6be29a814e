/*
 * Dialog button listener that dismisses the activity's permissionDialog field, whichever dialog or
 * button triggered the click.
 */
package com.zendalia.traffic.monitor.base;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BaseMvpLecActivity activity;

    DialogDismissListener(BaseMvpLecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionDialog.dismiss();
    }
}
