/*
 * Runs after a banner show completes. It hands the banner's recycleTask to Utils.postDelayed with
 * AdConfig2.bannerRefreshInterval as the delay, so every completed show queues it again.
 */
package com.briririx.ssp.sdk.normal;

import app.ad.listener.AdShowListener;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.Utils;

final class BannerRecycler implements AdShowListener {
    private HmBannerAd ad;

    BannerRecycler(HmBannerAd hmBannerAd) {
        ad = hmBannerAd;
    }

    @Override
    public final void onComplete() {
        Utils.postDelayed(ad.recycleTask, AdConfig2.bannerRefreshInterval);
    }
}
