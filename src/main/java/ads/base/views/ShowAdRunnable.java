/*
 * Asks the host's ad view to display itself and records in mAd.isShow whether that succeeded.
 */
package ads.base.views;

import com.briririx.ssp.base.utils.LogUtils;

final class ShowAdRunnable implements Runnable {

    private AbstractAd view;

    ShowAdRunnable(AbstractAd view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.mAd.isShow = view.getAdView().showAdView();
        LogUtils.d("onAdReach    isShow : " + view.mAd.isShow);
    }
}
