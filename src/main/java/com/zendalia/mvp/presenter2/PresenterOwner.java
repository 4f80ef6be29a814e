package com.zendalia.mvp.presenter2;

import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.mvp.view.MvpView;

/**
 * Presenter 持有者
 */
public interface PresenterOwner<V extends MvpView, P extends BasePresenter<V>> {

}
