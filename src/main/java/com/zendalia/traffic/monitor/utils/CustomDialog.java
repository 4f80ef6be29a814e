package com.zendalia.traffic.monitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.utilslibrary.ActivityHolder;

/**
 * A dialog showing a given view over the whole window. The one-argument form opens on the current
 * activity, since its view is often inflated with the application context.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(View contentView) {
        this(ActivityHolder.getCurrentActivity(), contentView);
    }

    public CustomDialog(Activity activity, View contentView) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(contentView);
    }

    public void showFullScreen() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        show();
    }
}
