/*
 * Runnable that passes an error message and code to the ad's native listener when run, doing
 * nothing if no listener is set at that moment.
 */
package com.briririx.ssp.sdk.normal;

final class NativeAdErrorTask implements Runnable {

    private String message;
    private int code;
    private HmNativeAd ad;

    NativeAdErrorTask(HmNativeAd adRef, String msg, int errCode) {
        ad = adRef;
        message = msg;
        code = errCode;
    }

    @Override
    public final void run() {
        if (ad.mNativeListener != null) {
            ad.mNativeListener.onAdError(message, code);
        }
    }

}
