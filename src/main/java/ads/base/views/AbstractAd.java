/*
 * Drives a non-reward ad placement: it builds the request parameters from its constructor
 * arguments and hands requests, click and event tracking and image loads to an AdController, then
 * receives the results through the AdListener2 callbacks. When a single ad arrives, it is rendered
 * into the lazily created AdView. A render failure goes to onAdError; otherwise the code either
 * signals readiness or posts a ShowAdRunnable and queues a view check. Native results are wrapped
 * as NativeResponseImpl objects, and float results go to a hook. The inner AdView wraps the
 * controller's AdInnerView, sizes itself from getViewSize, draws the close button and turns clicks
 * into tracking calls, keeping its state in the owner's AdInfo.
 */
package ads.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.DrawableUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.NativeEventListener;
import com.briririx.ssp.sdk.normal.HmNativeAd;
import com.briririx.ssp.sdk.normal.NativeResponseImpl;

import ad.core.AdFlags;
import ad.core.manager.AdSdkManager;
import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.error.report.ErrorInfo;
import app.error.report.ErrorReporter;
import ad.core.click.api.controller.AdController;
import ad.core.click.api.controller.AdInnerView;
import app.ad.listener.AdListener2;
import ad.core.click.api.listener.ClickAdListener;
import app.ad.listener.AdShowListener;
import com.zendalia.traffic.monitor.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAd implements AdListener2 {
    public AdData mAd;
    public RequestConfig mAdParameter;
    /**
     * 封装广告显示时需要的参数
     */
    protected AdInfo mAdInfo;
    public ErrorInfo mErrorInfo;
    protected Context mContext;
    protected NativeEventListener mEventListener;
    private AdView mAdView;
    AdController mAdController;

    /**
     * The AdController obtained here backs every request, tracking call and image load this
     * instance makes, so it must exist before any of them.
     */
    protected AbstractAd(Context ctx, String appId, String appName, String placementId, ConstantPool.AdType adType) {
        mContext = ctx;
        mAdInfo = new AdInfo();
        mErrorInfo = new ErrorInfo();
        mAdParameter = new RequestConfig(appId, placementId, appName, adType);
        AdSdkManager.getInstance(ctx);
        mAdController = AdSdkManager.createViewHandler(ctx);
    }

    /**
     * Queries PowerManager afresh on each call rather than caching the state.
     */
    final boolean isScreenOn() {
        return ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Null entries are skipped, so three ads with one null give two responses. Each response
     * captures this ad and whatever mEventListener holds at that moment. adData itself must not be
     * null, since size() is called on it.
     */
    private List<HmNativeAd.NativeResponse> parseData(List<AdData> adData) {
        List<HmNativeAd.NativeResponse> list = new ArrayList<>(adData.size());
        for (AdData ad : adData) {
            if (ad != null) {
                list.add(new NativeResponseImpl(ad, this, mEventListener));
            }
        }

        return list;
    }

    /**
     * 把关闭按钮绘制到广告view上
     */
    final void showCloseBtn(View adView) {
        // 原生广告 不绘制 关闭按钮
        if (this instanceof HmNativeAd)
            return;

        ((AbstractAd.AdView) adView).showCloseBtn();

    }

    /**
     * getAdView creates the view first if needed, so this works even before any explicit view
     * creation.
     */
    protected void checkView() {
        checkView(getAdView(), mAd);
    }

    /**
     * getAdView calls this at most once per instance, under its lock.
     */
    protected abstract AdView createAdView(Context ctx);

    protected abstract void onAdClose(int type);

    protected abstract void onAdViewShow();

    protected abstract void onAdReady();

    protected abstract void onCloseAd(final int type);

    /**
     * Reached from onFloatAdReach; the default body is empty, so float results are dropped unless
     * a subclass overrides it.
     */
    protected void floatAdResponseSuccess(List<AdData> adList) {

    }

    /**
     * Reached from onNativeAdReach with the already wrapped list; empty by default.
     */
    protected void nativeResponseSuccess(final List<HmNativeAd.NativeResponse> nativeList) {

    }

    public void setNativeEventListener(NativeEventListener listener) {

    }

    public void clickAd(AdData ad) {
        mAdController.trackClick(ad);
    }

    /***
     * 关闭当前view
     */
    public void closeView(final int type) {
        // The close is deferred through Utils.post instead of running inline.
        Utils.post(new CloseAdRunnable(this, type));
    }

    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    /**
     * Lazy creation is synchronized so that two callers never create two views. The cast is
     * unchecked: a caller asking for the wrong subclass gets a ClassCastException where it assigns
     * the result.
     */
    public synchronized <T extends AdView> T getAdView() {
        if (mAdView == null) {
            mAdView = createAdView(mContext);
        }
        return (T) mAdView;
    }

    public void loadImage(View adView, String url) {
        mAdController.loadImage(adView, url);
    }

    @Override
    public void onAdError(String errMsg, int type) {
        // The close with type 4 happens whatever error type is passed. The report and the log
        // follow after it.
        onCloseAd(4);
        ErrorReporter.getInstance().reportError(mErrorInfo, type, errMsg);
        LogUtils.e(errMsg);
    }

    @Override
    public void onAdReach(AdData ad) {
        LogUtils.i("onAdReach " + LogUtils.formatDate(System.currentTimeMillis()));
        // mAd must be set before rendering, because AdView.onMeasure and onClick read it.
        mAd = ad;
        System.currentTimeMillis();
        // The result is kept in AdInfo so that showAdView refuses to show an ad that failed to
        // render.
        mAdInfo.isRendered = getAdView().renderAdView(mAd);
        if (!mAdInfo.isRendered) {
            String errorMsg = "广告渲染失败，createType:" + mAd.expireTime + "\n ImgUrl : " + mAd.appName;
            // When expireTime is 3 the message uses the creative's icon URL and title instead of
            // appName. Either way the error is reported with type -4.
            if (mAd.expireTime == 3) {
                errorMsg = "广告渲染失败，createType:" + mAd.expireTime + "\n ImgUrl : " + mAd.creative.iconUrl + " \n title : " + mAd.creative.title;
            }
            onAdError(errorMsg, -4);
            return;
        }
        // With showAfterLoad false, the ad is only reported as ready and nothing is shown here.
        if (!mAdInfo.showAfterLoad) {
            onAdReady();
            return;
        }
        // Banners get onAdReady and are also shown. Other types are shown without onAdReady being
        // called.
        if (mAd.viewType == ConstantPool.AdType.BANNER.getValue()) {
            onAdReady();
        }
        mAd.isShow = true;
        // Reset so that showAdView, which requires hasShown to be false, will accept this ad.
        mAdInfo.hasShown = false;
        Utils.post(new ShowAdRunnable(this));
        checkView();
    }

    @Override
    public void onFloatAdReach(List<AdData> adList) {
        floatAdResponseSuccess(adList);
    }

    @Override
    public void onNativeAdReach(List<AdData> adList) {
        nativeResponseSuccess(parseData(adList));
    }

    @Override
    public void onStart() {
        LogUtils.i("onStartRequestAd " + LogUtils.formatDate(System.currentTimeMillis()));
    }

    protected void removeSelf() {
        Utils.removeSelf(getAdView());
    }

    public void reportTracker(AdData ad, int type) {
        mAdController.trackEvent(ad, type);
    }

    /**
     * Uses the caller's parameters and listener, unlike requestAd(int[]), which uses this
     * instance's own.
     */
    public void requestAd(RequestConfig modelParameter, ErrorInfo errorInfo, AdListener2 adListener) {
        mAdController.requestAd(modelParameter, errorInfo, adListener);
    }

    public void setClickAdListener(ClickAdListener clickAdListener) {
        mAdController.setClickAdListener(clickAdListener);
    }

    public void setTrackerTaskListener(AdShowListener adShowListener) {
        mAdController.setShowListener(adShowListener);
    }

    public void checkView(View view, AdData ad) {
        // The check runs on TaskExecutor, not on the calling thread.
        TaskExecutor.getInstance().execute(new CheckViewRunnable(this, view, ad));
    }

    protected void requestAd(int[] screenSize) {
        // The lock is on the class, so requests from all instances serialize the write of intArray
        // and the request call.
        synchronized (AbstractAd.class) {
            mAdParameter.intArray = screenSize;
            mAdController.requestAd(mAdParameter, mErrorInfo, this);
        }
    }

    /**
     * An inner class, so every view reads and writes its owner's mAdInfo, mAd and mAdController.
     */
    public abstract class AdView extends FrameLayout implements View.OnClickListener {
        final AbstractAd owner = AbstractAd.this;
        /**
         * Captured once at construction; getSmartSize scales against index 0.
         */
        protected int[] screenSizes = Utils.getScreenSize(true);
        public AdInnerView innerView;
        /**
         * Set by drawCloseView to the rectangle returned for the close text, or to null while the
         * button is hidden.
         */
        RectF closeArea;

        @SuppressLint("ClickableViewAccessibility")
        protected AdView(Context ctx) {
            super(ctx);
            // Both overrides ignore their argument, so these null calls still install this view as
            // click listener and a CloseTouchListener.
            setOnTouchListener(null);
            setOnClickListener(null);
            setVisibility(View.GONE);
            // Called during construction, before a subclass's own field initializers run, so
            // getViewSize must not depend on them.
            int[] size = getViewSize();
            innerView = mAdController.createInnerView(ctx, size[0], size[1]);
            innerView.setOverlay(new DrawListener(this, AbstractAd.this));
            addView(innerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        private void showCloseBtn() {
            if (mAdInfo.isCloseBtnVisible) {
                // Redraws only when the button is visible. postInvalidate lets this be called off
                // the UI thread.
                innerView.getView().postInvalidate();
            }
        }

        protected abstract void drawView(Canvas c);

        protected void drawCloseView(Canvas c, int x, String text, int y) {
            if (!mAdInfo.isCloseBtnVisible) {
                closeArea = null;
            } else {
                // Empty or null text falls back to "×", drawn at size getSmartSize(14) with
                // TOP|END gravity. The final true is what separates this call from the plain
                // drawText calls.
                closeArea = innerView.drawText(c, TextUtils.isEmpty(text) ? "×" : text, x, y, getSmartSize(14), Gravity.TOP | Gravity.END, true);
            }
        }

        protected void drawLogo(Canvas c, float ratio) {
            innerView.drawLogo(c, ratio);
        }

        protected void drawText(Canvas c, int x, String text, int y, int gravity) {
            innerView.drawText(c, text, x, y, getSmartSize(14), gravity, false);
        }

        protected void drawText(Canvas c, int x, String text, int y, int textSize, int gravity) {
            innerView.drawText(c, text, x, y, textSize, gravity, false);
        }

        protected int getSmartSize(int size) {
            // Scales from a 640-pixel-wide reference: on a 1080-wide screen 14 gives 1080/640*14 =
            // 23.625, truncated to 23.
            return (int) (screenSizes[0] / 640.0 * size);
        }

        public boolean isAttachToWindow() {
            return mAdInfo.isAttached;
        }

        @Override
        protected void onAttachedToWindow() {
            mAdInfo.isAttached = true;
            LogUtils.i(getClass().getSimpleName() + "onAttachedToWindow");
            super.onAttachedToWindow();
        }

        @Override
        public void onClick(View v) {
            // A second click arriving too soon after the last is dropped entirely.
            if (Utils.isFastDoubleClick())
                return;
            boolean b = AdFlags.enabled;
            // Event type 0 is tracked only when isViewCovered returns false at the 0.5 threshold.
            // The subclass handler and click tracking below run either way.
            if (!Utils.isViewCovered(getAdView(), 0.5F)) {
                mAdController.trackEvent(mAd, 0);
            }
            onClickAd(mAd.retryCount);
            mAdController.trackClick(mAd);
        }

        protected abstract void onClickAd(final int type);

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            LogUtils.i("AbstractAd.this.hashCode    :    " + AbstractAd.this.hashCode());
            mAdInfo.isAttached = false;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = getViewSize();
            int width = 0, height = 0;
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize + getPaddingLeft() + getPaddingRight();
            } else {
                if (size != null) {
                    width = size[0] + getPaddingLeft() + getPaddingRight();
                    // Within a narrower parent (a banner in the app's container) it takes the width there is.
                    if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }
            }

            // The width variables are reused here for the height spec.
            widthMode = MeasureSpec.getMode(heightMeasureSpec);
            widthSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                height = widthSize + getPaddingTop() + getPaddingBottom();
            } else {
                if (size != null) {
                    height = size[1] + getPaddingTop() + getPaddingBottom();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
            }

            setMeasuredDimension(width, height);
            // Requires mAd to be set, which onAdReach does before anything triggers a measure.
            mAd.adWidth = width;
            mAd.adHeight = height;

            // FrameLayout measures the children with the adjusted specs and sets the measured
            // dimension again from them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        boolean renderAdView(AdData ad) {
            // Any exception from loading counts as a render failure, which onAdReach reports with
            // type -4.
            try {
                return innerView.loadAd(ad);
            } catch (Exception e) {
                LogUtils.e(" 渲染广告失败  Exception 如下：");
                e.printStackTrace();
            }
            return false;
        }

        public void setCloseBtnVisible(boolean b) {
            mAdInfo.isCloseBtnVisible = b;
        }

        @Override
        public final void setOnClickListener(View.OnClickListener l) {
            super.setOnClickListener(this);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final void setOnTouchListener(View.OnTouchListener l) {
            super.setOnTouchListener(new CloseTouchListener(this));
        }

        public abstract int[] getViewSize();

        public boolean showAdView() {
            AdInfo adInfo = mAdInfo;
            // Short-circuits, so innerView.showAd() is not called for an ad already shown or not
            // rendered. The method returns true only if the animation and onAdViewShow also
            // complete without throwing. It does not set hasShown itself.
            if (!adInfo.hasShown && adInfo.isRendered && innerView.showAd()) {
                try {
                    startAnimation(DrawableUtils.getDisplayAnim());
                    LogUtils.i(getClass().getSimpleName() + "VISIBLE");
                    onAdViewShow();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            return false;
        }

        protected void drawCloseView(Canvas c, int x, String text, int y, int textSize) {
            if (!mAdInfo.isCloseBtnVisible) {
                closeArea = null;
            } else {
                // Same as the other overload but with an explicit text size and RIGHT rather than
                // END, which stays on the right in right-to-left layouts.
                closeArea = innerView.drawText(c, TextUtils.isEmpty(text) ? "×" : text, x, y, textSize, Gravity.TOP | Gravity.RIGHT, true);
            }
        }
    }
}
