/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package com.zendalia.traffic.monitor.utils;

import android.content.pm.PackageManager;

public class PackageUtils {
	
	/**
	 * 检查某个应用是否安装了
	 */
	public static boolean isPackageInstalled(PackageManager packageManager, CharSequence packageName) {

        try {
            // The info is discarded; only whether the lookup throws matters, and a null
            // packageName throws from toString.
            packageManager.getPackageInfo(packageName.toString(), PackageManager.GET_META_DATA);

            // the package is installed
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            // the package is not installed
            return false;
        }
    }
}
