/*
 * Builds the alert that explains why permissions are needed. The setters store optional texts and
 * listeners. create(requestCode) then fills each unset text from string resources and each unset
 * listener with a default, and builds the AlertDialog. The default positive listener opens app
 * settings, and it reads the stored request code to mark that code pending and to launch settings
 * with it.
 */
package com.zendalia.traffic.monitor.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.halo.data.R;

/**
 * applied to prompt the user for permission!
 */
public class PermissionRationaleDialog {

    /**
     * Read by OpenSettingsListener to get the package name and start the settings screen.
     */
    final Activity activity;

    private String title;

    private CharSequence message;

    private CharSequence negativeText;

    private CharSequence positiveText;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnClickListener positiveListener;

    /**
     * Package-private. create sets it and OpenSettingsListener reads it, so create must run before
     * that button can be clicked.
     */
    int requestCode;

    public PermissionRationaleDialog(Activity activity) {
        this.activity = activity;
    }

    public PermissionRationaleDialog setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public PermissionRationaleDialog setMessage(@Nullable CharSequence message) {
        this.message = message;
        return this;
    }

    public PermissionRationaleDialog setNegativeButton(CharSequence negative, DialogInterface.OnClickListener listener) {
        this.negativeText = negative;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialog create(int requestCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        this.requestCode = requestCode;
        // TextUtils.isEmpty treats null and "" alike, so a blank title also falls back to the
        // resource string.
        if (TextUtils.isEmpty(this.title)) {
            this.title = activity.getResources().getString(R.string.rationale_title);
        }

        if (TextUtils.isEmpty(this.message)) {
            // The resource text is a format string whose argument is the app label, or an empty
            // string if the label lookup fails.
            this.message = String.format(activity.getResources().getString(R.string.rationale_message), getAppName(activity));
        }

        if (TextUtils.isEmpty(this.negativeText)) {
            this.negativeText = activity.getResources().getString(R.string.rationale_negative);
        }

        if (TextUtils.isEmpty(this.positiveText)) {
            this.positiveText = activity.getResources().getString(R.string.rationale_positive);
        }

        if (this.negativeListener == null) {
            this.negativeListener = new RationaleDismissListener(this);
        }

        if (this.positiveListener == null) {
            this.positiveListener = new OpenSettingsListener(this);
        }

        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setNegativeButton(this.negativeText, this.negativeListener);
        builder.setPositiveButton(this.positiveText, this.positiveListener);
        return builder.create();
    }

    private String getAppName(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        String applicationName = "";
        // On NameNotFoundException the stack trace is printed and the empty initial name is
        // returned.
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

}
