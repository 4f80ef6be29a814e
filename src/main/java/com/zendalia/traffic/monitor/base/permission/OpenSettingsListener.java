/*
 * Positive-button action of the rationale dialog. It marks the dialog's request code as pending,
 * then opens this app's system details settings page for a result under that same code.
 */
package com.zendalia.traffic.monitor.base.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class OpenSettingsListener implements DialogInterface.OnClickListener {

    final PermissionRationaleDialog dialog;

    OpenSettingsListener(PermissionRationaleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Marked before launching because PermissionHelper.onActivityResult forwards results only
        // for codes that are pending and have a callback.
        PermissionHelper.markPendingRequest(dialog.requestCode);
        Activity activity = dialog.activity;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, dialog.requestCode);
    }
}
