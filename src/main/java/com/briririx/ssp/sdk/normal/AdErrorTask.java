/*
 * Runnable that, when run, passes its stored error message and code to the ad's current listener.
 * It does nothing if no listener is set at that moment.
 */
package com.briririx.ssp.sdk.normal;

import com.briririx.ssp.sdk.listener.AdListener;

final class AdErrorTask implements Runnable {

    private AbsNormalAd ad;
    private String message;
    private int code;

    AdErrorTask(AbsNormalAd ad, String message, int code) {
        this.ad = ad;
        this.message = message;
        this.code=code;
    }

    @Override
    public final void run() {
        AdListener mAdListener = ad.mAdListener;
        if (mAdListener != null) {
            mAdListener.onAdError(message,code);
        }
    }
}
