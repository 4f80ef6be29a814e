/*
 * Tracks whether a fragment is visible to the user and reports it to a LazyCallback, combining the
 * fragment's user-visible hint, its resume and pause, and its parent's hint. A fragment whose
 * parent is hidden is marked pending and told it is not visible. When a fragment becomes visible,
 * its pending lazy children are made visible; when it is hidden, its visible lazy children are
 * marked pending and hidden. The host must forward setUserVisibleHint, onActivityCreated, onResume
 * and onPause to the matching methods here.
 */
package com.zendalia.mvp.lazy;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Forwards the visibility of a fragment to its callback and to the lazy child fragments.
 */
public class LazyHelper {

  private final LazyCallback callback;

  private final Fragment fragment;
  private static boolean debug;
  private final String tag;
  private boolean enabled;

  public LazyHelper(Fragment fragment, LazyCallback callback) {
    this.fragment = fragment;
    this.tag = fragment.getClass().getSimpleName();
    this.callback = callback;
  }

  /**
   * The change is reported only while the fragment is resumed, with false as the second argument;
   * before that, onResume reports it. Children are visited only while getActivity returns
   * non-null.
   */
  public void setUserVisibleHint(final boolean isVisible) {

    Fragment parentFragment = fragment.getParentFragment();
    // 父Fragment不可见时，记下待显示状态
    if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
      callback.setPendingVisible(true);
      callback.onUserVisible(false);
      return;
    }
    if (fragment.isResumed()) {
      callback.onUserVisibleChanged(isVisible, false);
    }
    if (fragment.getActivity() != null) {

      FragmentManager childFragmentManager = fragment.getChildFragmentManager();

      if (childFragmentManager != null) {

        List<Fragment> fragments = childFragmentManager.getFragments();

        if (isVisible) {

          showChildren(fragments);
        } else {

          hideChildren(fragments);
        }
      }
    }
  }

  public void onActivityCreated() {
    if (debug) {

    }
    // Created under a hidden parent, the child is marked pending, so it is shown when the parent
    // becomes visible.
    Fragment parentFragment = fragment.getParentFragment();
    if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
      callback.setPendingVisible(true);
      callback.onUserVisible(false);
    }
  }

  /**
   * Only a fragment whose hint is true reports on pause and resume, and always with true as the
   * second argument.
   */
  public void onPause() {
    if (fragment.getUserVisibleHint()) {
      callback.onUserVisibleChanged(false, true);
      if (debug) {

      }
    }
  }

  public void onResume() {
    if (fragment.getUserVisibleHint()) {
      callback.onUserVisibleChanged(true, true);

      if (debug) {

      }
    }
  }

  /**
   * Only lazy children flagged pending are shown, and each flag is cleared before the child's hint
   * is set to true.
   */
  private void showChildren(List<Fragment> childFragments) {
    if (childFragments != null && childFragments.size() > 0) {
      for (Fragment childFragment : childFragments) {
        if (childFragment instanceof LazyCallback) {
          LazyCallback callback = (LazyCallback) childFragment;
          if (callback.isPendingVisible()) {
            callback.setPendingVisible(false);
            // 不走生命周期
            childFragment.setUserVisibleHint(true);
            if (debug) {

            }
          }
        }
      }
    }
  }

  /**
   * Only children that are visible now are marked pending, so a later showChildren brings back
   * exactly those and leaves already hidden children hidden.
   */
  private void hideChildren(List<Fragment> childFragments) {
    if (childFragments != null && childFragments.size() > 0) {
      for (Fragment childFragment : childFragments) {
        if (childFragment instanceof LazyCallback) {
          if (childFragment.getUserVisibleHint()) {
            ((LazyCallback) childFragment).setPendingVisible(true);
            // 不走生命周期
            childFragment.setUserVisibleHint(false);
          }
        }
      }
    }
  }

  /**
   * This flag is separate from the callback's pending state and none of the other methods here
   * read it.
   */
  public void setPending(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isPending() {
    return enabled;
  }
}
