/*
 * Runnable that starts the given intent from the given activity only while that activity is not
 * finishing, so the launch is skipped once it is being torn down.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Intent;

final class StartActivityTask implements Runnable {

    private Activity activity;
    private Intent intent;

    StartActivityTask(Activity activityRef, Intent videoIntent) {
        activity = activityRef;
        intent = videoIntent;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }
}
