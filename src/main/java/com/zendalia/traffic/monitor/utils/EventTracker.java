/*
 * Sends analytics events to Firebase Analytics and to the logger held in
 * MyApplication.facebookLogger. The FirebaseAnalytics instance lives in a static field supplied
 * through setAnalytics. Byte counts and millisecond durations are first turned into fixed range
 * labels by the bucket helpers, so events carry labels rather than raw numbers. Most sends are
 * skipped while the relevant instance is null. getChannelId supplies a channel id with a fixed
 * fallback.
 */
package com.zendalia.traffic.monitor.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.utilslibrary.AppContextHolder;
import com.facebook.a.p;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.utils.channel.ChannelInfo;

public class EventTracker {
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Until this is set, Firebase events are dropped and trackScreen ends in its catch block.
     */
    public static void setAnalytics(FirebaseAnalytics firebaseAnalytics) {
        EventTracker.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * usage and saved are byte counts. usage is labelled by toUsageBucket and saved by
     * toSizeBucket, and the same Bundle goes to both sinks.
     */
    public static void logTrafficUsage(long usage, long saved) {
        Bundle params = new Bundle();
        params.putString("useage", toUsageBucket(usage));
        params.putString("save", toSizeBucket(saved));
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("use_and_save_traffic", params);
        }

        p anLogger = MyApplication.facebookLogger;
        if (anLogger != null) {
            anLogger.a("use_and_save_traffic", params);
        }
    }

    /**
     * Same shape as trackInstallCountry but with its own event name; channelId is sent under the
     * key "Country".
     */
    public static void trackActiveCountry(String channelId) {
        Bundle params = new Bundle();
        params.putString("Country", channelId);

        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("next_day_active_left", params);
        }

