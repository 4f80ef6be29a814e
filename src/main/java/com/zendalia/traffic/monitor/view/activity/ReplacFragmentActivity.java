/*
 * Shows one fragment chosen by the launching intent. The class_name extra is the lookup key. If a
 * bundle is stored under that same key, it goes to PresenterFactory to build the fragment;
 * otherwise findPresenter is asked for it by key. The fragment replaces the contents of fl_main,
 * and nothing is shown when the factory returns null.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.mvp.BaseMvpFragment;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.support.presenter.PresenterFactory;

public class ReplacFragmentActivity extends BaseActivity {


    public static final String FRAGMENT_NAME = "class_name";
    private boolean initialized = true;

    @Override
    public int setLayoutId() {
        return R.layout.activity_fragment_layout;
    }

    private void disableSwipeBack(View root) {
        StatusBarHelper.apply(this);
        getSwipeBackLayout().setEnableGesture(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewsCreated(View root, Bundle savedInstanceState, Intent intent) {
        Intent i = getIntent();
        String key = i.getStringExtra(FRAGMENT_NAME);
        disableSwipeBack(root);

        Bundle bundle = i.getBundleExtra(key);
        BaseMvpFragment fragment = null;
        if (bundle != null) {
            fragment = PresenterFactory.getInstance().obtainPresenterByName(key, bundle, false);
        } else {
            fragment = PresenterFactory.getInstance().findPresenter(key);
        }
        if (fragment != null) {
            // commitAllowingStateLoss lets the replace go through even after state was saved, at
            // the cost of losing the transaction if the activity is later restored from that saved
            // state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commitAllowingStateLoss();
        }

    }
}
