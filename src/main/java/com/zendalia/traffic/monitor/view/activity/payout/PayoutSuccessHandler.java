/*
 * Callback run after a successful payout submission. It reloads the payout details through
 * initData and posts a Counter with count 3 on the default EventBus for any subscribers.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import com.zendalia.traffic.monitor.support.bean.Counter;

import org.greenrobot.eventbus.EventBus;

class PayoutSuccessHandler implements PayoutPresenter.PayoutSuccessCallback {

    final PayoutActivity activity;

    PayoutSuccessHandler(PayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.initData();
        Counter counter = new Counter();
        counter.count = 3;
        EventBus.getDefault().post(counter);
    }
}
