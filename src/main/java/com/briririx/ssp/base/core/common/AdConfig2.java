package com.briririx.ssp.base.core.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;

import java.util.UUID;

/**
 * Settings of the own SSP SDK and the app and device values its requests and reports carry.
 */
public final class AdConfig2 {

    public static String appId = "";
    /** SDK version */
    public static String svr = "1.1.0";
    public static String sn = "";
    public static String channelId = "";

    /** ms between two banners, and before a banner is asked again after an error (at least 60 s) */
    public static long bannerRefreshInterval = 30 * 1000L;
    /** ms between two float button ads (at least 10 s) */
    public static long reloadInterval = 30 * 1000L;

    private static NetEnvironment netEnvironment = NetEnvironment.ONLINE;
    private static String cuid;

    public static void setAppId(String id) {
        appId = id;
    }

    public static NetEnvironment getNetEnvironment() {
        return netEnvironment;
    }

    public static void setNetEnvironment(NetEnvironment environment) {
        netEnvironment = environment;
    }

    public static String getSdkVersion() {
        return svr;
    }

    /**
     * A new id for each request.
     */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String getPackageName() {
        return Utils.getPkgName();
    }

    /**
     * Label of the installed package, or "" when it is not installed.
     */
    public static String getAppName(String packageName) {
        try {
            PackageManager pm = Utils.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Label of the host app.
     */
    public static String getAppName() {
        return getAppName(getPackageName());
    }

    public static String getAppVersion() {
        return SystemUtils.getAppVer();
    }

    public static String getMake() {
        return SystemUtils.getVendor();
    }

    public static String getModel() {
        return SystemUtils.getDeviceModel();
    }

    public static String getDevice() {
        return SystemUtils.getDevice();
    }

    public static String getOsVersion() {
        return SystemUtils.getOSVersion();
    }

    public static int getOsLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 2 = Android, as in the bid request's device.os.
     */
    public static int getOsId() {
        return 2;
    }

    public static int getDeviceType() {
        return SystemUtils.getDeviceType();
    }

    public static String getDeviceId() {
        return SystemUtils.getDeviceID();
    }

    public static String getClientId() {
        return SystemUtils.getClientID();
    }

    /**
     * The Android ID.
     */
    public static String getDpid() {
        return SystemUtils.getAndroidID();
    }

    public static String getMac() {
        return NetworkUtils.getMacAddress();
    }

    /**
     * The user's id in the ad system: MD5 of the IMEI and Android ID, made once.
     */
    public static synchronized String getCuid() {
        if (TextUtils.isEmpty(cuid)) {
            cuid = KeyUtil.getMD5(SystemUtils.getIMEI(0) + SystemUtils.getAndroidID());
        }
        return cuid;
    }

    /**
     * Time the info was collected, in ms.
     */
    public static long getInfoMs() {
        return System.currentTimeMillis();
    }

    public static float getDisplayScale() {
        return Utils.getResources().getDisplayMetrics().density;
    }
}
