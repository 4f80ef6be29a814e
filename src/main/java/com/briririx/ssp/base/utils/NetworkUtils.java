/*
 * Reads connectivity from ConnectivityManager and Wi-Fi details from WifiManager through two
 * private lookups that log and return null on failure. The public getters then turn null into -1,
 * 0 or "". Utils.init must have run, since the context comes from Utils except in the two methods
 * that take one. getIpAddress reads a stored value, not the device.
 */
package com.briririx.ssp.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network state. Connection types follow the bid request's connection_type: -1 none, 1 ethernet,
 * 2 Wi-Fi, 3 other mobile, 4 2G, 5 3G, 6 4G.
 */
public class NetworkUtils {

    public static int getNetworkType() {
        return getNetworkType(Utils.getContext());
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A disconnected or missing network gives -1 before the type is inspected.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                // Subtypes map by generation: for example, GPRS gives 4, HSPA gives 5 and LTE
                // gives 6; any subtype not listed here, such as NR, falls to 3.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 4;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 6;
                    default:
                        return 3;
                }
            default:
                // Any other connection type, such as Bluetooth or VPN, counts as 3.
                return 3;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The client IP the ad server last reported (ConfigManager.fetchIp), or "".
     */
    public static String getIpAddress() {
        // Read from the "ssp_sdk_info" preferences through Utils.getSp; "" until something stores
        // the key.
        return Utils.getSp().getString("ip_address", "");
    }

    public static int isRoaming() {
        NetworkInfo info = activeNetwork(Utils.getContext());
        // 1 only when an active network reports roaming, else 0, also when there is no network at
        // all.
        return info != null && info.isRoaming() ? 1 : 0;
    }

    public static String getMacAddress() {
        WifiInfo info = wifiInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * MAC of the Wi-Fi access point.
     */
    public static String getWifiMac() {
        WifiInfo info = wifiInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static String getSSID() {
        WifiInfo info = wifiInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getNetWorkID() {
        WifiInfo info = wifiInfo();
        // Unlike the string getters, the id is formatted whenever WifiManager returns info, even
        // if no network is joined.
        return info == null ? "" : String.valueOf(info.getNetworkId());
    }

    /**
     * Wi-Fi link speed in Mbps.
     */
    public static int getLksd() {
        WifiInfo info = wifiInfo();
        return info == null ? 0 : info.getLinkSpeed();
    }

    public static int getRssi() {
        WifiInfo info = wifiInfo();
        // Signal strength in dBm; 0 when no Wi-Fi info is available.
        return info == null ? 0 : info.getRssi();
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtils.w("网络状态获取失败");
            return null;
        }
    }

    private static WifiInfo wifiInfo() {
        try {
            // WifiManager is taken from the application context, so the lookup holds on to no
            // activity.
            WifiManager wm = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            LogUtils.w("WiFi 信息获取失败");
            return null;
        }
    }
}
