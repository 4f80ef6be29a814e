/*
 * Reloads a banner only while its view is attached to a window and a current ad exists. It clears
 * that ad's isShow flag, requests again with the banner's stored parameter and error info, and
 * prints any exception.
 */
package com.briririx.ssp.sdk.normal;

final class BannerRefreshTask implements Runnable {
    private HmBannerAd ad;

    BannerRefreshTask(HmBannerAd bannerAd) {
        ad = bannerAd;
    }

    public final void run() {
        if (ad.getAdView().isAttachToWindow()) {
            try {
                if (ad.mAd != null) {
                    ad.mAd.isShow = false;
                    ad.requestAd(ad.mAdParameter, ad.mErrorInfo, ad);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
