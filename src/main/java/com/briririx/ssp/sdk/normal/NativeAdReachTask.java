/*
 * Runnable that delivers loaded native ads: a non-null, non-empty list is bound into a new binder
 * built on the app context and reported through onAdReach; a null or empty list is reported as
 * error code -7.
 */
package com.briririx.ssp.sdk.normal;

import com.briririx.ssp.base.utils.Utils;

import java.util.List;

final class NativeAdReachTask implements Runnable {

    private HmNativeAd ad;
    private List nativeAds;

    NativeAdReachTask(HmNativeAd adRef, List list) {
        ad = adRef;
        nativeAds = list;
    }

    @Override
    public final void run() {
        if (nativeAds != null && nativeAds.size() > 0) {
            final HmNativeAd.NativeAdBinder binder = ad.new NativeAdBinder(Utils.getContext());
            binder.bind(nativeAds, ad.mNativeListener);
            ad.mNativeListener.onAdReach(binder);
        } else {
            ad.mNativeListener.onAdError("广告返回为空", -7);
        }
    }
}
