/*
 * Both queries ask NetworkStatsManager about mobile data using the SIM's subscriber id.
 * getTrafficBetween takes the device-wide summary, while calculateTraffic walks the per-uid
 * summary buckets and adds up those of one uid. A RemoteException from a query gives 0.
 */
package com.zendalia.traffic.monitor.utils.stats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.android.utilslibrary.AppContextHolder;

/**
 * Mobile-data bytes, received plus sent, between two times from NetworkStatsManager: for the whole
 * device, or for the apps of one uid.
 */
public class TrafficCalculator {

    public long getTrafficBetween(Context context, long startTime, long endTime) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        try {
            // The device summary comes as a single bucket covering every uid in the range.
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getImsi(context), startTime, endTime);
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long calculateTraffic(long startTime, long endTime, int uid) {
        // Uses the application context from AppContextHolder rather than one passed in.
        Context context = AppContextHolder.getContext();
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        long total = 0;
        try {
            NetworkStats stats = manager.querySummary(ConnectivityManager.TYPE_MOBILE, getImsi(context), startTime, endTime);
            // One Bucket is reused; each getNextBucket call overwrites it.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.getNextBucket(bucket)) {
                // Several buckets can carry the same uid, for example in different states, so
                // every match is added.
                if (bucket.getUid() == uid) {
                    total += bucket.getRxBytes() + bucket.getTxBytes();
                }
            }
            // Closing releases the stats once iteration is done.
            stats.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * The subscriber id (IMSI) of the SIM, or null where the system refuses it (Android 10 on).
     */
    public static String getImsi(Context context) {
        try {
            // A null subscriber id is passed on as is to the queries.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
