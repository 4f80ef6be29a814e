/*
 * Activity base that gives its screen a swipe-back gesture through a SwipeBackHelper, forwarding
 * onCreate, onPostCreate and onDestroy to it after the framework call in each. It also exposes
 * that helper's SwipeBackLayout so callers can switch the gesture on or off or finish by
 * scrolling.
 */
package com.zendalia.mvp.back;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity implements SwipeBackContract {
  private SwipeBackHelper swipeBackHelper;

  /**
   * Built on first use, so whichever callback or public method runs first creates it, and the same
   * helper serves every later call.
   */
  private SwipeBackHelper getSwipeBackHelper() {
    if (swipeBackHelper == null) {
      swipeBackHelper = new SwipeBackHelper(this);
    }
    return swipeBackHelper;
  }

  public SwipeBackLayout getSwipeBackLayout() {
    return getSwipeBackHelper().getSwipeBackLayout();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSwipeBackHelper().onActivityCreate();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    getSwipeBackHelper().onActivityDestroy();
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    getSwipeBackHelper().onPostActivityCreate();
  }

  /**
   * SwipeBackUtils.prepareFinish runs on this activity before the layout starts its finishing
   * scroll.
   */
  public void scrollToFinishActivity() {
    SwipeBackUtils.prepareFinish(SwipeBackActivity.this);
    getSwipeBackLayout().scrollToFinishActivity();
  }

  public void setSwipeBackEnable(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

}
