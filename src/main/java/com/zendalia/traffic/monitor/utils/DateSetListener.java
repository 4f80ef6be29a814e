/*
 * Stores the picked date in the popup and shows it formatted as the start time.
 */
package com.zendalia.traffic.monitor.utils;

import android.graphics.Color;
import android.widget.DatePicker;

import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
	final DataPlanPopup popup;

	DateSetListener(DataPlanPopup dataplanpopup) {
		popup = dataplanpopup;
	}

	public void onDateSet(DatePicker datepicker, int i, int j, int k) {
		popup.year = i;
		popup.month = j;
		popup.day = k;
		// DatePicker months count from 0, so j = 0 builds "i/1/k" for TimeUtils.formatDate.
		String s = i+"/" +(j+1) + "/" + k;
		popup.clearButton.setTextColor(Color.parseColor("#2a95fc"));
		popup.startTimeText.setText(TimeUtils
				.formatDate(s));
	}
}
