package com.zendalia.traffic.monitor.base.permission;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives results for one request code. onPermissionGranted may run synchronously inside
 * requestPermissions when nothing needs asking; onActivityResult only follows a request marked
 * pending.
 */
public interface PermissionCallback {
    /**
     * Permission granted.
     *
     * @param requestCode Request permission code,Unique in Activity
     */
    public void onPermissionGranted(int requestCode);

    /**
     * Permission denied.
     *
     * @param requestCode Request permission code,Unique in Activity
     * @param rationale Denied permissions for which a rationale may still be shown
     * @param notRemind Denied permissions for which no rationale should be shown
     */
    public void onPermissionDenied(int requestCode, List<String> rationale, ArrayList<String> notRemind);

    /**
     * Activity result of a pending permission request.
     *
     * @param activity    Activity
     * @param requestCode Request permission code,Unique in Activity
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
