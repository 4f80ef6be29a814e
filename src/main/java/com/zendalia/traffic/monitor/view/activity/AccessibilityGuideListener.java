/*
 * Dialog button handler for SpeedUpActivity that opens the system accessibility settings screen,
 * records true under the "go_fuzhu" key in SpHelper, and then closes the dialog.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.android.utilslibrary.SpHelper;

class AccessibilityGuideListener implements DialogInterface.OnClickListener {

    final SpeedUpActivity activity;

    AccessibilityGuideListener (SpeedUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Request code 2 is the code the platform hands back with the result to SpeedUpActivity.
        activity.startActivityForResult(intent, 2);
        SpHelper.getInstance().putBoolean("go_fuzhu", true);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
