/*
 * Gets the float button's next ad through the owning check task. When there is one, it clears the
 * ad's isShow flag and passes it to onAdReach; any exception is only printed.
 */
package com.briririx.ssp.sdk.normal;

import app.ad.request.AdData;

final class NextAdTask implements Runnable {

    private FloatBtnCheckTask owner;

    NextAdTask(FloatBtnCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            AdData mAd= owner.ad.getNextAd();
            if (mAd != null) {
                mAd.isShow=false;
                owner.ad.onAdReach(mAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
