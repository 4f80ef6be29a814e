/*
 * Owns one lazily inflated SwipeBackLayout per activity: onActivityCreate clears the window
 * background and inflates it, onPostActivityCreate moves the content into it, and
 * onActivityDestroy drops it, after which getSwipeBackLayout would inflate a fresh one.
 */
package com.zendalia.mvp.back;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.welmerio.R;

/**
 * Puts a SwipeBackLayout between the activity's window and its content.
 */
public class SwipeBackHelper {

  private final Activity activity;
  private SwipeBackLayout swipeBackLayout;

  public SwipeBackHelper(Activity activity) {
    this.activity = activity;
  }

  public void onActivityCreate() {
    // A transparent window lets what lies below show as the content slides away.
    activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getSwipeBackLayout();
  }

  public void onPostActivityCreate() {
    getSwipeBackLayout().attachToActivity(activity);
  }

  public void onActivityDestroy() {
    swipeBackLayout = null;
  }

  public SwipeBackLayout getSwipeBackLayout() {
    if (swipeBackLayout == null) {
      swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity)
          .inflate(R.layout.swipe_back_layout, null);
    }
    return swipeBackLayout;
  }
}
