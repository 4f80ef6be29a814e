/*
 * Restores the current activity's window to full opacity when a popup closes.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.utilslibrary.ActivityHolder;

 class DismissAlphaListener implements PopupWindow.OnDismissListener {

    final StatisticsPresenter presenter;

    DismissAlphaListener(StatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = ActivityHolder.getCurrentActivity().getWindow().getAttributes();
        // Alpha 1 is fully opaque, and the changed attributes take effect only once they are
        // passed back through setAttributes.
        attributes.alpha = 1;
        ActivityHolder.getCurrentActivity().getWindow().setAttributes(attributes);
    }
}
