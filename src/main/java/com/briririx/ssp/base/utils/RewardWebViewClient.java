/*
 * WebView client for reward-video pages that reports an ad click when the page navigates. When the
 * ad data allows it, the type-1 tracking URLs are sent through TrackerCache with a
 * WebViewCallback. Loading itself is always left to the default WebViewClient.
 */
package com.briririx.ssp.base.utils;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ad.request.AdData;
import app.tracker.report.TrackerCache;

final class RewardWebViewClient extends WebViewClient {
    private WebViewUtils utils;
    private AdData adSession;

    RewardWebViewClient(WebViewUtils webViewUtils, AdData adData) {
        utils = webViewUtils;
        adSession = adData;
    }

    @Override
    public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        LogUtils.e("fza RewardVideo: shouldOverrideUrlLoading" + s);
        // The click is reported only when retryCount is exactly 1 and clickable is false. Key 1 is
        // then removed from trackUrls even when its list was empty.
        if (adSession != null && adSession.retryCount == 1 && !adSession.clickable) { //广告点击条件
            if (adSession.getUrls(1).size() > 0) {
                TrackerCache.getInstance();
                TrackerCache.sendUrlsWithCallback(1, new WebViewCallback(this), adSession.getUrls(1));
            }
            adSession.trackUrls.remove(1);
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }
}
