/*
 * Dialog button listener that answers a WebView SSL error by cancelling through the held
 * SslErrorHandler, which stops the page load. The which argument is ignored, so any button it is
 * attached to cancels.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final SslWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(SslWebViewClient sslWebViewClient, SslErrorHandler sslErrorHandler) {
        this.client = sslWebViewClient;
        this.handler = sslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
