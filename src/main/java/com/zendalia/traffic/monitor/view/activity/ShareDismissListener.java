/*
 * Dialog button handler that closes the permissionDialog2 of ShareActivity rather than the dialog
 * passed in, so that field must be non-null when clicked.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnClickListener {

    final ShareActivity activity;

    ShareDismissListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionDialog2.dismiss();
    }
}
