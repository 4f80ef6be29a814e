/*
 * Gathers device, screen, telephony, network and CPU facts as plain values. Most getters catch
 * their own failures and return a placeholder such as "nul", "0" or a run of zeros, and
 * permission-gated lookups return that placeholder at once when the permission is missing. The
 * IMEI and the user agent are cached in the shared preferences from Utils.getSp(), so the system
 * is queried only until a value is stored. The client and device IDs pass through encrypt before
 * they are returned. CPU details are read from /proc/cpuinfo and parsed into the nested CpuInfo
 * flag holder.
 */
package com.briririx.ssp.base.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import ad.render.view.PermissionChecker;
import com.briririx.ssp.base.core.common.AdConfig2;

public class SystemUtils {

    /**
     * Returns the message run through KeyUtil.encryptAES, keyed by the cuid from AdConfig2. If
     * that throws, the original text comes back unchanged, so callers cannot tell encrypted output
     * from plain output.
     */
    private static String encrypt(String message) {
        try {
            message = KeyUtil.encryptAES(AdConfig2.getCuid(), message);
        } catch (Exception e) {
            LogUtils.w("encrypt ChannelID error." + e);
        }

        return message;
    }

    /**
     * Reads this package's versionName from the package manager and returns "nul" when the lookup
     * throws.
     */
    public static String getAppVer() {
        String appVersion = "nul";

        try {
            appVersion = Utils.getContext().getPackageManager().getPackageInfo(Utils.getContext().getPackageName(), 16384).versionName;
        } catch (Exception e) {
            LogUtils.w("AppVersionInfo 获取失败");
            e.printStackTrace();
        }

        return appVersion;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * densityDpi is the dots-per-inch value, e.g. 480, widened to a double. getDPI below returns
     * the scale factor instead, e.g. 3.0 for the same screen (480 / 160).
     */
    public static double getDeviceDPI() {
        WindowManager wm = (WindowManager)Utils.getContext().getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.densityDpi;
    }

    public static float getDPI() {
        WindowManager wm = (WindowManager)Utils.getContext().getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /**
     * Starts from "460" and replaces it with the first three characters of the network operator
     * code only when that code is longer than three characters, e.g. "46001" gives "460". A null,
     * short or failing lookup keeps the default.
     */
    public static String getMcc() {
        String mcc = "460";

        try {
            TelephonyManager mTelephonyManager = (TelephonyManager)Utils.getContext().getSystemService("phone");
            if(mTelephonyManager != null) {
                String str = mTelephonyManager.getNetworkOperator();
                if(str != null && str.length() > 3) {
                    mcc = str.substring(0, 3);
                }
            }
        } catch (Exception e) {
            LogUtils.w("get Mcc 失败");
            e.printStackTrace();
        }

        return mcc;
    }

    public static String getLanguage() {
        String language = "nul";

        try {
            language = Utils.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            LogUtils.w("系统语言 获取失败");
            e.printStackTrace();
        }

        return language;
    }

    /**
     * Without fine-location permission this returns null without touching the location service.
     */
    public static Location getLocation() {
        String provider = "gps";
        if(!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            LogUtils.e("获取经纬度失败  没有权限");
            return null;
        }

        try {
            LocationManager locationManager = (LocationManager)Utils.getContext().getSystemService("location");
            List<String> providers = locationManager.getProviders(true);
            // Prefer GPS, fall back to the network provider
            if(!providers.contains("gps")) {
                if(providers.contains("network")) {
                    provider = "network";
                } else {
                    // With neither provider enabled the provider is null, so getLastKnownLocation
                    // throws and the catch below returns null.
                    provider = null;
                }
            }
            LogUtils.d("locationProvider   -   " + provider);
            // Only the last cached fix is returned and no update is requested, so the result can
            // be null or stale.
            return locationManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            LogUtils.w("获取经纬度失败");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the GSM cid or the CDMA base station id as text. A missing permission, a missing
     * SIM, an absent or other-typed cell location, or an exception all end in "0".
     */
    public static String getCellularId() {
        if(!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            LogUtils.e("获取CellularId 失败  没有权限");
            return "0";
        } else {
            String cellularId = "";

            try {
                TelephonyManager mTelManager = (TelephonyManager)Utils.getContext().getSystemService("phone");
                if(hasSimCard(mTelManager)) {
                    CellLocation cl = mTelManager.getCellLocation();
                    if(cl != null) {
                        if(cl instanceof GsmCellLocation) {
                            // Concatenating with the empty string turns the int into its decimal
                            // text.
                            cellularId = cellularId + ((GsmCellLocation)cl).getCid();
                        } else if(cl instanceof CdmaCellLocation) {
                            cellularId = cellularId + ((CdmaCellLocation)cl).getBaseStationId();
                        }
                    }
                } else {
                    LogUtils.w("没有sim卡");
                }
            } catch (Exception e) {
                LogUtils.w("getCellularId 失败");
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(cellularId)) {
                return "0";
            } else {
                return cellularId;
            }
        }
    }

    /**
     * Follows the same flow as getCellularId but yields the GSM location area code or the CDMA
     * network id, with "0" in every failure case.
     */
    public static String getLac() {
        if(!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            LogUtils.e("获取Lac 失败  没有权限");
            return "0";
        } else {
            String lac = "";

            try {
                TelephonyManager mTelManager = (TelephonyManager)Utils.getContext().getSystemService("phone");
                if(hasSimCard(mTelManager)) {
                    CellLocation cl = mTelManager.getCellLocation();
                    if(cl != null) {
                        if(cl instanceof GsmCellLocation) {
                            lac = lac + ((GsmCellLocation)cl).getLac();
                        } else if(cl instanceof CdmaCellLocation) {
                            lac = lac + ((CdmaCellLocation)cl).getNetworkId();
                        }
                    }
                } else {
                    LogUtils.w("没有sim卡");
                }
            } catch (Exception e) {
                LogUtils.w("Get Lac 失败");
                e.printStackTrace();
            }

            if(TextUtils.isEmpty(lac)) {
                return "0";
            } else {
                return lac;
            }
        }
    }

    /**
     * Starts at "0" but takes whatever getBSSID returns once connection info exists, so a null
     * BSSID is passed through as is.
     */
    public static String getBssId() {
        String bssId = "0";

        try {
            WifiManager wifiManager = (WifiManager)Utils.getContext().getApplicationContext().getSystemService("wifi");
            if(wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo != null) {
                    bssId = wifiInfo.getBSSID();
                }
            }
        } catch (Exception e) {
            LogUtils.w("获取手机mac地址 失败");
            e.printStackTrace();
        }

        return bssId;
    }

    /**
     * Treats any SIM state code above 1 as a SIM being present. telMgr must be non-null or this
     * throws, which both callers catch.
     */
    static boolean hasSimCard(TelephonyManager telMgr) {
        return telMgr.getSimState() > 1;
    }

    /**
     * Returns the secure Android id forced to 16 characters. A null id makes trim throw before the
     * assignment, so "nul" is returned.
     */
    public static String getAndroidID() {
        String id = "nul";

        try {
            id = Settings.Secure.getString(Utils.getContext().getContentResolver(), "android_id").trim();
            // Trim or pad the id to exactly 16 characters
            int missing = 16 - id.length();
            // A 20-character id is cut to its first 16 characters, and a 13-character id gets
            // three "2"s appended. An id of exactly 16 gives missing 0, and substring leaves it
            // unchanged.
            if(missing <= 0) {
                id = id.substring(0, 16);
            } else {
                StringBuilder sb = new StringBuilder(id);

                while (missing > 0) {
                    sb.append("2");
                    --missing;
                }

                id = sb.toString();
            }
        } catch (Exception e) {
            LogUtils.w("获取Android ID 失败");
            e.printStackTrace();
        }

        return id;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDK_INT() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns width and height in pixels joined by "_", e.g. "1080_1920". Above API 13 it uses
     * getSize and earlier the older width and height getters, with "nul" on failure.
     */
    @SuppressLint("NewApi")
    public static String getResolution() {
        try {
            WindowManager wm = (WindowManager) Utils.getContext().getSystemService("window");
            Display display = wm.getDefaultDisplay();
            if (Build.VERSION.SDK_INT > 13) {
                Point localPoint = new Point();
                display.getSize(localPoint);
                return localPoint.x + "_" + localPoint.y;
            }
            return display.getWidth() + "_" + display.getHeight();
        } catch (Exception e) {
            LogUtils.w("手机分辨率 获取失败");
            e.printStackTrace();
        }

        return "nul";
    }

    /**
     * Reads the size class from screenLayout: classes 3 and above yield 5, and smaller ones yield
     * 4.
     */
    public static int getDeviceType() {
        return (Utils.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3 ? 5 : 4;
    }

    public static String getVendor() {
        return Build.BRAND;
    }

    /**
     * Underscores inside the manufacturer and model become hyphens, so the single "_" separator
     * stays unambiguous. For example, manufacturer "A_B" and model "C" give "A-B_C".
     */
    public static String getDevice() {
        return Build.MANUFACTURER.replace("_", "-") + "_" + Build.MODEL.replace("_", "-");
    }

    /**
     * Calls getIMEI(0), so no retry happens. It encrypts the fifteen-zero placeholder when no IMEI
     * is known.
     */
    public static String getClientID() {
        return encrypt(getIMEI(0));
    }

    /**
     * Encrypts the MAC address from NetworkUtils the same way getClientID encrypts the IMEI.
     */
    public static String getDeviceID() {
        return encrypt(NetworkUtils.getMacAddress());
    }

    /**
     * From API 28 with the phone-state permission, getSerial is used. Without the permission, API
     * 28 also passes the >= 9 test and falls through to Build.SERIAL. Exceptions leave "nul".
     */
    public static String getSerial() {
        String serial = "nul";

        try {
            if(Build.VERSION.SDK_INT >= 28 && PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                serial = Build.getSerial();
            } else if(Build.VERSION.SDK_INT >= 9) {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            LogUtils.w("pseudo-unique ID 获取失败");
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * Returns "nul" without the phone-state permission or on an exception. Otherwise it returns
     * getSubscriberId's value, which may be null.
     */
    public static String getIMSI() {
        try {
            if (!PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                LogUtils.e("获取IMSI 失败  没有权限");
                return "nul";
            }
            return ((TelephonyManager)Utils.getContext().getSystemService("phone")).getSubscriberId();
        } catch (Exception e) {
            LogUtils.w("获取IMSI 失败");
            e.printStackTrace();
            return "nul";
        }
    }

    /**
     * Reads the IMEI cached in shared preferences under "imei" first. The telephony service is
     * asked only when that value is empty and the phone-state permission is granted; i is the
     * number of extra attempts allowed.
     */
    public static String getIMEI(int i) {
        String imei = "";
        try {
            SharedPreferences sp = Utils.getSp();
            imei = sp.getString("imei", "");
            if (TextUtils.isEmpty(imei)) {
                if (PermissionChecker.hasPermission("android.permission.READ_PHONE_STATE")) {
                    Context ctx = Utils.getContext();
                    if (ctx != null) {
                        imei = ((TelephonyManager)ctx.getSystemService("phone")).getDeviceId();
                    }
                }
            }
            // While the value is still empty this recurses with i - 1, so getIMEI(2) tries up to
            // three times in all.
            if (TextUtils.isEmpty(imei) && i > 0) {
                imei = getIMEI(i - 1);
            }
            if (TextUtils.isEmpty(imei)) {
                // The fifteen-zero placeholder is returned but never stored, so a later call looks
                // the IMEI up again.
                return "000000000000000";
            } else {
                if (!"000000000000000".equals(imei)) {
                    // A real value, whether freshly read or taken from the cache, is committed, so
                    // later calls skip the telephony lookup.
                    sp.edit().putString("imei", imei).commit();
                }
            }
        } catch (Exception e) {
            // After an exception the method falls through and returns whatever imei held, which
            // can be the empty string.
            e.printStackTrace();
        }
        LogUtils.d("    imei  :   " + imei);
        return imei;
    }

    /**
     * Maps IMSI prefixes to 1, 2 or 3 and everything else to 0. "nul" matches no prefix, and a
     * null IMSI makes startsWith throw, which is caught and leaves 0.
     */
    public static int getOperatorsName() {
        int operatorName = 0;
        try {
            String imsi = getIMSI();
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                operatorName = 1;
            } else if (imsi.startsWith("46001")) {
                operatorName = 2;
            } else if (imsi.startsWith("46003")) {
                operatorName = 3;
            }
        } catch (Exception e) {
            LogUtils.w("获取手机服务商名字 失败");
            e.printStackTrace();
        }
        return operatorName;
    }

    /**
     * Returns the default adapter's address. If there is no adapter, the null dereference throws
     * and is caught, giving "nul".
     */
    public static String getBluetoothMac() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            String macAddress = bluetoothAdapter.getAddress();
            LogUtils.d("蓝牙 mac  ：  " + macAddress);
            return macAddress;
        } catch (Exception e) {
            LogUtils.w("蓝牙Mac地址获取失败");
            e.printStackTrace();
        }

        return "nul";
    }

    /**
     * Reads at most the first 1024 bytes of /proc/cpuinfo in a single read and hands the text to
     * parseCPUInfo, which returns null when nothing was read.
     */
    private static SystemUtils.CpuInfo getCPUInfo() {
        String buffered = "";
        String cpuInfo = "";

        try {
            byte[] buffer = new byte[1024];
            RandomAccessFile reader = new RandomAccessFile("/proc/cpuinfo", "r");
            try {
                int len = reader.read(buffer);
                if(len != -1) {
                    // The whole 1024-byte buffer is decoded, so unread bytes stay as zero
                    // characters, and indexOf(0) below cuts the text at the first of them.
                    buffered = new String(buffer, "UTF-8");
                }
            } finally {
                reader.close();
            }

            int end = buffered.indexOf(0);
            cpuInfo = end != -1?buffered.substring(0, end):buffered;
        } catch (IOException e) {
            LogUtils.w("CPU info 获取失败");
            e.printStackTrace();
        }

        return parseCPUInfo(cpuInfo);
    }

    /**
     * Tests the architecture bits in the order v5, v6, v7 and gives "unknown" when none is set. If
     * parseCPUInfo returned null, the field access throws and the catch leaves "nul".
     */
    public static String getCpuModel() {
        String type = "nul";

        try {
            SystemUtils.CpuInfo cpuInfo = getCPUInfo();
            if((cpuInfo.archFlags & 1) == 1) {
                type = "armv5";
            } else if((cpuInfo.archFlags & 16) == 16) {
                type = "armv6";
            } else if((cpuInfo.archFlags & 256) == 256) {
                type = "armv7";
            } else {
                type = "unknown";
            }
        } catch (Exception e) {
            LogUtils.w("CPU 类型获取失败");
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Runs cat on /proc/cpuinfo and scans at most 99 lines for the first one containing "Serial".
     * It returns the trimmed text after the first colon, e.g. "Serial : 00ab12" gives "00ab12".
     * With no match, or on failure, the sixteen-zero default is returned.
     */
    public static String getCPUSerial() {
        String cpuAddress = "0000000000000000";
        LineNumberReader input = null;

        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            input = new LineNumberReader(new InputStreamReader(process.getInputStream(), "UTF-8"));

            for(int i = 1; i < 100; ++i) {
                String str = input.readLine();
                if(str == null) {
                    break;
                }

                if(str.contains("Serial")) {
                    // With no colon, indexOf gives -1, so substring starts at 0 and the whole
                    // trimmed line is used.
                    cpuAddress = str.substring(str.indexOf(":") + 1, str.length()).trim();
                    break;
                }
            }

            return cpuAddress;
        } catch (Exception e) {
            LogUtils.w("CPU 序列号 获取失败");
            e.printStackTrace();
        } finally {
            FileUtils.close(input);
        }

        return cpuAddress;
    }

    /**
     * Builds a CpuInfo from raw cpuinfo text by substring search. Null or empty input gives null,
     * which callers must handle.
     */
    private static SystemUtils.CpuInfo parseCPUInfo(String str) {
        if(str != null && !"".equals(str)) {
            SystemUtils.CpuInfo cpuInfo = new SystemUtils.CpuInfo();
            cpuInfo.archFlags = 0;
            cpuInfo.features = 0;
            cpuInfo.variant = 1;
            // Only the first architecture match is kept, so archFlags holds one of 1, 16, 256 or
            // 0. The features bits below, by contrast, can combine.
            if(str.contains("ARMv5")) {
                cpuInfo.archFlags = 1;
            } else if(str.contains("ARMv6")) {
                cpuInfo.archFlags = 16;
            } else if(str.contains("ARMv7")) {
                cpuInfo.archFlags = 256;
            }

            if(str.contains("neon")) {
                cpuInfo.features |= 256;
            }

            if(str.contains("vfpv3")) {
                cpuInfo.features |= 16;
            }

            // Needs a space before "vfp": " vfpv3" also sets this bit, but a "vfp" at the very
            // start of the text or after a tab does not.
            if(str.contains(" vfp")) {
                cpuInfo.features |= 1;
            }

            String[] pairs = str.split("\n");

            for(String pair : pairs) {
                // Every line containing "CPU variant" is parsed, so when several appear the last
                // one wins.
                if(pair.contains("CPU variant")) {
                    int pos = pair.indexOf(": ");
                    if(pos >= 0) {
                        String val = pair.substring(pos + 2);

                        try {
                            // Integer.decode accepts hex such as "0x2" (giving 2) as well as
                            // decimal. A zero result, or text it cannot parse, falls back to 1.
                            cpuInfo.variant = Integer.decode(val).intValue();
                            cpuInfo.variant = cpuInfo.variant == 0?1:cpuInfo.variant;
                        } catch (NumberFormatException e) {
                            cpuInfo.variant = 1;
                        }
                    }

                }
            }

            return cpuInfo;
        } else {
            return null;
        }
    }

    /**
     * Compresses data to GZIP in memory; finish writes the trailer before the bytes are taken.
     * Returns null if anything throws, including a null input.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            LogUtils.w("GZip压缩失败");
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Resolves the default user agent and stores it in shared preferences under "UA_KEY_web". From
     * API 17 the static WebSettings lookup is used. Before that a throwaway WebView is tried, and
     * if that fails or gives nothing, the http.agent system property.
     */
    public static void initUserAgent() {
        SharedPreferences sp = Utils.getSp();

        try {
            // The user agent is looked up only once and then cached
            if(sp.getString("UA_KEY_web", null) != null) {
                return;
            }

            String userAgent = null;
            if(Build.VERSION.SDK_INT >= 17) {
                userAgent = WebSettings.getDefaultUserAgent(Utils.getContext());
            } else {
                WebView localWebView = null;

                try {
                    localWebView = new WebView(Utils.getContext());
                    WebSettings webSettings = localWebView.getSettings();
                    userAgent = webSettings.getUserAgentString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(TextUtils.isEmpty(userAgent)) {
                    userAgent = System.getProperty("http.agent");
                }
            }

            // putString with null removes the key, so a lookup that found nothing runs again on
            // the next call.
            sp.edit().putString("UA_KEY_web", userAgent).commit();
        } catch (Exception e) {
            LogUtils.w("UserAgent 获取失败");
            e.printStackTrace();
        }

    }

    /**
     * Opens the URL with whatever app handles VIEW intents, started from the shared context. It
     * returns false only when no such app exists; other exceptions reach the caller.
     */
    public static boolean loopWeb(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268435456);
            intent.setData(Uri.parse(url));
            Utils.getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.w("跳转系统浏览器 失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true as soon as an "su" file exists in any of the five listed directories. If none
     * does, or a check throws, it returns false.
     */
    public static boolean isRoot() {
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        try {
            for (String path : paths) {
                boolean isRoot = (new File(path + "su")).exists();
                if (isRoot) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.w("root检测失败");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parsed view of /proc/cpuinfo. archFlags holds one architecture bit (1, 16 or 256, else 0),
     * features ORs 256, 16 and 1 for the matched extensions, and variant is at least 1.
     */
    static final class CpuInfo {
        int archFlags;
        int variant;
        int features;

        CpuInfo() {
        }
    }
}
