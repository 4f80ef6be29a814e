/*
 * Base activity that runs a permission flow. It requests phone-state access under a request code
 * picked at random for each view creation. If that access is granted but usage access is missing,
 * it opens the usage access settings and notifies PermissionManager listeners on return. It also
 * shows the update dialog for UpdateCheckCallback and reports pause and resume to the analytics
 * agent. The listener and dialog-button classes in this package read and call its package-private
 * members.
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
import com.zendalia.mvp.BaseAppCompatActivity;
import com.zendalia.traffic.monitor.base.permission.PermissionCallback;
import com.zendalia.traffic.monitor.base.permission.PermissionHelper;
import com.zendalia.traffic.monitor.base.permission.PermissionRationaleDialog;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.helper.PermissionManager;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public abstract class BaseActivity extends BaseAppCompatActivity {
    /**
     * Replaced in onViewCreated before any request is made. ActivityPermissionListener compares
     * every callback's code against the current value.
     */
    public int mustRequestCode = 65533;
    /**
     * Package-visible because ActivityPermissionListener and DismissDialogClickListener dismiss it
     * directly.
     */
    AlertDialog permissionDialog;
    /**
     * Set when the usage access settings are opened. onResume clears it only after the permission
     * is found granted.
     */
    private boolean needSettingReturn;
    private PermissionCallback permissionListener = new ActivityPermissionListener(this);
    /**
     * Kept so onDestroy can dismiss it.
     */
    private AlertDialog netStatsDialog;

    public abstract void onViewsCreated(View view, Bundle bundle, Intent intent);

    // onResume re-checks the usage access permission after returning from settings
    final void openUsageAccessSettings() {
        startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
        // Set after startActivity, so the next onResume, on returning from settings, knows to
        // re-check.
        this.needSettingReturn = true;
    }

    final void showPermissionDialog() {
        // Showing a new dialog only when none is visible keeps repeated denials from stacking
        // rationale dialogs.
        if (this.permissionDialog == null || !this.permissionDialog.isShowing()) {
            PermissionRationaleDialog rationaleBuilder = PermissionHelper.rationaleBuilder(this);
            rationaleBuilder.setTitle(AppContextHolder.getContext().getString(R.string.tm_baseactivity_permission_dialog_title));
            rationaleBuilder.setMessage(AppContextHolder.getContext().getString(R.string.tm_baseactivity_permission_dialog_message));
            rationaleBuilder.setNegativeButton(AppContextHolder.getContext().getString(R.string.tm_check_update_cancel_btn_text), new DismissDialogClickListener(this));
            // create receives mustRequestCode, so the dialog works with the same request code the
            // listener checks.
            this.permissionDialog = rationaleBuilder.create(this.mustRequestCode);
            this.permissionDialog.setCancelable(false);
            this.permissionDialog.show();
        }
    }

    /**
     * showResult true makes UpdateCheckCallback always show a found update and toast the other
     * outcomes. With false, the update dialog shows at most once a day and nothing else is shown.
     */
    public void checkUpdate(boolean showResult) {
        ActionFlagStore.checkUpdate(new UpdateCheckCallback(this, showResult));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("fza", "onActivityResult  baseActivity  requestCode" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, not only permission ones, so PermissionHelper can pass
        // matching codes to its callback.
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so they are not left attached to a destroyed window.
        if (this.netStatsDialog != null) {
            this.netStatsDialog.dismiss();
        }
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
        }
        try {
            // A failure while clearing the pending request is printed so it cannot stop the rest
            // of destruction.
            PermissionHelper.clearRequest(this.mustRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        PermissionHelper.onRequestPermissionsResult(this, i, strArr, iArr);
    }

    @Override
    protected void onResume() {
        // Example: the user opens settings but returns without granting. The flag stays true,
        // nothing is notified, and the next resume checks again.
        if (this.needSettingReturn && MonitorUtils.hasUsageStatsPermission()) {
            Logger.log("fza", "onResume:notifyAllListener");
            PermissionManager.getInstance().notifyAllListeners();
            this.needSettingReturn = false;
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle, Intent intent) {
        ButterKnife.bind(this);
        // Set before onViewsCreated, so a subclass that requests permissions there uses the code
        // the listener matches. nextInt(5000) + 3000 gives codes from 3000 to 7999.
        this.mustRequestCode = new Random().nextInt(5000) + 3000;
        onViewsCreated(view, bundle, intent);
        // Only MainActivity requests at start. Other subclasses never request from here.
        if (this instanceof MainActivity) {
            requestPermisson();
        }
    }

    public void requestPermisson() {
        // Asks only for READ_PHONE_STATE, under the code chosen in onViewCreated.
        PermissionHelper.requestPermissions(this, this.mustRequestCode, new String[]{"android.permission.READ_PHONE_STATE"}, this.permissionListener);
    }

    public void showReadNetworkStatsPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppContextHolder.getContext().getString(R.string.tm_baseactivity_net_permission_dialog_title));
        builder.setMessage(AppContextHolder.getContext().getString(R.string.tm_baseactivity_net_permission_dialog_message));
        builder.setPositiveButton(AppContextHolder.getContext().getString(R.string.tm_baseactivity_net_permission_dialog_setting_btn), new OpenSettingsClickListener(this));
        this.netStatsDialog = builder.create();
        // Not cancelable, so the settings button is the only way to close it. That button also
        // sets needSettingReturn.
        this.netStatsDialog.setCancelable(false);
        this.netStatsDialog.show();
    }

    void showUpdateDialog(String versionName, String changelog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The version name is appended right after the resource text, with no separator added.
        builder.setTitle(AppContextHolder.getContext().getString(R.string.tm_check_update_new_version) + versionName);
        builder.setMessage(changelog);
        builder.setPositiveButton(AppContextHolder.getContext().getString(R.string.tm_check_update_update_btn_text), new UpdateConfirmClickListener(this));
        builder.setNegativeButton(AppContextHolder.getContext().getString(R.string.tm_check_update_cancel_btn_text), new CancelClickListener(this));
        AlertDialog create = builder.create();
        create.setCancelable(false);
        create.show();
    }
}
