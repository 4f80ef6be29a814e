/*
 * Chrome client for the utility WebView; progress changes are passed straight to the default
 * WebChromeClient handling, and the stored WebViewUtils is never read.
 */
package com.briririx.ssp.base.utils;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

 final class ProgressWebChromeClient extends WebChromeClient {
    private WebViewUtils utils;

    ProgressWebChromeClient(WebViewUtils webViewUtils) {
        utils = webViewUtils;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }
}
