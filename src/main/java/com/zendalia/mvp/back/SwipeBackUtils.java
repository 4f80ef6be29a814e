package com.zendalia.mvp.back;

import android.app.Activity;
import android.os.Build;

public final class SwipeBackUtils {

  private SwipeBackUtils() {
  }

  /**
   * Makes the window translucent so the activity below shows while this one slides away.
   */
  public static void prepareFinish(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      activity.setTranslucent(true);
    }
  }
}
