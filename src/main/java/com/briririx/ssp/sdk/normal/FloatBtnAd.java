/*
 * Floating-button ad that hands out a list of ads in turn and schedules recycleTask to act on it
 * later. Once floatAdResponseSuccess stores the list, attaching the view schedules recycleTask
 * instead of loading again. Click-state changes and recoverable errors post or cancel recycleTask
 * through Utils, and detaching the view cancels it.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.core.click.api.listener.ClickAdListener;
import app.ad.request.AdData;
import app.error.report.ErrorReporter;

import java.util.List;

/**
 * @description：浮动按钮
 */
public class FloatBtnAd extends AbsNormalAd implements ClickAdListener {
    private int currentPostion = 1;//轮播的position
    private List<AdData> mAdList;
    private boolean isShow;

    public FloatBtnAd(Activity activity, String slotId) {
        super(activity, slotId, ConstantPool.AdType.FLOATAD);
        setTrackerTaskListener(new FloatBtnRecycler(this));
        setClickAdListener(this);
    }

    @Override
    public void floatAdResponseSuccess(List<AdData> adDatas) {
        isShow = true;
        mAdList = adDatas;
    }

    /**
     * Cycles through the list. With 3 ads, calls return index 1, then 2, then 0 (resetting the
     * position to 1), then 1, 2, 0 again; with 1 ad, index 0 every time. Returns null when there
     * is no list or it is empty.
     */
    final AdData getNextAd() {
        try {
            if (mAdList != null && mAdList.size() > 0) {
                if (currentPostion < mAdList.size()) {
                    return mAdList.get(currentPostion++);
                } else {
                    currentPostion = 1;
                    return mAdList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onAdClose(int clickStatus) {
        removeSelf();
    }


    @Override
    public void onAdError(String msg, int code) {
        // Recoverable codes (6, -1280, -2, -3, -4) keep the ad alive. The listener is told,
        // recycleTask is posted again after reloadInterval or 60000 ms, whichever is larger, and
        // the error is reported. Any other code goes through the base handling, which also drops
        // the slot entry.
        if (!canReloadAd(code)) {
            super.onAdError(msg, code);
        } else {
            if (mAdListener != null) {
                mAdListener.onAdError(msg, code);
            }
            Utils.postDelayed(recycleTask, Math.max(AdConfig2.reloadInterval, 60 * 1000));
            ErrorReporter.getInstance().reportError(mErrorInfo, code, msg);
        }
    }

    private boolean canReloadAd(int code) {
        return code == 6
                || code == -1280
                || code == -2
                || code == -3
                || code == -4
                ;
    }

    Runnable recycleTask = new FloatBtnCheckTask(this);

    /**
     * States 2, 17 and 18 post recycleTask after 1000 ms; states 1 and 16 cancel a pending one;
     * all other states are ignored.
     */
    @Override
    public void onClickAdStateChang(int state) {
        switch (state) {
            case 2:
            case 17:
            case 18:
                Utils.postDelayed(recycleTask, 1000);
                break;
            case 1:
            case 16:
                Utils.removeCallbacks(recycleTask);
                break;
            default:
                break;

        }
    }

    public final class FloatBtnAdView extends NormalAdView {


        FloatBtnAdView(Context context) {
            super(context);
        }

        @Override
        public int[] getViewSize() {
            // Fixed 104 by 104 size, requested when this view triggers loadAndShowAd.
            return new int[]{104, 104};
        }


        @Override
        protected final void onAttachedToWindow() {
            super.onAttachedToWindow();
            LogUtils.d("onAttachedToWindow");
            // After a list has arrived, reattaching waits for recycleTask (reloadInterval, but at
            // least 10000 ms) rather than loading again. Before any list arrives, attaching loads
            // and shows.
            if (isShow) {
                Utils.postDelayed(recycleTask, Math.max(AdConfig2.reloadInterval, 10000));
            } else {
                loadAndShowAd();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            LogUtils.d("onDetachedFromWindow");
            // A pending recycleTask is cancelled first; the base class then drops this ad's slot
            // entry.
            Utils.removeCallbacks(recycleTask);
            super.onDetachedFromWindow();
        }

        @Override
        protected final void drawView(Canvas canvas) {
            drawText(canvas, getSmartSize(10), "广告|云帆", 0, 7, 85);
            drawCloseView(canvas, getSmartSize(25), null, 0, 10);
        }
    }

    @Override
    protected NormalAdView createAdView(Context pContext) {
        return new FloatBtnAdView(pContext);
    }
}
