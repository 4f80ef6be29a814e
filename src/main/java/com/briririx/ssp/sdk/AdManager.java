/*
 * Static entry point of the ad SDK. init stores the application context and app id, then hands an
 * InitTask to TaskExecutor, which later calls initManager to fetch config, register the download
 * receiver and send cached crash and error reports. Every show and request method first checks
 * isAdInit and returns silently if it fails; otherwise it delegates to NormalAdManager or the
 * native ad object. A shared HttpProxyCacheServer for video caching is built lazily, and onDestroy
 * stops the SDK and detaches the cache listener.
 */
package com.briririx.ssp.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.core.common.NetEnvironment;
import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;
import com.briririx.ssp.sdk.normal.HmNativeAd;
import com.briririx.ssp.sdk.normal.HmSplashAd;
import com.briririx.ssp.sdk.normal.NormalAdManager;

import com.zendalia.traffic.monitor.utils.TaskExecutor;
import app.crash.report.CrashHandler;
import app.download.DownloadManager;
import app.error.report.ErrorReporter;
import app.ad.network.ConfigManager;
import ad.render.view.PermissionChecker;
import ad.core.manager.AdSdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告入口类
 */

public final class AdManager {
    /**
     * Application context set by init and used only by newProxy to build the cache proxy.
     */
    private static Context mContext;
    /**
     * The single shared proxy is created on the first getProxy call and is only ever assigned
     * there, so onDestroy leaves it in place for later calls.
     */
    private static HttpProxyCacheServer proxy;


    private AdManager() {
    }

    public static void crashTest() {
        if (AdConfig2.getNetEnvironment() == NetEnvironment.ONLINE) return;
    }

    /**
     * Requests phone state, fine location and storage write permissions, asking only for those not
     * already granted, with request code 10001. The result arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity) {
        PermissionChecker.getInstance();
        if (activity == null) {
            LogUtils.w(" activity == null");
            return;
        }
        List<String> permissionList = new ArrayList<>();
        if (!PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!PermissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // An empty array means everything is already granted. Below Android M, runtime permission
        // requests do not exist, so nothing is done there.
        if (permissions != null && permissions.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(permissions, 10001);
            }
        } else LogUtils.d("没有权限需要申请");
    }


    /**
     * Returns the shared proxy and registers the reward-video manager's cache listener for
     * cacheUrl on every call, so each cached URL reports to that one listener.
     */
    public static HttpProxyCacheServer getProxy(String cacheUrl) {
        if (proxy == null) {
            proxy = newProxy();
        }
        proxy.registerCacheListener(HjRewardVideoManager.getInstance().mCacheListener, cacheUrl);
        return proxy;
    }

    /**
     * Returns false with no side effects for a null context or an empty appId. Otherwise it
     * returns true at once, before initManager has run in the background.
     */
    public static boolean init(final Context context, final String appId, boolean embedded) {
        if (context == null) {
            return false;
        } else if (TextUtils.isEmpty(appId)) {
            return false;
        }
        // Keeping the application context instead of an Activity avoids holding on to a screen
        // after it closes.
        mContext = context.getApplicationContext();
        // isAdInit passes only once Utils holds this context and the appId on the next line is
        // set.
        Utils.init(context);
        AdConfig2.setAppId(appId);
        // Config fetch, receiver registration and DownloadManager setup run later on
        // TaskExecutor.
        TaskExecutor.getInstance().execute(new InitTask(context));
        return true;
    }

    public static boolean init(final Context context, final String appId) {
        return init(context, appId, false);
    }

    /**
     * Called from InitTask with the context originally passed to init, which may be an Activity
     * context rather than the application one. The IP fetch comes before receiver and
     * DownloadManager setup.
     */
    static void initManager(Context context) {
        ConfigManager.getInstance();
        ConfigManager.fetchIp();
        DownloadReceiver.register(context);
        DownloadManager.getInstance(context);
        // Crashes are kept from now on; what the last runs kept is sent now.
        CrashHandler.getInstance().install();
        CrashHandler.getInstance().reportCachedCrashes();
        ErrorReporter.getInstance().reportCachedErrors();
        ErrorReporter.getInstance().reportInstallFailures();
    }

