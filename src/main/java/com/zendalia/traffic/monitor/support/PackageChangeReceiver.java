package com.zendalia.traffic.monitor.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MyApplication for PACKAGE_ADDED. Keeps the package installed last, such as an app
 * from a rewarded video, which AdRewardHelper checks before paying and then clears.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    public static String targetPackage;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An update of an app already installed is not a new install.
        if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            targetPackage = intent.getData().getSchemeSpecificPart();
        }
    }
}
