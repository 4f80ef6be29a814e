/*
 * Activity base that wraps its content view in a PageSwitcher so presenters can switch between
 * content, loading, error and empty pages through the LoadableView calls. createView hands the
 * switcher the content view plus the optional custom pages, and the show methods forward to that
 * same switcher instance.
 */
package com.zendalia.mvp.lec.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zendalia.mvp.page.LoadableView;
import com.zendalia.mvp.page.PageSwitcher;
import com.zendalia.mvp.page.empty.EmptyPage;
import com.zendalia.mvp.page.error.ErrorPage;
import com.zendalia.mvp.page.loading.LoadingPage;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.AbstractMvpAppCompatActivity;

public abstract class BaseMvpLecAppCompatActivity<V extends LoadableView, P extends BasePresenter<V>>
    extends AbstractMvpAppCompatActivity<V, P> implements LoadableView {

  private PageSwitcher lecView;

  @Override
  protected View createView(Context context) {
    return getDefaultLecViewImpl().attach(createContentView(this), createLoadingPage(), createErrorPage(),
        createEmptyPage());
  }

  /**
   * @return 默认 分页实现类
   */
  public PageSwitcher getDefaultLecViewImpl() {
    // Lazily created and cached, so openLec() is read only once; an override takes effect only
    // through the value it returns before the first call here.
    if (lecView == null) {
      lecView = new PageSwitcher(openLec());
    }
    return lecView;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // initData runs once per activity creation, after onCreate has finished.
    initData();
  }

  /**
   * These are final so every page change goes through the single cached switcher.
   */
  @Override public final void showContentPage() {
    getDefaultLecViewImpl().showContent();
  }


  @Override
  public final void showEmptyPage() {
    getDefaultLecViewImpl().showEmpty();
  }



  @Override
  public final void showErrorPage() {
    getDefaultLecViewImpl().showError();
  }

  @Override
  public final void showLoadingPage(boolean flag) {
    getDefaultLecViewImpl().toggleLoading(flag);
  }
  /**
   * 子类可自己实现空页并返回，吐空页
   */
  public EmptyPage createEmptyPage(){
    return null;
  }

  /**
   * 子类可自己实现错误页面并返回，吐右错误页面
   */
  public ErrorPage createErrorPage(){
    return null;
  }

  /**
   * 子类可自己实现加载页面
   */
  public LoadingPage createLoadingPage(){
    return null;
  }

  public boolean openLec(){
    return true;
  }
}
