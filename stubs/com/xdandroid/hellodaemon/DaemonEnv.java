// Stand-in for HelloDaemon (com.xdandroid.hellodaemon), which no registry serves: starts the work
// service, and starts it again every interval it was given through the alarm manager.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Keeps the context, service class and interval from initialize(), starts the service and has the
 * alarm manager restart it every interval, and does nothing before initialize().
 */
public final class DaemonEnv {
    private static Context app;
    private static Class<? extends Service> serviceClass;
    private static int wakeUpInterval;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, int wakeUpInterval) {
        DaemonEnv.app = app;
        DaemonEnv.serviceClass = serviceClass;
        DaemonEnv.wakeUpInterval = wakeUpInterval;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (app == null) return;
        DaemonEnv.serviceClass = serviceClass;
        app.startService(new Intent(app, serviceClass));
        if (wakeUpInterval > 0) {
            alarms().setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + wakeUpInterval,
                    wakeUpInterval, wakeUp());
        }
    }

    /** Stops starting the service again. */
    static void cancelWakeUp() {
        if (app != null) alarms().cancel(wakeUp());
    }

    private static AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent wakeUp() {
        return PendingIntent.getService(app, 0, new Intent(app, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
