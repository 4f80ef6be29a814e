/*
 * Base for MVP activities that request phone-state permission with a random request code for each
 * view creation. BaseMvpLecPermissionListener handles the results. It re-asks on denial or on an
 * activity result, and shows a rationale dialog when the user chose not to be asked again. Unlike
 * BaseActivity, nothing here starts the request. A subclass must call requestPhoneStatePermission
 * with requestCode.
 */
package com.zendalia.traffic.monitor.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.mvp.lec.activity.BaseMvpLecAppCompatActivity;
import com.zendalia.mvp.page.LoadableView;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.base.permission.PermissionCallback;
import com.zendalia.traffic.monitor.base.permission.PermissionHelper;
import com.zendalia.traffic.monitor.base.permission.PermissionRationaleDialog;

import java.util.Random;

public abstract class BaseMvpLecActivity<V extends LoadableView, P extends BasePresenter<V>> extends BaseMvpLecAppCompatActivity<V, P> {
    /**
     * Overwritten in onViewCreated. The listener reacts only to callbacks carrying the current
     * value.
     */
    int requestCode = 65532;
    /**
     * Package-visible because BaseMvpLecPermissionListener dismisses it after a grant.
     */
    AlertDialog permissionDialog;
    private PermissionCallback permissionListener = new BaseMvpLecPermissionListener(this);

    public abstract void onViewsCreated(View view, Bundle bundle, Intent intent);

    final void showPermissionDialog() {
        // Only one rationale dialog is shown at a time, even if denials repeat.
        if (this.permissionDialog == null || !this.permissionDialog.isShowing()) {
            PermissionRationaleDialog rationaleBuilder = PermissionHelper.rationaleBuilder(this);
            rationaleBuilder.setTitle(AppContextHolder.getContext().getString(R.string.tm_baseactivity_permission_dialog_title));
            rationaleBuilder.setMessage(AppContextHolder.getContext().getString(R.string.tm_baseactivity_permission_dialog_message));
            rationaleBuilder.setNegativeButton(AppContextHolder.getContext().getString(R.string.tm_check_update_cancel_btn_text), new DialogDismissListener(this));
            // Built with the same request code the listener matches.
            this.permissionDialog = rationaleBuilder.create(this.requestCode);
            this.permissionDialog.setCancelable(false);
            this.permissionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results go to PermissionHelper, which hands those for pending requests to the
        // listener.
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Printed rather than thrown, so a failure here cannot stop destruction.
            PermissionHelper.clearRequest(this.requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionHelper.onRequestPermissionsResult(this, i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle, Intent intent) {
        ButterKnife.bind(this);
        // Assigned before onViewsCreated, so a request made there uses the code the listener
        // matches. The random range is 3000 to 7999.
        this.requestCode = new Random().nextInt(5000) + 3000;
        onViewsCreated(view, bundle, intent);
    }

    /**
     * The code is a parameter, but the listener reacts only when it equals this.requestCode. A
     * different value is requested with no follow-up handling.
     */
    void requestPhoneStatePermission(int requestCode) {
        PermissionHelper.requestPermissions(this, requestCode, new String[]{"android.permission.READ_PHONE_STATE"}, this.permissionListener);
    }
}
