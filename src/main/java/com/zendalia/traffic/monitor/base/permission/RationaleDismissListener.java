/*
 * Default negative-button action for the rationale dialog: it dismisses the clicked dialog, skips
 * null, and leaves callbacks and pending codes untouched.
 */
package com.zendalia.traffic.monitor.base.permission;

import android.content.DialogInterface;

class RationaleDismissListener implements DialogInterface.OnClickListener {

    final PermissionRationaleDialog dialog;

    RationaleDismissListener(PermissionRationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
