/*
 * Text watcher for the email field. On each edit it stores the text and its validity on
 * PayoutActivity and has the submit button re-evaluated; the before and after hooks do nothing.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendalia.traffic.monitor.utils.MonitorUtils;

class EmailTextWatcher implements TextWatcher {

    final PayoutActivity activity;

    EmailTextWatcher(PayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Validity comes from MonitorUtils.isValidEmail; if that throws, the exception is
            // printed and the previous email and flag are kept.
            activity.emailValid = MonitorUtils.isValidEmail(s.toString());
            activity.email = s.toString();
            activity.updateSubmitButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
