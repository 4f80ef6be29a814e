/*
 * Runnable that tells the given ad's listener onAdReady when it runs.
 */
package com.briririx.ssp.sdk.normal;

final class AdReadyTask implements Runnable {

    private AbsNormalAd ad;

    AdReadyTask(AbsNormalAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        ad.mAdListener.onAdReady();
    }
}
