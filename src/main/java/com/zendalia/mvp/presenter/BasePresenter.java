/*
 * Presenter base holding one view reference from attachView until detachView; getView returns null
 * outside that span, and the lifecycle hooks do nothing by default.
 */
package com.zendalia.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendalia.mvp.view.MvpView;

public class BasePresenter<V extends MvpView> {
  private V view;

  public void attachView(V mvpView) {
    this.view = mvpView;
  }

  public void detachView() {
    this.view = null;
  }

  public V getView() {
    return view;
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
  }

  public void onDestroy() {

  }

  public void onSave(Bundle outState) {
  }
}
