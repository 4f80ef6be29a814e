package com.zendalia.mvp.view;

/**
 * 表示业务视图的接口
 */
public interface MvpView {

}
