/*
 * Handles permission results for BaseMvpLecActivity, acting only when the request code matches the
 * activity's current requestCode. A denial or an activity result leads to asking again, or to the
 * rationale dialog once the user has chosen not to be asked. A grant only closes that dialog.
 */
package com.zendalia.traffic.monitor.base;

import android.app.Activity;
import android.content.Intent;

import com.zendalia.traffic.monitor.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

class BaseMvpLecPermissionListener implements PermissionCallback {
    final BaseMvpLecActivity activity;

    BaseMvpLecPermissionListener(BaseMvpLecActivity baseMvpLecActivity) {
        this.activity = baseMvpLecActivity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Coming back with the matching code asks again, so the permission state is read afresh.
        if (requestCode == this.activity.requestCode) {
            this.activity.requestPhoneStatePermission(this.activity.requestCode);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> rationale, ArrayList<String> notRemind) {
        if (requestCode == this.activity.requestCode) {
            // If notRemind contains the permission, the rationale dialog appears. Otherwise
            // the request is sent again.
            if (notRemind.contains("android.permission.READ_PHONE_STATE")) {
                this.activity.showPermissionDialog();
            } else {
                this.activity.requestPhoneStatePermission(this.activity.requestCode);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Unlike BaseActivity's listener, a grant does not check usage access or notify other
        // listeners. It only closes an open rationale dialog.
        if (requestCode == this.activity.requestCode && this.activity.permissionDialog != null && this.activity.permissionDialog.isShowing()) {
            this.activity.permissionDialog.dismiss();
        }
    }
}
