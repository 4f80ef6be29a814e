/*
 * Wires a PresenterDelegate to the activity lifecycle. Saved presenter state is handed over before
 * super.onCreate and the view is attached on each onResume. State is stored under one bundle key,
 * and the delegate is destroyed after super.onDestroy. The content view comes from getContentView,
 * through createView and createContentView, down to createLayoutView.
 */
package com.zendalia.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zendalia.mvp.BaseAppCompatActivity;
import com.zendalia.mvp.factory.ReflectPresenterFactory;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.presenter2.PresenterDelegate;
import com.zendalia.mvp.presenter2.PresenterOwner;

/**
 * The activity twin of AbstractMvpAppCompatActivity2: holds the presenter made from the class's
 * CreatePresenter annotation and lets subclasses wrap the content view through createView.
 */
public abstract class AbstractMvpAppCompatActivity<V extends MvpView, P extends BasePresenter<V>>
    extends BaseAppCompatActivity
    implements PresenterOwner<V, P> {

  /**
   * Built at construction from the runtime class, so the subclass's own annotation is read.
   */
  private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(ReflectPresenterFactory
      .of(getClass()));

  /**
   * 获取presenter的方法
   */
  public P getMvpPresenter() {
    if (presenterDelegate.isAttached()) {
      return presenterDelegate.getPresenter();
    } else {
      // Attaches early when asked before onResume; the cast assumes the subclass implements V.
      return presenterDelegate.attachView((V) AbstractMvpAppCompatActivity.this);
    }
  }

  /**
   * The view set as content; subclasses wrap createContentView here.
   */
  protected View createView(Context context) {
    return createContentView(context);
  }

  protected View createContentView(Context context) {
    return createLayoutView(context);
  }

  @Override
  protected View getContentView(Context context) {
    return createView(context);
  }

  public abstract void showContentPage();

  public abstract void showEmptyPage();

  public abstract void showErrorPage();

  public abstract void showLoadingPage(boolean flag);

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Handed over before super.onCreate, so the delegate holds it before any base setup runs.
      presenterDelegate.setSavedState(savedInstanceState.getBundle("presenter_save_key"));
    }
    super.onCreate(savedInstanceState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenterDelegate.destroy();
  }

  @Override protected void onResume() {
    super.onResume();
    presenterDelegate.attachView((V) this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // This is the same key that onCreate reads back.
    outState.putBundle("presenter_save_key", presenterDelegate.saveState());
  }
}
