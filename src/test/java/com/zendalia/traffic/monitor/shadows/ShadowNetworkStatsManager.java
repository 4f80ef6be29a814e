/*
 * Shadows NetworkStatsManager and NetworkStats so the app's usage queries read from one static
 * list of buckets. install clears the list and registers a real NetworkStatsManager as the
 * context's service, so Robolectric routes its calls to this shadow; addBucket then adds rows.
 * querySummaryForDevice sums the matching rows into one bucket, and querySummary returns a
 * NetworkStats whose shadow hands out the matching rows one at a time in getNextBucket. A row
 * matches on network type and on a start time within [start, end); its end time is never compared.
 */
package com.zendalia.traffic.monitor.shadows;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stands in for the device's data-usage records, which Robolectric lacks (it has no
 * NetworkStatsManager): serves the buckets a test adds, by network type and start time. Use with
 * {@code @Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})}
 * and call install first.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    /**
     * Static, so every manager shares it, and only install clears it; each row holds its values as
     * longs in the order noted.
     */
    private static final List<long[]> buckets = new ArrayList<>(); // type, uid, start, end, rx, tx

    /**
     * Makes getSystemService(NETWORK_STATS_SERVICE) of the application return a manager with no
     * buckets.
     */
    public static void install(Application application) {
        // Clearing here keeps rows added by an earlier test out of the next one.
        buckets.clear();
        ShadowContextImpl contextImpl = Shadow.extract(application.getBaseContext());
        // The real class is constructed so the context returns a NetworkStatsManager, while the
        // shadow methods below answer its queries without using the null argument.
        contextImpl.setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(application, null));
    }

    public static void addBucket(int networkType, int uid, long start, long end, long rxBytes, long txBytes) {
        buckets.add(new long[]{networkType, uid, start, end, rxBytes, txBytes});
    }

    private static List<NetworkStats.Bucket> query(int networkType, long start, long end) {
        List<NetworkStats.Bucket> result = new ArrayList<>();
        for (long[] b : buckets) {
            // Only the start is compared, and subscriberId is ignored: a row from 00:00 to 01:00
            // today matches a query from 00:00 to 00:30, but not one that begins at 00:01.
            if (b[0] == networkType && b[2] >= start && b[2] < end) {
                // The uid is narrowed back to int, the type the bucket stores.
                result.add(bucket((int) b[1], b[2], b[3], b[4], b[5]));
            }
        }
        return result;
    }

    private static NetworkStats.Bucket bucket(int uid, long start, long end, long rx, long tx) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        copy(uid, start, end, rx, tx, bucket);
        return bucket;
    }

    private static void copy(int uid, long start, long end, long rx, long tx, NetworkStats.Bucket to) {
        // Bucket exposes no setters, so its fields are written by name through reflection; these
        // names must match the platform's private field names.
        ReflectionHelpers.setField(to, "mUid", uid);
        ReflectionHelpers.setField(to, "mBeginTimeStamp", start);
        ReflectionHelpers.setField(to, "mEndTimeStamp", end);
        ReflectionHelpers.setField(to, "mRxBytes", rx);
        ReflectionHelpers.setField(to, "mTxBytes", tx);
    }

    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
        // rx and tx are summed over the matches; with no match, the result is a UID_ALL bucket of
        // 0 bytes spanning the query.
        long rx = 0, tx = 0;
        for (NetworkStats.Bucket b : query(networkType, start, end)) {
            rx += b.getRxBytes();
            tx += b.getTxBytes();
        }
        return bucket(NetworkStats.Bucket.UID_ALL, start, end, rx, tx);
    }

    @Implementation
    protected NetworkStats querySummary(int networkType, String subscriberId, long start, long end) {
        // The shadow's empty __constructor__ replaces the real constructor body, so the null and 0
        // arguments passed here are never used.
        NetworkStats stats = ReflectionHelpers.callConstructor(NetworkStats.class,
                ClassParameter.from(Context.class, null), ClassParameter.from(NetworkTemplate.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(long.class, start),
                ClassParameter.from(long.class, end), ClassParameter.from(INetworkStatsService.class, null));
        ((ShadowNetworkStats) Shadow.extract(stats)).buckets = query(networkType, start, end).iterator();
        // The matches are gathered when the summary is made, so rows added afterwards are not seen
        // by this NetworkStats.
        return stats;
    }

    /**
     * The NetworkStats querySummary returns, enumerating its buckets.
     */
    @Implements(NetworkStats.class)
    public static class ShadowNetworkStats {
        /**
         * Set by querySummary right after construction; getNextBucket advances it.
         */
        Iterator<NetworkStats.Bucket> buckets;

        /**
         * Empty, so none of the platform constructor's work runs.
         */
        @Implementation
        protected void __constructor__(Context context, NetworkTemplate template, int flags, long start, long end, INetworkStatsService service) {
        }

        @Implementation
        protected boolean getNextBucket(NetworkStats.Bucket bucket) {
            // Returns false once the iterator is spent, which ends the caller's loop.
            if (!buckets.hasNext()) {
                return false;
            }
            NetworkStats.Bucket next = buckets.next();
            // The next row is copied into the bucket the caller passed in, as the platform method
            // fills the caller's object rather than returning a new one.
            copy(next.getUid(), next.getStartTimeStamp(), next.getEndTimeStamp(), next.getRxBytes(), next.getTxBytes(), bucket);
            return true;
        }
    }
}
