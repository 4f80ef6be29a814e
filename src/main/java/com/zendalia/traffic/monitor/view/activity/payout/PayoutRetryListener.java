/*
 * Click handler for the retry button on the error page; it calls initData() on PayoutActivity to
 * show loading and fetch the details again.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.View;

class PayoutRetryListener implements View.OnClickListener {

    final PayoutActivity activity;

    PayoutRetryListener(PayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
