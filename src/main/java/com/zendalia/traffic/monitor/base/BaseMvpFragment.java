/*
 * Binds ButterKnife fields each time the lazy fragment reports its view ready, then hands the view
 * to the subclass's initView at most once, unless state is being restored.
 */
package com.zendalia.traffic.monitor.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendalia.mvp.lazy.LazyFragment;
import com.zendalia.mvp.page.LoadableView;
import com.zendalia.mvp.presenter.BasePresenter;

public abstract class BaseMvpFragment<V extends LoadableView, P extends BasePresenter<V>>
        extends LazyFragment<V, P> {
    Unbinder unbinder;
    private View rootView3;
    private boolean firstBind = true;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // A non-null saved state makes initView run again on the new view.
        if (rootView3 == null || savedInstanceState != null) {
            rootView3 = view;
            initView(view, savedInstanceState);
        }
    }

    public abstract void initView(View view, Bundle savedInstanceState);
}
