/*
 * Permission callback for the storage request of ShareActivity; it acts only on request code 65500
 * and ignores every other code. A grant closes permissionDialog2 if it is showing and then saves
 * the screenshot, passing shareAfterSave. A denial that includes WRITE_EXTERNAL_STORAGE shows that
 * dialog again. A return from another activity with the same code repeats the permission request,
 * so the cycle can run until a grant arrives.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zendalia.traffic.monitor.base.permission.PermissionCallback;
import com.zendalia.traffic.monitor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class SharePermissionListener implements PermissionCallback {

    final ShareActivity activity;

    SharePermissionListener(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Logger.log("Permisson", "onRequestPermissionsGranted :" + requestCode + "--");
        if (requestCode == 65500) {
            if (activity.permissionDialog2 != null) {
                if (activity.permissionDialog2.isShowing()) {
                    activity.permissionDialog2.dismiss();
                }
            }
            // shareAfterSave is read when the grant arrives, so it must be set before the
            // permission request starts.
            activity.saveScreenshot(activity.shareAfterSave);

        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms, ArrayList<String> deniedPermission) {
        Logger.log("Permisson", "onRequestPermissionsDenied :" + requestCode + "--" + perms.size());
        if (requestCode == 65500) {
            if (deniedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.showPermissionDialog2();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log("Permisson", "onRequestActivityResult :" + requestCode + "--");
        if (requestCode == 65500) {
            // this.activity is required here because the parameter named activity hides the field.
            this.activity.requestPermisson(65500, this.activity.permissions);
        }
    }
}
