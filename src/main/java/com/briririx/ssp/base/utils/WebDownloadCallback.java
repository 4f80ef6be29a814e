/*
 * Download callback for one URL started from a WebView. On finish or error, the URL is taken out
 * of the shared WebViewUtils.dUrls, and errors are also reported with code -8. The start, close
 * and ready events only log.
 */
package com.briririx.ssp.base.utils;

import app.download.listener.AdCallback;
import app.download.model.DownloadItem;
import app.error.report.ErrorReporter;

/**
 * @description: webview 下载回调
 */

final class WebDownloadCallback implements AdCallback {
    private String url;
    private WebViewUtils utils;

    WebDownloadCallback(WebViewUtils webViewUtils, String s) {
        utils = webViewUtils;
        url = s;
    }

    @Override
    public final void onError(String s) {
        LogUtils.e("fza" + "onDownloadError:");
        // Removing the URL lets DownloadStartListener queue it again instead of showing the
        // in-progress toast.
        utils.dUrls.remove(url);
        ErrorReporter.getInstance().reportError(null,-8,s);
    }

    @Override
    public final void onFinish(final DownloadItem downloadItem) {
        LogUtils.e("fza" + "onDownloaded:" + url);
        utils.dUrls.remove(url);
    }

    @Override
    public final void onStart(final DownloadItem downloadItem) {
        LogUtils.e("fza" + "onDownloadStart:");
    }

    @Override
    public final void onClose() {
        LogUtils.e("fza" + "onOpened:" + url);
    }

    @Override
    public final void onReady(final DownloadItem downloadItem) {
        LogUtils.e("fza" + "onInstalled:" + url);
    }
}
