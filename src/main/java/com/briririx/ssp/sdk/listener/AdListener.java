package com.briririx.ssp.sdk.listener;

/**
 * Events of a banner, insert or splash ad of the own SSP. The int of a click is the ad's click
 * action, the int of a close how it was closed (2 by the user).
 */
public interface AdListener {

    void onAdReady();

    void onAdError(String message, int code);

    void onDisplayAd();

    void onClickAd(int type);

    void onCloseAd(int type);
}
