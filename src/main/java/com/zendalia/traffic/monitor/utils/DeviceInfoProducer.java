package com.zendalia.traffic.monitor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Adds the device's parameters to the query of every API URL: the Android id the server keys the
 * account by, the app's package and version, the system version and the locale.
 */
public class DeviceInfoProducer {
    private static DeviceInfoProducer instance;
    private final String deviceParams;

    private DeviceInfoProducer(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        deviceParams = "device_id=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "&package=" + context.getPackageName()
                + "&version_code=" + versionCode
                + "&os_version=" + Build.VERSION.SDK_INT
                + "&lang=" + Locale.getDefault().getLanguage()
                + "&country=" + Locale.getDefault().getCountry();
    }

    public static synchronized DeviceInfoProducer getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoProducer(context);
        }
        return instance;
    }

    public String buildQueryString(String url) {
        String separator = url.endsWith("?") ? "" : url.contains("?") ? "&" : "?";
        return url + separator + deviceParams;
    }
}
