/*
 * Prepares a WebView to show an ad and turns web downloads into tracked download items.
 * initWebView stores the context and applies zoom, JavaScript, viewport, storage and cache
 * settings. It then wires the view to a RewardWebViewClient, a ProgressWebChromeClient and a
 * DownloadStartListener, each given this helper and, where needed, the ad. createDownloadItem
 * packages a download URL together with the ad's tracking URL lists and a WebDownloadCallback.
 */
package com.briririx.ssp.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.HashSet;

import app.ad.request.AdData;
import app.download.model.DownloadItem;

public class WebViewUtils {

    Context mContext;
    HashSet<String> dUrls = new HashSet<>();


    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Context mContext, WebView webView, AdData ad) {
        this.mContext = mContext;
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 19
                && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        // 20 MB, that is 20,971,520 bytes, of app cache, kept in the app's cache directory.
        settings.setAppCacheMaxSize(20 * 1024 * 1024);
        settings.setAppCachePath(mContext.getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        webView.setWebViewClient(new RewardWebViewClient(this, ad));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(new DownloadStartListener(this, ad));
    }

    final DownloadItem createDownloadItem(String str, AdData ad) {
        DownloadItem downloadItem = new DownloadItem();
        // The name is the MD5 of the untrimmed URL while the download URL is trimmed, so " x" and
        // "x" share a URL but get different names.
        downloadItem.setName(KeyUtil.getMD5(str));
        downloadItem.setDownloadUrl(str.trim());
        // The click tracker is filled only when delayMs is 4; for other ads it is left unset.
        if (ad.delayMs == 4) {
            // Each tracker is a list flattened by Arrays.toString, e.g. "[u1, u2]", or "[]" when
            // the list is empty.
            downloadItem.setClickTracker(Arrays.toString(ad.getUrls(1).toArray()));
        }
        downloadItem.setDownloadStartTracker(Arrays.toString(ad.getUrls(4).toArray()));
        downloadItem.setDownloadedTracker(Arrays.toString(ad.getUrls(5).toArray()));
        downloadItem.setInstallStartTracker(Arrays.toString(ad.getUrls(7).toArray()));
        downloadItem.setInstalledTracker(Arrays.toString(ad.getUrls(6).toArray()));
        downloadItem.setOpenTracker(Arrays.toString(ad.getUrls(8).toArray()));
        // The callback receives the raw URL as passed in, before trimming.
        downloadItem.setCallback(new WebDownloadCallback(this, str));
        return downloadItem;
    }
}
