package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.ViewGroup;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;

/**
 * Full-screen splash ad. Once shown it counts down from the show time on its skip button (when
 * showCountDown) and closes itself after the auto-close time; tapping the skip button closes it
 * at once. After it closes, and after a failure when setIsJumpTargetWhenFail(true), the activity
 * of intentClass (if any) is started.
 */
public class HmSplashAd extends AbsNormalAd {
    private Activity mActivity;
    private Class mIntentClass;
    private boolean jumpWhenFail;
    private int autoCloseTime = 5000;
    private boolean showCountDown = true;
    private int showAdTime = 5000;
    /** ms the ad has been shown */
    private int shownTime;
    private final Runnable countDownTask = new CountDownTask();

    public HmSplashAd(Activity activity, Class intentClass, String slotId) {
        super(activity, slotId, ConstantPool.AdType.SPLASH);
        Utils.putSpInt(ConstantPool.AdType.SPLASH.getValue());
        mActivity = activity;
        mIntentClass = intentClass;
    }

    public void setIsJumpTargetWhenFail(boolean jump) {
        jumpWhenFail = jump;
    }

    /**
     * ms after which the shown ad closes itself.
     */
    public void setAutoCloseTime(int ms) {
        autoCloseTime = ms;
    }

    public void showCountDown(boolean show) {
        showCountDown = show;
    }

    /**
     * ms the countdown on the skip button starts from.
     */
    public void setShowAdTime(int ms) {
        showAdTime = ms;
    }

    @Override
    protected SplashAdView createAdView(Context context) {
        return new SplashAdView(context);
    }

    /**
     * Puts the ad over the activity when the caller has not placed it, then starts the countdown.
     */
    @Override
    protected void onAdViewShow() {
        if (getAdView().getParent() == null) {
            mActivity.addContentView(getAdView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shownTime = 0;
        Utils.postDelayed(countDownTask, 1000);
        super.onAdViewShow();
    }

    @Override
    public void onAdError(String message, int code) {
        super.onAdError(message, code);
        if (jumpWhenFail) {
            jumpToTarget();
        }
    }

    @Override
    protected void onAdClose(int closeType) {
        Utils.removeCallbacks(countDownTask);
        removeSelf();
        jumpToTarget();
    }

    private void jumpToTarget() {
        if (mIntentClass != null && !mActivity.isFinishing()) {
            mActivity.startActivity(new Intent(mActivity, mIntentClass));
        }
    }

    public final class SplashAdView extends NormalAdView {

        SplashAdView(Context context) {
            super(context);
        }

        @Override
        public final int[] getViewSize() {
            return new int[]{screenSizes[0], screenSizes[1]};
        }

        @Override
        protected final void drawView(Canvas canvas) {
            drawText(canvas, getSmartSize(18), "广告", getSmartSize(12), Gravity.LEFT | Gravity.BOTTOM);
            int secondsLeft = Math.max(0, (showAdTime - shownTime + 999) / 1000);
            drawCloseView(canvas, getSmartSize(24), showCountDown ? "跳过 " + secondsLeft : "跳过", getSmartSize(40));
        }
    }

    /**
     * Ticks each second while the ad shows: redraws the skip button, and closes the ad (type 3)
     * once the auto-close time has passed.
     */
    private final class CountDownTask implements Runnable {
        @Override
        public void run() {
            shownTime += 1000;
            if (shownTime >= autoCloseTime) {
                closeView(3);
                return;
            }
            getAdView().innerView.getView().postInvalidate();
            Utils.postDelayed(this, 1000);
        }
    }
}
