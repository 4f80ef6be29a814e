/*
 * Close handler for a native ad view: each click runs the response's close handling first and then
 * the listener's onAdClose callback.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

import com.briririx.ssp.sdk.listener.NativeAdListener;

final class NativeAdCloseListener implements View.OnClickListener {

    private HmNativeAd.NativeAdBinder binder;
    private HmNativeAd.NativeResponse response;
    private NativeAdListener listener;

    NativeAdCloseListener(HmNativeAd.NativeAdBinder adBinder,
                          HmNativeAd.NativeResponse nativeResponse, NativeAdListener adListener) {
        binder = adBinder;
        response = nativeResponse;
        listener = adListener;
    }

    @Override
    public final void onClick(View view) {
        response.handleClose();
        listener.onAdClose();
    }
}
