/*
 * MVP view that starts a data load and receives its result.
 */
package com.zendalia.mvp.page;

import com.zendalia.mvp.view.MvpView;

public interface LoadableView extends MvpView {
  void initData();

  void initDataResult(Object obj);

}
