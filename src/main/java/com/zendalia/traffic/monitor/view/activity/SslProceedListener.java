/*
 * Dialog button listener that answers a WebView SSL error by calling proceed on the held
 * SslErrorHandler, so the page keeps loading despite the certificate error. The which argument is
 * ignored, so any button it is attached to proceeds.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final SslWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(SslWebViewClient sslWebViewClient, SslErrorHandler handler) {
        this.client = sslWebViewClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
