/*
 * Base for normal ads on top of AbstractAd. It starts loads and relays load, display, click, close
 * and error events to the app's AdListener. A static map records the slot used by each live
 * instance, keyed by hashCode. Error and ready callbacks are posted through Utils, and an instance
 * leaves the map on error, on removal, or when its view detaches.
 */
package com.briririx.ssp.sdk.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.AdListener;

import ads.base.views.AbstractAd;

/**
 * @description 普通广告抽象类
 */
public abstract class AbsNormalAd extends AbstractAd {
    /**
     * Shared by all instances: the key is an instance's hashCode and the value is its slot id.
     */
    private static SparseArray<String> sAdIds = new SparseArray<>();
    AdListener mAdListener;

    AbsNormalAd(Context context, String slotId, ConstantPool.AdType pAdType) {
        super(context, AdConfig2.appId, AdConfig2.getPackageName(), slotId, pAdType);
    }

    //加载广告
    public void loadAd() {
        // showAfterLoad is false here and true in loadAndShowAd; both request ads at the view's
        // own size.
        mAdInfo.showAfterLoad = false;
        requestAd(getAdView().getViewSize());
    }

    void loadAndShowAd() {
        mAdInfo.showAfterLoad = true;
        requestAd(getAdView().getViewSize());
    }

    @Override
    public void onAdError(final String message, final int code) {
        sAdIds.remove(hashCode());
        Utils.runInMainThread(new AdErrorTask(this, message, code));
        super.onAdError(message, code);
    }

    @Override
    protected void onCloseAd(final int closeType) {
        // Close type 4 is never forwarded to the listener.
        if (mAdListener != null & closeType != 4) {
            mAdListener.onCloseAd(closeType);
        }

    }

    @Override
    protected void onAdReady() {
        if (mAdListener == null) {
            return;
        }
        Utils.post(new AdReadyTask(this));

    }

    @Override
    protected void onAdViewShow() {
        LogUtils.i("start call onDisplayAd() " + LogUtils.formatDate(System.currentTimeMillis()));
        LogUtils.d("广告展示");
        if (mAdListener != null) {
            mAdListener.onDisplayAd();
        }
    }

    public boolean isAdReady() {
        return mAdInfo.isRendered;
    }

    abstract class NormalAdView extends AdView {

        @SuppressLint("ClickableViewAccessibility")
        protected NormalAdView(Context context) {
            super(context);
        }

        @Override
        protected void onClickAd(int clickStatus) {
            if (mAdListener != null) {
                mAdListener.onClickAd(clickStatus);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            sAdIds.remove(AbsNormalAd.this.hashCode());
        }

    }

    @Override
    protected void removeSelf() {
        super.removeSelf();
        sAdIds.remove(hashCode());
    }

    public void setHjAdListener(AdListener adListener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (adListener != null) {
            mAdListener = adListener;
        }
    }

    @Override
    protected void requestAd(int[] adSize) {
        // A second instance on a slot already in the map only logs, and its request still
        // proceeds. Native ads are never recorded in the map.
        if (sAdIds.indexOfValue(mAdParameter.placementId) != -1) {
            LogUtils.d("一个adSlotId 只支持一个广告位");
        }
        if (!(mAdParameter.adConfig == ConstantPool.AdType.NATIVE)) {
            sAdIds.put(hashCode(), mAdParameter.placementId);
        }
        super.requestAd(adSize);
    }
}
