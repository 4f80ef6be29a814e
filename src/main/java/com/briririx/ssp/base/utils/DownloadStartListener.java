/*
 * Handles WebView download requests from an ad page. Each non-empty URL with a positive content
 * length that is not already in the shared WebViewUtils.dUrls collection is added there and queued
 * with DownloadManager, and its URL is remembered in pendingRequest. A URL already in dUrls only
 * shows a toast.
 */
package com.briririx.ssp.base.utils;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import ad.core.AdSession;
import app.download.DownloadManager;
import app.ad.request.AdData;

/**
 * @description:webView 下载监听器
 */

 final class DownloadStartListener implements DownloadListener {
    private WebViewUtils utils;
    private AdSession pendingRequest;
    private AdData adSession;

    DownloadStartListener(WebViewUtils webViewUtils, AdData adData) {
        utils = webViewUtils;
        adSession = adData;
    }

    @Override
    public final void onDownloadStart(String downloadUrl, String s1, String s2, String s3, long l) {
        LogUtils.e("fza" + "downloadUrl:" + downloadUrl);
        // An empty URL, or a content length of zero or less, is ignored and nothing is queued.
        if (TextUtils.isEmpty(downloadUrl) || l <= 0) return;

        if (utils.dUrls.contains(downloadUrl)) {
            Utils.showToastSafe("正在下载中...");
            return;
        }

        // This branch handles a repeat of the last queued URL. If the app under its UUID MD5 is
        // installed, it is opened instead; if opening fails, nothing is queued. If the app is not
        // installed, the URL is queued again.
        if (pendingRequest != null && downloadUrl.equals(pendingRequest.getKey())) {
            String md5 = pendingRequest.getUuidMd5();
            DownloadManager.getInstance(utils.mContext);
            if (DownloadManager.isAppInstalled(md5)) {
                DownloadManager.getInstance(utils.mContext);
                if (DownloadManager.openApp(md5, -1)) {
                    LogUtils.i("WebView 打开 已安装 app--->" + md5);
                    return;
                }
            } else {
                utils.dUrls.add(downloadUrl);
                DownloadManager.getInstance(utils.mContext).enqueue(utils.createDownloadItem(downloadUrl, adSession));
                pendingRequest = new AdSession(downloadUrl, l);
            }
            return;
        }
        utils.dUrls.add(downloadUrl);
        DownloadManager.getInstance(utils.mContext).enqueue(utils.createDownloadItem(downloadUrl, adSession));
        pendingRequest = new AdSession(downloadUrl, l);
    }
}
