/*
 * Abstraction that produces a presenter bound to a given view type.
 */
package com.zendalia.mvp.factory;

import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.MvpView;

public interface PresenterFactory<V extends MvpView, P extends BasePresenter<V>> {
  P createPresenter();
}
