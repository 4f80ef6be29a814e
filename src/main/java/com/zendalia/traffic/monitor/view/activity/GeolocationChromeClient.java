package com.zendalia.traffic.monitor.view.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {
    final TrafficWebViewActivity activity;

    GeolocationChromeClient(TrafficWebViewActivity trafficWebViewActivity) {
        activity = trafficWebViewActivity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
