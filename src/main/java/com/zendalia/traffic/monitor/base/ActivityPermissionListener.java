/*
 * Reacts to the results of the phone-state permission request that BaseActivity starts. Each
 * callback acts only when the request code matches the activity's current mustRequestCode. A
 * denial either asks again or shows the rationale dialog. A grant closes that dialog, checks usage
 * access, and then notifies the PermissionManager listeners.
 */
package com.zendalia.traffic.monitor.base;

import android.app.Activity;
import android.content.Intent;

import com.zendalia.traffic.monitor.base.permission.PermissionCallback;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.helper.PermissionManager;

import java.util.ArrayList;
import java.util.List;

class ActivityPermissionListener implements PermissionCallback {
    final BaseActivity activity;

    ActivityPermissionListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any activity result carrying this request code starts the permission request over, so
        // the state is read again after the user comes back.
        if (requestCode == this.activity.mustRequestCode) {
            this.activity.requestPermisson();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> rationale, ArrayList<String> notRemind) {
        if (requestCode == this.activity.mustRequestCode) {
            // If notRemind holds the permission, the rationale dialog is shown. Otherwise
            // the request is repeated at once.
            if (notRemind.contains("android.permission.READ_PHONE_STATE")) {
                this.activity.showPermissionDialog();
            } else {
                this.activity.requestPermisson();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == this.activity.mustRequestCode) {
            // The rationale dialog may still be open when the grant arrives, for example after the
            // user allowed it from elsewhere. It is closed here so it doesn't stay on screen.
            if (this.activity.permissionDialog != null && this.activity.permissionDialog.isShowing()) {
                this.activity.permissionDialog.dismiss();
            }
            Logger.log("fza", "onRequestPermissionsGranted");
            // A phone-state grant alone is not enough. Without usage access the activity shows the
            // dialog that leads to the usage access settings.
            if (!MonitorUtils.hasUsageStatsPermission()) {
                this.activity.showReadNetworkStatsPermission();
            }
            // Listeners are notified whether usage access is present or not. BaseActivity.onResume
            // notifies them again once access is granted from settings.
            PermissionManager.getInstance().notifyAllListeners();
        }
    }
}
