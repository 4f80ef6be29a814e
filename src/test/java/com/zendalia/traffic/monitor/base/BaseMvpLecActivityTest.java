/*
 * Builds two small activities on BaseMvpLecActivity and checks the presenter wiring, the switching
 * between pages and a permission request. LoadActivity shows the loading page in initData; in
 * initDataResult it shows the error page for null and the content page for anything else.
 * AskingActivity extends LoadActivity and requests the phone-state permission during
 * onViewsCreated. The tests reach the three pages through the parent of the error page's view,
 * where loading is at index 1 and content at index 2.
 */
package com.zendalia.traffic.monitor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The MVP screen base (as PayoutActivity uses it): the presenter named by CreatePresenter, and the
 * loading, error and content pages around the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpLecActivityTest {

    /**
     * Has no body: only its type is checked, through the CreatePresenter annotation on
     * LoadActivity.
     */
    public static class LoadPresenter extends BasePresenter<LoadableView> {
    }

    /**
     * CreatePresenter names the presenter class that the base creates and binds to this activity
     * as its view.
     */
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
            // The first test finds the loading page VISIBLE right after setup, which shows that
            // this call ran during creation.
            showLoadingPage(false);
        }

        @Override
        public void initDataResult(Object data) {
            // A null result picks the error page and any other value picks the content page, so
            // the test drives both branches by calling this method directly.
            if (data == null) {
                showErrorPage();
            } else {
                showContentPage();
            }
        }
    }

    /** A screen that asks for the phone state as its views are created. */
    public static class AskingActivity extends LoadActivity {
        @Override
        public void onViewsCreated(View view, Bundle bundle, Intent intent) {
            // requestCode comes from the base class; the test reads back whatever code was used
            // from the shadow instead of assuming a value.
            requestPhoneStatePermission(requestCode);
        }
    }

    @Test
    public void aPhoneStateRequestMadeAsTheViewsAreCreatedHearsItsDenial() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), v -> { });
        // setup runs create, start and resume, so the permission request is already recorded when
        // the next line reads it.
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The user denies it and asks not to be asked again: the screen explains it in its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The only effect checked is that a dialog is showing after the denial; its text is not
        // inspected.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createsItsPresenterAndSwitchesItsPages() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), v -> { });
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        assertTrue(activity.getMvpPresenter() instanceof LoadPresenter);
        // The presenter's view is the activity itself, the same instance.
        assertSame(activity, activity.getMvpPresenter().getView());

        View error = activity.getDefaultLecViewImpl().getErrorPage().getView();
        // The error page's parent holds all three pages, and indexes 1 and 2 are the loading and
        // content pages in the order the base adds them.
        ViewGroup pages = (ViewGroup) error.getParent();
        View loading = pages.getChildAt(1);
        View content = pages.getChildAt(2);
        // tv_back from activiyt_suggest sits directly inside the content page, which shows that
        // the layout was placed there.
        assertSame(activity.findViewById(R.id.tv_back).getParent(), content);
        // initData ran once the activity was created
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, content.getVisibility());

        // Each switch shows one page and makes the previously visible one INVISIBLE, not GONE.
        activity.initDataResult(null);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, loading.getVisibility());

        activity.initDataResult("data");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.INVISIBLE, error.getVisibility());
    }
}
