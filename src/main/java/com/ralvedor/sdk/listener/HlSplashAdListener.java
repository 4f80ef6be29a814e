/*
 * Callbacks for a splash ad's display, error, click, close and skip events.
 */
package com.ralvedor.sdk.listener;

/**
 * SplashAd展示监听器
 */
public interface HlSplashAdListener {

    void onDisplayAd();


    void onAdError(String message, int code);

    void onClickAd();

    void onCloseAd();


    void onAdSkip();

}
