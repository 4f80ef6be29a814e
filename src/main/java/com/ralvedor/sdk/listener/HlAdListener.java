package com.ralvedor.sdk.listener;

/**
 * Banner and interstitial events for the app.
 */
public interface HlAdListener {

    void onAdReady();

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    /**
     * Errors pass a readable message and a numeric code, in that order.
     */
    void onAdError(String message, int code);
}
