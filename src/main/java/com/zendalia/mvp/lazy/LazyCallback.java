/*
 * Callbacks through which LazyHelper reports user visibility and pending visibility to a fragment.
 */
package com.zendalia.mvp.lazy;

public interface LazyCallback {
  void onUserVisible(boolean isFirstLoad);

  void onUserVisibleChanged(boolean visible, boolean isFirstLoad);

  void setPendingVisible(boolean pendingVisible);

  boolean isPendingVisible();
}
