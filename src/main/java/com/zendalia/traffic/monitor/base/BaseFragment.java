/*
 * Base fragment that binds views through ButterKnife each time a view is ready. It calls the
 * subclass's onInitViews only for the first root view, or again when state is being restored.
 */
package com.zendalia.traffic.monitor.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendalia.mvp.BaseMvpFragment;

public abstract class BaseFragment extends BaseMvpFragment {
    Unbinder unbinder;
    private View rootView2;

    public abstract void onInitViews(View view, Bundle bundle);

    @Override
    public void onUserVisibleChanged(boolean visible, boolean isFirstLoad) {
        super.onUserVisibleChanged(visible, isFirstLoad);
    }

    @Override
    public void onViewReady(View view, Bundle bundle) {
        this.unbinder = ButterKnife.bind(this, view);
        // Example: on the first call rootView2 is null, so init runs. A later call with a null
        // bundle skips init. A call with a saved bundle runs it again. Binding above happens in
        // every case.
        if (this.rootView2 == null || bundle != null) {
            this.rootView2 = view;
            onInitViews(view, bundle);
        }
    }
}
