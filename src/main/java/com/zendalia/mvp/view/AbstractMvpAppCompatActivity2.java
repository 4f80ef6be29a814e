/*
 * Fragment-based base that drives a PresenterDelegate from the lifecycle: saved presenter state is
 * restored in onCreate, the view is attached on resume or on the first getPresenter, state is
 * saved under a nested key, and the presenter is destroyed in onDestroy.
 */
package com.zendalia.mvp.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendalia.mvp.BaseMvpFragment;
import com.zendalia.mvp.factory.ReflectPresenterFactory;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.presenter2.PresenterDelegate;
import com.zendalia.mvp.presenter2.PresenterOwner;

public abstract class AbstractMvpAppCompatActivity2<V extends MvpView, P extends BasePresenter<V>>
    extends BaseMvpFragment
    implements PresenterOwner<V, P> {

  private PresenterDelegate<V, P> presenterDelegate = new PresenterDelegate<>(ReflectPresenterFactory
      .of(getClass()));

  /**
   * 获取presenter的方法
   */
  public P getPresenter(){
    if (presenterDelegate.isAttached()) {
      return presenterDelegate.getPresenter();
    } else {
      return presenterDelegate.attachView((V) AbstractMvpAppCompatActivity2.this);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      presenterDelegate.setSavedState(savedInstanceState.getBundle("presenter_save_key"));
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    presenterDelegate.destroy();
  }

  @Override public void onResume() {
    super.onResume();
    presenterDelegate.attachView((V) this);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBundle("presenter_save_key", presenterDelegate.saveState());

  }
}
