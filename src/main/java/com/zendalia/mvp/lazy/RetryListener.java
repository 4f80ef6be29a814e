package com.zendalia.mvp.lazy;

import android.view.View;

/**
 * Reloads the fragment's data when the retry button of the error page is clicked.
 */
class RetryListener implements View.OnClickListener {

  final LazyFragment fragment;

  RetryListener(LazyFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Every click makes a fresh initData call on the fragment.
   */
  @Override public void onClick(View v) {
    fragment.initData();
  }
}
