/*
 * Permission callback tied to one tools fragment. It holds a direct reference to that fragment, so
 * the fragment stays reachable for as long as the callback is held.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import android.app.Activity;
import android.content.Intent;

import com.zendalia.traffic.monitor.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Granting the location permission reads the signal again; denying or an activity result leaves
 * the fragment unchanged.
 */
class ToolsPermissionCallback implements PermissionCallback {
    final ToolsFragment fragment;

    ToolsPermissionCallback(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // requestCode is not checked, so a grant for any request code made through this callback
        // refreshes the signal.
        fragment.refreshSignal();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions,
                                   ArrayList<String> userRejectCount) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