        p anLogger = MyApplication.facebookLogger;
        if (anLogger != null) {
            anLogger.a("next_day_active_left", params);
        }
    }

    public static void trackInstallCountry(String channelId) {
        // This line goes through Logger, so it appears only when debug logging is on.
        Logger.logError("fza", "统计次日留存");
        Bundle params = new Bundle();
        params.putString("Country", channelId);

        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("next_day_left", params);
        }

        p anLogger = MyApplication.facebookLogger;
        if (anLogger != null) {
            anLogger.a("next_day_left", params);
        }
    }

    /**
     * Only the Facebook logger receives this event, and only after setAnalytics has
     * supplied an instance.
     */
    public static void trackInstall() {
        if (firebaseAnalytics != null) {
            MyApplication.facebookLogger.a("SubmitApplication");
        }
    }

    /**
     * Gated on firebaseAnalytics like trackInstall, although only MyApplication.facebookLogger
     * receives the event.
     */
    public static void report() {
        if (firebaseAnalytics != null) {
            MyApplication.facebookLogger.a("CustomizeProduct");
        }
    }


    public static void trackInstallDay() {
        if (firebaseAnalytics != null) {
            MyApplication.facebookLogger.a("fb_mobile_activate_app");
        }
    }

    /**
     * Firebase gets the name with an empty Bundle, while the other logger gets the name alone.
     */
    public static void trackEvent(String eventName) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            firebaseAnalytics.logEvent(eventName, params);
        }

        p anLogger = MyApplication.facebookLogger;
        if (anLogger != null) {
            anLogger.a(eventName);
        }
    }

    /**
     * duration is in milliseconds, and only Firebase receives this event.
     */
    public static void trackServiceDuration(long duration) {
        if (firebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("time", toDurationBucket(duration));

            firebaseAnalytics.logEvent("saver_time", params);
        }
    }

    public static void trackScreen(Activity activity, String screenName) {
        try {
            // The third argument, the screen class override, is passed as null.
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Firebase receives AdClick, with adType under "ad_type".
     */
    public static void trackAdEvent(String adType) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("AdClick", params);
        }
    }

    /**
     * Integer division truncates to whole minutes before comparing, and each bound is inclusive.
     * For example, 330,000 ms is 5.5 min, which becomes 5 and gives "0-5Min", while 360,000 ms
     * becomes 6 and gives "5-10Min". Negative durations land in "0-5Min".
     */
    public static String toDurationBucket(long duration) {
        //ms ==> min
        long min = duration / 60 / 1000;
        if (min <= 5) {
            return "0-5Min";
        } else if (min <= 10) {
            return "5-10Min";
        } else if (min <= 30) {
            return "10-30Min";
        } else if (min <= 60) {
            return "30-1H";
        } else if (min <= 90) {
            return "1H-1.5H";
        } else if (min <= 120) {
            return "1.5H-2H";
        } else if (min <= 180) {
            return "2H-3H";
        } else if (min <= 300) {
            return "3H-5H";
        } else if (min <= 480) {
            return "5H-8H";
        } else if (min <= 720) {
            return "8H-12H";
        } else if (min <= 960) {
            return "12H-16H";
        } else if (min <= 1440) {
            return "16H-24H";
        } else if (min > 1440) {
            return "24H+";
        }

        return "";
    }

    /**
     * Float division keeps fractional megabytes, and each bound is inclusive. Exactly 1,048,576
     * bytes is 1.0 and gives "0-1M", while one more byte moves to the next label.
     */
    public static String toSizeBucket(long size) {
        //byte ==> mb
        double mb = size / 1024f / 1024f;

        if (mb <= 1) {
            return "0-1M";
        } else if (mb <= 5) {
            return "0-5M";
        } else if (mb <= 10) {
            return "5-10M";
        } else if (mb <= 20) {
            return "10-20M";
        } else if (mb <= 30) {
            return "20-30MM";
        } else if (mb <= 50) {
            return "30-50M";
        } else if (mb <= 100) {
            return "50M-100M";
        } else if (mb <= 200) {
            return "100M-200M";
        } else if (mb <= 300) {
            return "200-300M";
        } else if (mb <= 500) {
            return "300M-500M";
        } else if (mb <= 1024) {
            return "500M-1G";
        } else {
            return "1G+";
        }
    }

    /**
     * Uses the same byte-to-MB conversion. The 1331 and 1638 bounds are 1.3 and 1.6 times 1024,
     * truncated. For example, 1.5 GiB is 1536 MB and gives "1.3G-1.6G".
     */
    public static String toUsageBucket(long size) {
        double mb = size / 1024f / 1024f;

        if (mb <= 50) {
            return "0-50M";
        } else if (mb <= 100) {
            return "50-100M";
        } else if (mb <= 300) {
            return "100-300M";
        } else if (mb <= 500) {
            return "300-500M";
        } else if (mb <= 800) {
            return "500-800M";
        } else if (mb <= 1024) {
            return "800-1G";
        } else if (mb <= 1331) {
            return "1G-1.3G";
        } else if (mb <= 1638) {
            return "1.3G-1.6G";
        } else if (mb <= 2048) {
            return "1.6G-2G";
        } else if (mb <= 2560) {
            return "2G-2.5G";
        } else if (mb <= 3072) {
            return "2.5G-3G";
        } else if (mb <= 4096) {
            return "3G-4G";
        } else if (mb <= 6144) {
            return "4G-6G";
        } else if (mb <= 8192) {
            return "6G-8G";
        } else if (mb <= 10240) {
            return "8G-10G";
        } else {
            return "10G+";
        }

    }

    /**
     * Falls back to a fixed id when the channel info is null or its id is null or empty.
     */
    public static String getChannelId() {
        ChannelInfo info = ChannelInfo.getChannelInfo(AppContextHolder.getContext());
        String channelId = info != null ? info.getChannelId() : null;
        if (TextUtils.isEmpty(channelId)) {
            channelId = "77777a";
        }
        return channelId;
    }
}
