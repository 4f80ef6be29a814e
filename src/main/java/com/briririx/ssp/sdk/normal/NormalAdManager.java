/*
 * Static entry points that create banner, insert and splash ads for an Activity, set their
 * listener and start them. Each first throws unless AdManager reports it is initialised, then
 * checks its arguments. The banner and insert paths only log and return when the activity or slot
 * id is missing. Both splash variants also report error -1281 to the listener, and the slot-id
 * splash variant additionally schedules the fallback activity.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.AdListener;

public final class NormalAdManager {

    /**
     * Throws instead of returning, so calling any show method before AdManager init aborts the
     * caller with RuntimeException.
     */
    private static void checkAdInit() {
        if (!AdManager.isAdInit()) {
            throw new RuntimeException("AdManager.init() not call");
        }
    }

    /**
     * 显示banner广告
     *
     * @param activity     当前界面
     * @param slotId       广告位id
     * @param gravity      布局位置
     * @param adListener   广告事件监听器
     */
    public static void showBanner(Activity activity, String slotId, int gravity, AdListener adListener) {
        checkAdInit();
        if (null == activity || TextUtils.isEmpty(slotId)) {
            LogUtils.e("参数中有空参！");
            return;
        }

        HmBannerAd bannerAd = new HmBannerAd(activity, slotId);
        bannerAd.setHjAdListener(adListener);
        // The cast requires getAdView to return an AbsNormalAd.AdView. The view is added straight
        // into the activity's content at wrap-content size.
        AbsNormalAd.AdView adView = (AbsNormalAd.AdView) bannerAd.getAdView();

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // gravity takes Gravity constants, for example Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
        // pins the banner centred along the bottom edge.
        fl.gravity = gravity;
        activity.addContentView(adView, fl);
    }

    /**
     * 显示插屏广告
     *
     * @param activity   当前界面
     * @param slotId     广告位id
     * @param adListener 广告事件监听器
     */
    public static void showInsertAdView(Activity activity, String slotId, AdListener adListener) {
        checkAdInit();
        if (null == activity || TextUtils.isEmpty(slotId)) {
            LogUtils.e("参数中有空参！");
            return;
        }

        HmInsertAd insertAd = new HmInsertAd(activity, slotId);
        insertAd.setHjAdListener(adListener);
        insertAd.loadAndShowAd();
    }

    /**
     * 显示开机广告
     *
     * @param activity   当前界面
     * @param insertSplashAd  广告对象，{@link HmSplashAd}
     * @param adListener 广告事件监听器
     */
    public static void showSplashAd(Activity activity, HmSplashAd insertSplashAd, AdListener adListener) {
        checkAdInit();
        // Unlike the banner and insert paths, a null activity or null ad is reported to the
        // listener as error -1281 as well as logged.
        if (activity == null || insertSplashAd == null) {
            LogUtils.e("参数中有空参！");
            if (adListener != null) {
                adListener.onAdError("参数中有空参！",-1281);
            }
            return;
        }
        insertSplashAd.setHjAdListener(adListener);
        insertSplashAd.loadAndShowAd();
    }
    /**
     * 显示开机广告
     * 如果失败，会默认进入意图的activity
     * @param activity   当前界面
     * @param intentClass 失败会默认进入意图的activity
     * @param slotId     广告位id
     * @param adListener 广告事件监听器
     */
    public static void showSplashAd(Activity activity, Class intentClass, String slotId, AdListener adListener) {
        checkAdInit();
        if (activity==null || TextUtils.isEmpty(slotId)) {
            LogUtils.e("参数中有空参！");
            if (adListener != null) {
                adListener.onAdError("参数中有空参！",-1281);
            }
            // Runs even when activity is null, in which case loopActivity does nothing. The
            // fallback therefore starts only when the activity is present and just the slot id is
            // empty.
            loopActivity(activity,intentClass);
            return;
        }

        HmSplashAd insertSplashAd = new HmSplashAd(activity,intentClass, slotId);
        insertSplashAd.setHjAdListener(adListener);
        insertSplashAd.loadAndShowAd();
    }

    /**
     * 开启意图界面
     */
    private static void loopActivity(Activity activity,Class intentClass) {
        // Builds an explicit Intent for intentClass. A null activity or null class skips the
        // fallback entirely.
        if (activity != null && intentClass != null) {
            loopActivity(activity,new Intent(activity,intentClass));
        }
    }

    /**
     * 延迟2秒开启意图界面
     * @param activity
     * @param intent
     */
    private static void loopActivity(Activity activity, Intent intent) {
        if (activity != null && intent != null) {
            // The start is deferred by 2000 ms through a StartActivityTask rather than performed
            // at once.
            Utils.postDelayed(new StartActivityTask(activity,intent), 2000L);
        }
    }
}
