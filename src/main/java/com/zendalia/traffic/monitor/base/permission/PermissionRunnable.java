/*
 * Posted to the UI thread by PermissionHelper.notifyGranted to report a grant for its request code
 * to the stored callback.
 */
package com.zendalia.traffic.monitor.base.permission;

/**
 * 权限同意回调
 */
final class PermissionRunnable implements Runnable {

    final PermissionCallback callback;

    final int requestCode;

    PermissionRunnable(PermissionCallback callback, int requestCode) {
        this.callback       = callback;
        this.requestCode    = requestCode;
    }

    @Override
    public void run() {
        callback.onPermissionGranted(requestCode);
    }
}
