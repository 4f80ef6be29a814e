package com.zendalia.traffic.monitor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.mvp.page.LoadableView;
import com.zendalia.mvp.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The MVP screen base (as PayoutActivity uses it): the presenter named by CreatePresenter, and the
 * loading, error and content pages around the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpLecActivityTest {

    public static class LoadPresenter extends BasePresenter<LoadableView> {
    }

    @CreatePresenter(LoadPresenter.class)
    public static class LoadActivity extends BaseMvpLecActivity<LoadableView, LoadPresenter> {
        @Override
        public int setLayoutId() {
            return R.layout.activiyt_suggest;
        }

        @Override
        public void onViewsCreated(View view, Bundle bundle, Intent intent) {
        }

        @Override
        public void initData() {
            showLoadingPage(false);
        }

        @Override
        public void initDataResult(Object data) {
            if (data == null) {
                showErrorPage();
            } else {
                showContentPage();
            }
        }
    }

    @Test
    public void createsItsPresenterAndSwitchesItsPages() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), v -> { });
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertTrue(activity.getMvpPresenter() instanceof LoadPresenter);
        assertSame(activity, activity.getMvpPresenter().getView());

        View error = activity.getDefaultLecViewImpl().getErrorPage().getView();
        ViewGroup pages = (ViewGroup) error.getParent();
        View loading = pages.getChildAt(1);
        View content = pages.getChildAt(2);
        assertSame(activity.findViewById(R.id.tv_back).getParent(), content);
        // initData ran once the activity was created
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());

        activity.initDataResult(null);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, loading.getVisibility());

        activity.initDataResult("data");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
