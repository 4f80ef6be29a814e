/*
 * Click handler for a native ad view: on each click it first lets the ad response handle the
 * click, then tells the ad listener, in that order.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

import com.briririx.ssp.sdk.listener.NativeAdListener;

final class NativeAdClickListener implements View.OnClickListener {

    private HmNativeAd.NativeAdBinder binder;
    private HmNativeAd.NativeResponse response;
    private NativeAdListener listener;

    NativeAdClickListener(HmNativeAd.NativeAdBinder adBinder,
                          HmNativeAd.NativeResponse nativeResponse, NativeAdListener adListener) {
        binder = adBinder;
        response = nativeResponse;
        listener = adListener;

    }

    @Override
    public final void onClick(View view) {
        response.handleClick(view);
        listener.onAdClick();
    }
}
