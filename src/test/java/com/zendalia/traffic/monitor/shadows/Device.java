package com.zendalia.traffic.monitor.shadows;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

/**
 * The phone the app runs on, for the start and the tests: apps installed with internet access, and
 * the mobile data each used today, booked in ShadowNetworkStatsManager. Holds none of the app's logic.
 */
public final class Device {

    private Device() {
    }

    /** Gives the app the phone's id and its data-usage records, empty. */
    public static void setUp(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e33");
        ShadowNetworkStatsManager.install(app);
    }

    /**
     * Retrofit answers on the main thread, as on Android (it tells Android by the VM's name; on the
     * JVM it answers on OkHttp's thread, where the app's views must not be touched). Call before the
     * first request of the class loader, e.g. in @BeforeClass.
     */
    public static void answersOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Installs an app with internet access under its own uid, which used bytesToday of mobile data today. */
    public static void installApp(Application app, String packageName, String label, int uid, int color, long bytesToday) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(color));
        long today = TimeUtils.getTodayZeroTime();
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_MOBILE, uid, today, today + 3600_000,
                bytesToday * 4 / 5, bytesToday - bytesToday * 4 / 5);
    }
}
