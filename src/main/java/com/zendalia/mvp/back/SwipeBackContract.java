package com.zendalia.mvp.back;

/**
 * What a swipe-back activity offers: its layout, the gesture switch and the animated finish.
 */
public interface SwipeBackContract {
  SwipeBackLayout getSwipeBackLayout();

  void setSwipeBackEnable(boolean enable);

  void scrollToFinishActivity();
}
