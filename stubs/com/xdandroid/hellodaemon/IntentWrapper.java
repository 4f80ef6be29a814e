// Stand-in for HelloDaemon's IntentWrapper: back from the app goes to the home screen and leaves
// the app running.
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.content.Intent;

public final class IntentWrapper {
    private IntentWrapper() {
    }

    public static void onBackPressed(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }
}
