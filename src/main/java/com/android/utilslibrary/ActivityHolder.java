package com.android.utilslibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts and finishes activities from anywhere; the newest live activity in
 * AppContextHolder.activities is the current one.
 */
public class ActivityHolder {

    public static Activity getCurrentActivity() {
        Activity current = null;
        for (Activity activity : AppContextHolder.activities) {
            current = activity;
        }
        return current;
    }

    /**
     * Without a live activity the intent starts in a new task from the application context.
     */
    public static void startActivity(Intent intent) {
        Activity current = getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(AppContextHolder.getContext(), cls));
    }

    public static void startActivity(Class<?> cls, int enterAnim, int exitAnim) {
        startActivity(cls);
        Activity current = getCurrentActivity();
        if (current != null) {
            current.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void exitWithAnimation(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static void finishActivity(Class<?> cls) {
        for (Activity activity : AppContextHolder.activities) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Drops the activity from the list without finishing it.
     */
    public static void remove(Activity activity) {
        AppContextHolder.activities.remove(activity);
    }
}
