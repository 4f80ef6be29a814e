/*
 * Runtime-retained, inherited annotation naming the presenter class that the reflective factory
 * instantiates for an annotated class.
 */
package com.zendalia.mvp.factory;

import com.zendalia.mvp.presenter.BasePresenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Presenter初始化
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
  Class<? extends BasePresenter> value();
}
