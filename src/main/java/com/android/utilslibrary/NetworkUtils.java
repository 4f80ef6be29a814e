/*
 * Answers connectivity questions from ConnectivityManager's active network; the no-argument
 * methods use AppContextHolder's context, so AppContextHolder.init must have run first.
 */
package com.android.utilslibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network: connected at all, or connected over mobile data.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network yields null, which each caller reads as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected(AppContextHolder.getContext());
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork(AppContextHolder.getContext());
        // Wi-Fi or any other type gives false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
