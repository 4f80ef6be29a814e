/*
 * Owns a single presenter instance, creating it lazily through a factory and tracking whether the
 * view is attached. Callers set any saved state before the first getPresenter call, attach the
 * view, save state into a bundle under "presenter_key", and finally destroy, which detaches and
 * releases the presenter.
 */
package com.zendalia.mvp.presenter2;

import android.os.Bundle;

import com.zendalia.mvp.factory.PresenterFactory;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.MvpView;

/**
 * Presenter 的持有,做了单例限制
 */
public class PresenterDelegate<V extends MvpView, P extends BasePresenter<V>>
    implements PresenterOwner<V, P> {

  private P presenter;
  private PresenterFactory<V, P> factory;//默认的presenter工厂
  private boolean attached; //是否已经调用过 attachView 方法了
  private Bundle savedState;

  /**
   * 默认的presenter工厂
   */
  public PresenterDelegate(PresenterFactory<V, P> factory) {
    this.factory = factory;
  }

  /**
   * 已绑定时解除视图绑定
   */
  private void detachView() {
    if (presenter != null && attached){
      presenter.detachView();
      attached = false;
    }
  }

  /**
   * 这个方法应该在getMvpPresenter()前调用
   */
  public void setFactory(PresenterFactory<V, P> factory) {
    if (presenter != null) {
      throw new IllegalArgumentException("这个方法只能在getMvpPresenter()之前调用，"
          + "如果Presenter已经创建则不能再修改");
    }
    this.factory = factory;
  }

  /**
   * 获取presenter，未创建时通过工厂创建
   */
  public P getPresenter() {
    // With a null factory this returns null every time; restored state is read from savedState
    // only at creation, so setSavedState after this point has no effect.
    if (presenter == null && factory != null) {
      presenter = factory.createPresenter();
      presenter.onCreate(savedState == null ? null : savedState.getBundle("presenter_key"));
    }
    return presenter;
  }

  public PresenterFactory<V, P> getFactory() {
    return factory;
  }

  public void destroy() {
    if (presenter != null) {
      detachView();
      presenter.onDestroy();
      // Clearing the reference lets a later getPresenter build a fresh presenter from the kept
      // factory.
      presenter = null;
    }
  }

  public Bundle saveState() {
    Bundle bundle = new Bundle();
    getPresenter();
    if (presenter != null) {
      Bundle presenterBundle = new Bundle();
      presenter.onSave(presenterBundle);
      bundle.putBundle("presenter_key", presenterBundle);
    }

    return bundle;
  }

  public P attachView(V view){
    getPresenter();
    // The attached flag makes repeated calls, for example on every resume, attach the view only
    // once until destroy clears it.
    if (presenter != null && !attached) {
      presenter.attachView(view);
      attached = true;
    }
    return presenter;
  }

  public void setSavedState(Bundle savedState) {
    this.savedState = savedState;
  }

  public boolean isAttached() {
    return attached;
  }
}
