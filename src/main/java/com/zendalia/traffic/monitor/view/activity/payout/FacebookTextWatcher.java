/*
 * Text watcher for the facebook field. Each edit marks the field valid when the text is non-empty,
 * stores the text on PayoutActivity and re-evaluates the submit button; the before and after hooks
 * are empty.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FacebookTextWatcher implements TextWatcher {

    final PayoutActivity activity;

    FacebookTextWatcher(PayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // TextUtils.isEmpty checks only the length, so a single space already counts as valid.
            activity.facebookValid = !TextUtils.isEmpty(s.toString());
            activity.facebook = s.toString();
            activity.updateSubmitButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
