/*
 * Checks that a shown ad is really visible before it enables the close button and sends the
 * tracking event. If the screen is off, run reports an error and stops. Otherwise it polls
 * Utils.isViewCovered(view, 0.5f) about every 500 ms for up to roughly 3 seconds. A timeout or a
 * false ad.isShow records a failure, and only a view that stops being covered reaches showCloseBtn
 * and trackEvent.
 */
package ads.base.views;

import android.view.View;

import app.ad.request.AdData;
import com.briririx.ssp.base.core.common.ConstantPool;
import app.error.report.ErrorReporter;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

final class CheckViewRunnable implements Runnable {

    private View view;
    private AdData ad;
    private AbstractAd adView;


    CheckViewRunnable(AbstractAd view, View contentView, AdData ad) {
        this.adView = view;
        this.view = contentView;
        this.ad = ad;
    }

    @Override
    public final void run() {
        /**判断屏幕是否点亮*/
        if (!adView.isScreenOn()) {
            ErrorReporter.getInstance().reportError(adView.mErrorInfo, -5, "手机屏幕没有点亮");
            return;
        }
        long t = System.currentTimeMillis();
        // If the first check already returns false, the loop body never runs and ad.isShow is not
        // checked at all.
        while (Utils.isViewCovered(view, 0.5f)) {
            if ((System.currentTimeMillis() - t) >= 3000L) {
                if (adView.mAdInfo.isAttached || ad.viewType == ConstantPool.AdType.NATIVE.getValue()) {
                    //广告被遮挡
                    ad.isShow = false;
                    LogUtils.d("广告被遮挡");
                    ErrorReporter.getInstance().reportError(adView.mErrorInfo, -5, "广告被遮挡");
                } else {
                    //未被加载到父布局中 或 被遮挡
                    ad.isShow = false;
                    LogUtils.d("3秒内没有被加载到父布局中");
                    adView.onAdError("3秒内没有被加载到父布局中", -5);
                }
                return;
            } else {
                try {
                    // This blocks whichever thread runs the runnable; an interrupt is only logged
                    // and polling continues.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!ad.isShow) {
                    LogUtils.d("checkView 广告展现失败");
                    String desc = "广告展现失败 mAdInfo.isShow = " + ad.isShow;
                    adView.onAdError(desc, -5);
                    return;
                }
            }
        }
        adView.showCloseBtn(view);
        adView.mAdController.trackEvent(ad, 0);
    }
}
