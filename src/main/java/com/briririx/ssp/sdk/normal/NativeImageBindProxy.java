/*
 * Binds image URLs to the one custom image view held for an ad response, asking the response to
 * load each URL into the view at the same index and returning the view array.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

final class NativeImageBindProxy implements HmNativeAd.BindDataProxy<View[], String[]> {

    private CustomImageView imageView;
    private HmNativeAd.NativeResponse response;
    private HmNativeAd.NativeAdBinder binder;

    NativeImageBindProxy(HmNativeAd.NativeAdBinder adBinder, CustomImageView customImageView,
                         HmNativeAd.NativeResponse nativeResponse) {
        binder = adBinder;
        imageView = customImageView;
        response = nativeResponse;
    }

    @Override
    public final View[] BindData(String[] imageUrls) {
        View[] views = new View[1];
        views[0] = imageView;
        // The array has a single slot holding imageView, so with one URL loadImage runs once, with
        // imageView and that URL.
        for (int i = 0; i < imageUrls.length; i++) {
            response.loadImage(views[i],
                    imageUrls[i]);
        }
        return views;
    }
}
