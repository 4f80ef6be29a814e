/*
 * Answers a web page's request for the device location by showing a dialog on the owning activity.
 * OK grants the origin access, and Cancel or dismissing the dialog denies it. Each answer passes
 * false as the last argument, so the choice is not retained and the page must ask again next time.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.halo.data.R;

class GeolocationChromeClient extends WebChromeClient {
    final TrafficWebViewActivity activity;

    GeolocationChromeClient(TrafficWebViewActivity trafficWebViewActivity) {
        activity = trafficWebViewActivity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.allow_location, origin))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
