/*
 * WebView client for the traffic web view activity. Its only override hands SSL errors to the base
 * WebViewClient, whose default handling cancels the load, so a page with a certificate error is
 * not shown.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslWebViewClient extends WebViewClient {

    final TrafficWebViewActivity activity;

    SslWebViewClient(TrafficWebViewActivity trafficWebViewActivity) {
        activity = trafficWebViewActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
