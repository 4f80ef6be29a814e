/*
 * Keeps the Application as a static context and tracks activities through lifecycle callbacks
 * registered in init. Creation adds an activity to the list and destruction removes it. Starts and
 * stops move a counter of started activities: when it drops to zero the app is marked as in the
 * background, and the next start from zero clears the mark and calls the listener. getContext
 * returns null until init has run.
 */
package com.android.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the application context and the live activities in creation order. The listener given to
 * init hears onClick(null) each time the app comes back from the background.
 */
public class AppContextHolder {
    /**
     * Copy-on-write, so callers can iterate while the lifecycle callbacks add or remove entries
     * without a ConcurrentModificationException.
     */
    public static List<Activity> activities = new CopyOnWriteArrayList<>();
    private static Context context;
    private static int startedCount;
    /**
     * Starts false, so the very first launch never calls the listener.
     */
    private static boolean inBackground;

    public static void init(Application application, final View.OnClickListener foregroundListener) {
        context = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old count: going from 0 to 1 after a stop brought the
                // count to zero fires the listener once.
                if (startedCount++ == 0 && inBackground) {
                    inBackground = false;
                    foregroundListener.onClick(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }
}
