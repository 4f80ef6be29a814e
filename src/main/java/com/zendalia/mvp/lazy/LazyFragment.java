/*
 * Fragment base that runs initData once, on the first visibility change that reports visible, and
 * wraps its root view in a PageSwitcher so subclasses can show loading, content, error or empty
 * pages. Subclasses may supply their own pages through the create hooks or turn the wrapping off
 * with isPageEnabled.
 */
package com.zendalia.mvp.lazy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zendalia.mvp.page.LoadableView;
import com.zendalia.mvp.page.PageSwitcher;
import com.zendalia.mvp.page.empty.EmptyPage;
import com.zendalia.mvp.page.error.DefaultErrorPage;
import com.zendalia.mvp.page.error.ErrorPage;
import com.zendalia.mvp.page.loading.LoadingPage;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.AbstractMvpAppCompatActivity2;
import com.welmerio.R;

/**
 * Fragment that calls {@link #initData()} the first time it becomes visible to the user.
 */
public abstract class LazyFragment<V extends LoadableView, P extends BasePresenter<V>>
    extends AbstractMvpAppCompatActivity2<V, P> implements LoadableView {

  /**
   * Set before initData runs, so a visibility change during the load cannot start a second one;
   * the shown code never resets it, so later visibility changes load nothing.
   */
  public boolean loaded = false;

  @Override
  public void onUserVisibleChanged(final boolean visible, boolean invokeInResumeOrPaused) {
    super.onUserVisibleChanged(visible, invokeInResumeOrPaused);
    if (visible && !loaded) {
      loaded = true;
      initData();
    }
  }

  private PageSwitcher pageSwitcher;

  /**
   * isPageEnabled is read only here, when the switcher is first built, so its answer must not
   * change over the fragment's life.
   */
  private PageSwitcher getPageSwitcher() {
    if (pageSwitcher == null) {
      pageSwitcher = new PageSwitcher(isPageEnabled());
    }
    return pageSwitcher;
  }

  /**
   * Passing true does nothing; only false brings up the loading page.
   */
  public final void toggleLoading(boolean hide) {
    getPageSwitcher().toggleLoading(hide);
  }

  public final void showContent() {
    getPageSwitcher().showContent();
  }

  /**
   * The retry listener is attached only to a DefaultErrorPage, whose layout holds the retry view,
   * and each call replaces the previous listener.
   */
  public final void showErrorPage() {
    if (getPageSwitcher().getErrorPage() != null && getPageSwitcher().getErrorPage() instanceof DefaultErrorPage) {
      getPageSwitcher().getErrorPage().getView().findViewById(R.id.tv_again_load).setOnClickListener(new RetryListener(this));
    }
    getPageSwitcher().showError();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // createRootView returns the cached root view, so the switcher wraps the same instance that
    // onViewReady gets. The view is detached because a repeated attach returns the earlier
    // container, which may still have a parent.
    View view = getPageSwitcher().attach(createRootView(inflater), createLoadingPage(), createErrorPage(), createEmptyPage());
    removeFromParent(view);
    onViewReady(createRootView(inflater),savedInstanceState);
    return view;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Returning null from this hook or the two below makes PageSwitcher.attach create its default
   * page.
   */
  public EmptyPage createEmptyPage() {
    return null;
  }

  public ErrorPage createErrorPage() {
    return null;
  }

  public LoadingPage createLoadingPage() {
    return null;
  }

  /**
   * Returning false leaves the root view unwrapped, and the show methods then do nothing because
   * the switcher never builds a container.
   */
  public boolean isPageEnabled() {
    return true;
  }
}
