package com.zendalia.traffic.monitor.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry keyed by request code; a callback stays until clearRequest, and a reused code
 * replaces the earlier one.
 */
public class PermissionHelper {

    // hold callbacks
    // removed by clearRequest
    private static SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    // pending requests
    // removed by removePendingRequest
    private static ArrayList<Integer> pendingRequests = new ArrayList<>();

    /**
     * Request the permissions at run time.
     *
     * @param activity     Activity
     * @param requestCode  Request permission code,Unique in Activity
     * @param permissions  Request permissions
     * @param callback     callback returns permission result
     */
    public static void requestPermissions(Activity activity,
                                          int requestCode,
                                          String[] permissions,
                                          PermissionCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("checkSelfPermission : context cannot null!");
        }

        // Stored before any early return, so the callback exists even when the grant is reported
        // at once.
        callbacks.put(requestCode, callback);

        // Below API 23 permissions are granted at install time, so the callback fires straight
        // away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // on earlier versions always return PackageManager.PERMISSION_GRANTED
            notifyGranted(activity, callback, requestCode);
            return;
        }

        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        // Only permissions not yet held are requested; if all are held, no system dialog is shown.
        if (deniedPermissions.size() == 0) {
            notifyGranted(activity, callback, requestCode);
        } else {
            requestPermissionsCompat(activity, requestCode,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]));
        }
    }

    /**
     * Removes the request code from the pending requests.
     */
    public static void removePendingRequest(int requestCode) {
        if (pendingRequests.contains(requestCode)) {
            // Cast to Object so the value overload is used; remove(int) would treat the code as an
            // index.
            pendingRequests.remove((Object)requestCode);
        }
    }


    /**
     * Does nothing when no callback is registered for the code, even if a pending mark exists.
     */
    public static void clearRequest(int requestCode) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            callbacks.remove(requestCode);
            removePendingRequest(requestCode);
        }
    }

    /**
     * get the denied permissions: android SDK >= 23.
     *
     * @return List<String> denied permissions.
     */
    public static List<String> getDeniedPermissions(Context context, String...permissions) {
        if (context == null) {
            throw new IllegalArgumentException("checkSelfPermission : context cannot null!");
        }

        List<String> deniedPermissions = new ArrayList<>();

        // Below API 23 the list is always empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // on earlier versions always return PackageManager.PERMISSION_GRANTED
            return deniedPermissions;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    /**
     * Notifies the callback of the grant on the main thread.
     *
     * @param activity     Activity
     * @param callback     callback return result
     * @param requestCode  requestCode
     */
    private static void notifyGranted(Activity activity, PermissionCallback callback, int requestCode) {
        // Thread id 1 is taken as the main thread; any other thread posts the callback through
        // runOnUiThread.
        if (Thread.currentThread().getId() != 1) {
            activity.runOnUiThread(new PermissionRunnable(callback, requestCode));
        } else {
            callback.onPermissionGranted(requestCode);
        }
    }

    /**
     * Dispatches the result of a permission request to its callback.
     */
    public static void onRequestPermissionsResult(Activity activity,
                                                  int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults) {
        ArrayList<String> rationale = new ArrayList<>();
        ArrayList<String> notRemind = new ArrayList<>();

        // grantResults is read by the index of permissions, so both arrays must have the same
        // length.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // do nothing if permission has granted
            } else {
                // The system returns false here when the user chose not to be asked again, so
                // these permissions can only be granted in settings.
                if (!shouldShowRationale(activity, permission)) {
                    //never show hint(no prompt)
                    notRemind.add(permission);
                } else {
                    // show reason(user deny)
                    rationale.add(permission);
                }
            }
        }

        // Results for codes without a registered callback are dropped. An empty result, as on a
        // cancelled request, is not reported.
        if (callbacks.get(requestCode) != null && grantResults.length > 0) {
            if (rationale.isEmpty() && notRemind.isEmpty()) {
                callbacks.get(requestCode).onPermissionGranted(requestCode);
            } else {
                callbacks.get(requestCode).onPermissionDenied(requestCode, rationale, notRemind);
            }
        }
    }

    /**
     * request permissions.
     *
     * @param activity      {@link Activity}
     * @param requestCode   request code
     * @param permissions   permissions
     */
    private static void requestPermissionsCompat(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * should show rationale.
     *
     * @param activity      {@link Activity}
     * @param permission    target permission
     */
    private static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * hint user grant permission dialog builder
     *
     * @param activity Activity
     */
    public static PermissionRationaleDialog rationaleBuilder(Activity activity) {
        return new PermissionRationaleDialog(activity);
    }

    /**
     * Forwards an activity result to the callback of a pending request.
     *
     * @param requestCode   requestCode
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded only after markPendingRequest, which OpenSettingsListener calls before opening
        // the settings screen.
        if (callbacks.get(requestCode) != null && pendingRequests.contains(requestCode)) {
            callbacks.get(requestCode).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * mark pending request
     */
    public static void markPendingRequest(int requestCode) {
        // Kept free of duplicates so one removePendingRequest clears the mark.
        if (!pendingRequests.contains(requestCode)) {
            pendingRequests.add(requestCode);
        }
    }
}
