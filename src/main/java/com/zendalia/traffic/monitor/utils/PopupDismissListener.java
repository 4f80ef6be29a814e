/*
 * On popup dismissal, resets the current activity's window alpha to 1, fully opaque.
 */
package com.zendalia.traffic.monitor.utils;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.utilslibrary.ActivityHolder;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final DataPlanPopup popup;

	PopupDismissListener(DataPlanPopup dataplanpopup) {
		popup = dataplanpopup;
	}

	@Override
	public void onDismiss() {
		// Needs ActivityHolder to have a current activity; the changed alpha takes effect only
		// once written back by setAttributes.
		WindowManager.LayoutParams layoutparams = ActivityHolder.getCurrentActivity().getWindow().getAttributes();
		layoutparams.alpha = (float) 1;
		ActivityHolder.getCurrentActivity().getWindow().setAttributes(layoutparams);
	}
}
