package com.android.utilslibrary;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

public class TopAppUtils {

    /**
     * The package of the last app moved to the foreground in the past minute, from
     * UsageStatsManager; null when there is none or usage access is missing.
     */
    public static String getTopPackageName() {
        UsageStatsManager manager = (UsageStatsManager) AppContextHolder.getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events != null && events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
