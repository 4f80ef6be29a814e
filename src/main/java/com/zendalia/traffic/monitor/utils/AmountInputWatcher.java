/*
 * Recolors the data plan popup's buttons as the amount field changes: the clear button on every
 * edit, and the done button opaque white only for a positive amount with cycle text present, else
 * translucent white.
 */
package com.zendalia.traffic.monitor.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher implements TextWatcher {
	final DataPlanPopup popup;

	AmountInputWatcher(DataPlanPopup dataplanpopup) {
		popup = dataplanpopup;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	/**
	 * Only this callback acts; the before and after callbacks are empty.
	 */
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String s = charsequence.toString();
		popup.clearButton.setTextColor(Color.parseColor("#2a95fc"));
		try {
			// Empty or non-numeric text throws here, and the done button is dimmed.
			// Zero or negative amounts dim it.
			if (Float.parseFloat(s) <= 0.0F) {
				popup.doneButton.setTextColor(Color.parseColor("#66ffffff"));
			} else if (charsequence.length() <= 0
					|| popup.cycleDurationInput.getText().length() <= 0) {
				popup.doneButton.setTextColor(Color.parseColor("#66ffffff"));
			} else {
				// Reached only when both fields have text, e.g. "5" with cycle "30" turns opaque,
				// while "5" with an empty cycle field stays dimmed.
				popup.doneButton.setTextColor(Color.parseColor("#ffffff"));
			}
		} catch (NumberFormatException numberformatexception) {
			numberformatexception.printStackTrace();
			popup.doneButton.setTextColor(Color.parseColor("#66ffffff"));
			return;
		}
	}
}
