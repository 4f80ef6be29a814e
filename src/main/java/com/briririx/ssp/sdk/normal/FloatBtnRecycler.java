/*
 * Runs after a float-button show completes and hands the ad's recycleTask to Utils.postDelayed.
 */
package com.briririx.ssp.sdk.normal;

import app.ad.listener.AdShowListener;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.Utils;

final class FloatBtnRecycler implements AdShowListener {

    private FloatBtnAd ad;

    FloatBtnRecycler(FloatBtnAd ad) {
        this.ad = ad;
    }

    @Override
    public final void onComplete() {
        // The delay is AdConfig2.reloadInterval with a floor of 10000 ms: 3000 becomes 10000 and
        // 30000 stays 30000.
        Utils.postDelayed(ad.recycleTask, Math.max(AdConfig2.reloadInterval, 10 * 1000L));
    }


}
