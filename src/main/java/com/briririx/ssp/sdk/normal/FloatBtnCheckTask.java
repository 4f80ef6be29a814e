/*
 * While the float button's view is attached to a window, hands a NextAdTask to TaskExecutor to
 * load the next ad. A detached view is skipped.
 */
package com.briririx.ssp.sdk.normal;

import com.zendalia.traffic.monitor.utils.TaskExecutor;

final class FloatBtnCheckTask implements Runnable {

    final FloatBtnAd ad;

    FloatBtnCheckTask(FloatBtnAd ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        if (ad.getAdView().isAttachToWindow()) {
            TaskExecutor.getInstance().execute(new NextAdTask(this));
        }
    }
}
