package com.briririx.ssp.sdk.listener;

import android.view.View;

/**
 * Events of a native ad of the own SSP; onAdReach hands over the ad's view, bound and ready to be
 * added to the caller's layout.
 */
public interface NativeAdListener {

    void onAdError(String message, int code);

    void onAdReach(View adView);

    void onAdClick();

    void onAdClose();
}
