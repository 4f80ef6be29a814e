/*
 * Keeps the popup's cycle-length field between 1 and 31 while typing, and makes the done button
 * opaque only when this field and the traffic amount both have text.
 */
package com.zendalia.traffic.monitor.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class DayInputWatcher implements TextWatcher {
	final DataPlanPopup popup;

	DayInputWatcher(DataPlanPopup dataplanpopup) {
		popup = dataplanpopup;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		try {
			// Setting "" re-enters this watcher with empty text, which dims the done button.
			if (charsequence.toString().startsWith("0")) {
				popup.cycleDurationInput.setText("");
				return;
			}
			popup.clearButton.setTextColor(Color.parseColor("#2a95fc"));
			// For example "45" becomes "31", with the cursor after both digits; that setText
			// re-runs this method.
			if (charsequence.length() > 0
					&& Integer.parseInt(charsequence.toString().trim()) > 31) {
				popup.cycleDurationInput.setText("31");
				popup.cycleDurationInput.setSelection(2);
			}
			if (charsequence.length() <= 0
					|| popup.trafficNumInput.getText().length() <= 0) {
				popup.doneButton.setTextColor(Color.parseColor("#66ffffff"));
			} else {
				popup.doneButton.setTextColor(Color.parseColor("#ffffff"));
			}
		} catch (NumberFormatException e) {
			// Digits beyond int range land here, leaving the text and done button color unchanged.
			e.printStackTrace();
		}
	}
}
