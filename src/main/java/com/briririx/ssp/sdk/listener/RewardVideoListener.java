package com.briririx.ssp.sdk.listener;

/**
 * Events of a reward video of the own SSP: onSuccess when the ad has arrived, onPlayEnd when it
 * was watched to the end.
 */
public interface RewardVideoListener {

    void onSuccess();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onPlayEnd();

    void onError(int code, String message);

    void onCacheSuccess();

    void onCacheFailed();
}
