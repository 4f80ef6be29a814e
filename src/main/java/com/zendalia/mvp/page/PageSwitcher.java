/*
 * Stacks a content view and loading, error and empty pages in one FrameLayout and keeps one of
 * them in front by toggling visibility. attach builds the container once and fills in a default
 * page for each null argument. After that, each show method and toggleLoading makes one view
 * VISIBLE and starts it if it is a page, then ends and hides any other page that was visible.
 * Until attach has built the container, and always when the switcher is disabled, those methods
 * return without changing anything.
 */
package com.zendalia.mvp.page;

import android.view.View;
import android.widget.FrameLayout;

import com.zendalia.mvp.page.empty.DefaultEmptyPage;
import com.zendalia.mvp.page.empty.EmptyPage;
import com.zendalia.mvp.page.error.DefaultErrorPage;
import com.zendalia.mvp.page.error.ErrorPage;
import com.zendalia.mvp.page.loading.DefaultLoadingPage;
import com.zendalia.mvp.page.loading.LoadingPage;

/**
 * Wraps a content view together with loading, error and empty pages in one container
 * and switches which of them is visible.
 */
public class PageSwitcher implements LoadableView {

  private FrameLayout container;
  private View contentView;
  private LoadingPage loadingPage;
  private ErrorPage errorPage;
  private EmptyPage emptyPage;
  private boolean enabled = true;

  public PageSwitcher(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * A second call returns the first container and ignores its arguments. A null content view
   * throws even when disabled; when disabled the content view comes back unwrapped and nothing is
   * stored.
   */
  public View attach(View contentView, LoadingPage loadingPage, ErrorPage errorPage,
      EmptyPage emptyPage) {
    if (container != null) {
      return container;
    }
    if (contentView == null) {
      throw new NullPointerException("检查contentView是否 = null");
    }
    if (!enabled) {
      return contentView;
    }
    this.contentView = contentView;
    this.loadingPage = loadingPage;
    this.errorPage = errorPage;
    this.emptyPage = emptyPage;
    if (this.loadingPage == null) {
      this.loadingPage = new DefaultLoadingPage(contentView.getContext());
    }
    if (this.errorPage == null) {
      this.errorPage = new DefaultErrorPage(contentView.getContext());
    }
    if (this.emptyPage == null) {
      this.emptyPage = new DefaultEmptyPage(contentView.getContext());
    }

    // Content starts visible and every page INVISIBLE, so the content is on screen before any show
    // call.
    this.contentView.setVisibility(View.VISIBLE);
    this.errorPage.getView().setVisibility(View.INVISIBLE);
    this.emptyPage.getView().setVisibility(View.INVISIBLE);
    this.loadingPage.getView().setVisibility(View.INVISIBLE);
    if (this.container == null) {
      this.container = new FrameLayout(contentView.getContext());
    }
    // The order of addView sets drawing order: the empty page is on top, then content, loading,
    // and error at the bottom.
    this.container.addView(this.errorPage.getView());
    this.container.addView(this.loadingPage.getView());
    this.container.addView(this.contentView);
    this.container.addView(this.emptyPage.getView());
    return this.container;
  }

  public ErrorPage getErrorPage() {
    return errorPage != null ? errorPage : null;
  }

  @Override public void initData() {

  }

  @Override public void initDataResult(Object obj) {

  }

  /**
   * endShow runs only for a page that was visible, so a page already hidden is not ended again.
   */
  public void showContent() {
    if (container == null) {
      return;
    }
    contentView.setVisibility(View.VISIBLE);
    if (isVisible(errorPage.getView())) {
      errorPage.endShow();
      errorPage.getView().setVisibility(View.INVISIBLE);
    }
    if (isVisible(loadingPage.getView())) {
      loadingPage.endShow();
      loadingPage.getView().setVisibility(View.INVISIBLE);
    }
    if (isVisible(emptyPage.getView())) {
      emptyPage.endShow();
      emptyPage.getView().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * startShow runs even when the empty page is already visible, so a repeated call starts it
   * again.
   */
  public void showEmpty() {
    if (container == null) {
      return;
    }
    emptyPage.getView().setVisibility(View.VISIBLE);
    emptyPage.startShow();
    if (isVisible(contentView)) {
      contentView.setVisibility(View.INVISIBLE);
    }
    if (isVisible(loadingPage.getView())) {
      loadingPage.endShow();
      loadingPage.getView().setVisibility(View.INVISIBLE);
    }
    if (isVisible(errorPage.getView())) {
      errorPage.endShow();
      errorPage.getView().setVisibility(View.INVISIBLE);
    }
  }

  public void showError() {
    if (container == null) {
      return;
    }
    errorPage.getView().setVisibility(View.VISIBLE);
    errorPage.startShow();
    if (isVisible(contentView)) {
      contentView.setVisibility(View.INVISIBLE);
    }
    if (isVisible(loadingPage.getView())) {
      loadingPage.endShow();
      loadingPage.getView().setVisibility(View.INVISIBLE);
    }
    if (isVisible(emptyPage.getView())) {
      emptyPage.endShow();
      emptyPage.getView().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * true returns without hiding anything, so the loading page stays up until showContent,
   * showError or showEmpty is called.
   */
  public void toggleLoading(boolean hide) {
    if (hide || container == null) {
      return;
    }
    loadingPage.getView().setVisibility(View.VISIBLE);
    loadingPage.startShow();
    if (isVisible(contentView)) {
      contentView.setVisibility(View.INVISIBLE);
    }
    if (isVisible(errorPage.getView())) {
      errorPage.endShow();
      errorPage.getView().setVisibility(View.INVISIBLE);
    }
    if (isVisible(emptyPage.getView())) {
      emptyPage.endShow();
      emptyPage.getView().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * A null view counts as hidden, and so do GONE and INVISIBLE.
   */
  private boolean isVisible(View view) {
    return view != null && view.getVisibility() == View.VISIBLE;
  }
}