    /**
     * 显示插屏广告
     */
    public static void showInsertAdView(Activity activity, String adSlotId) {
        showInsertAdView(activity, adSlotId, null);
    }

    /**
     * 显示插屏广告
     */
    public static void showInsertAdView(Activity activity, String adSlotId, AdListener listener) {
        // As with every show and request method here, this returns without calling the listener
        // when init has not succeeded.
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showInsertAdView(activity, adSlotId, listener);
    }


    /**
     * 显示横幅广告
     */
    public static void showBanner(Activity activity, String adSlotId, int index) {
        showBanner(activity, adSlotId, index, null);
    }

    /**
     * 显示横幅广告
     */
    public static void showBanner(Activity activity, String adSlotId, int index, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showBanner(activity, adSlotId, index, listener);
    }

    /**
     * @param activity          开屏广告展示所在的activity
     * @param mainActivityClass app的主界面的class
     * @param adSlotId          开屏广告位
     */
    public static void showSplashAd(Activity activity, Class mainActivityClass, String adSlotId) {
        showSplashAd(activity, mainActivityClass, adSlotId, null);
    }

    /**
     * @param activity          主体activity
     */
    public static void showSplashAd(Activity activity, Class mainActivityClass, String adSlotId, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showSplashAd(activity, mainActivityClass, adSlotId, listener);
    }

    /**
     * 展示开屏广告
     */
    public static void showSplashAd(Activity activity, HmSplashAd splashAd) {
        showSplashAd(activity, splashAd, null);
    }

    /**
     * 展示开屏广告
     */
    public static void showSplashAd(Activity activity, HmSplashAd splashAd, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showSplashAd(activity, splashAd, listener);
    }

    /**
     * A null ad is ignored; the listener is handed to the ad's own request.
     */
    public static void reqNativeAd(HmNativeAd ad, NativeAdListener listener) {
        if (!isAdInit()) {
            return;
        }
        if (ad != null) {
            ad.requestAd(listener);
        }
    }

    /**
     * Same as reqNativeAd, then attaches the event listener to the ad after the request has
     * started.
     */
    public static void reqNativeEventAd(HmNativeAd ad, NativeAdListener listener, NativeEventListener nativeEventListener) {
        if (!isAdInit()) {
            return;
        }
        if (ad != null) {
            ad.requestAd(listener);
            ad.setNativeEventListener(nativeEventListener);
        }
    }


    /**
     * Stops the AdSdkManager, unregisters the download receiver, releases the task executor and
     * detaches the cache listener. Neither the context nor the appId is cleared, so isAdInit still
     * returns true afterwards.
     */
    public static void onDestroy() {
        if (!isAdInit()) {
            return;
        }
        AdSdkManager.getInstance(Utils.getContext()).stop();
        DownloadReceiver.unregister(Utils.getContext());
        TaskExecutor.release();
        if (proxy != null) {
            proxy.unregisterCacheListener(HjRewardVideoManager.getInstance().mCacheListener);
        }
    }


    /**
     * Init counts as done once Utils holds a context and AdConfig2.appId is non-empty; it does not
     * wait for initManager's background work.
     */
    public static boolean isAdInit() {
        if (Utils.getContext() == null || TextUtils.isEmpty(AdConfig2.appId)) {
            LogUtils.d("未初始化！Utils.getContext()==" + Utils.getContext());
            return false;
        }
        return true;
    }

    /**
     * The disk cache is limited to 5 files and 1024*1024*1024 = 1073741824 bytes in total, a value
     * that still fits in an int.
     */
    private static HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(mContext)
                .maxCacheFilesCount(5)//缓存数量
                .maxCacheSize(1024 * 1024 * 1024)//磁盘缓存大小
                .build();
    }

    /**
     * 设置服务器网络环境
     */
    public static void setNetEnvironment(NetEnvironment netEnvironment) {
        AdConfig2.setNetEnvironment(netEnvironment);
    }
}
