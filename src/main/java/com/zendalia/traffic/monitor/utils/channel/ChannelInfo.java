/*
 * Looks up the CHANNEL value in the application's manifest meta-data on each getChannelInfo call
 * and keeps it in an immutable holder.
 */
package com.zendalia.traffic.monitor.utils.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel named by the application's "CHANNEL" meta-data.
 */
public class ChannelInfo {
    private final String channelId;

    private ChannelInfo(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Null when the application has no meta-data.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // getString gives null when the key is absent or is not a string, so channelId itself
            // can be null.
            return metaData == null ? null : new ChannelInfo(metaData.getString("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package is not found, the result is also null.
            return null;
        }
    }

    public String getChannelId() {
        return channelId;
    }
}
