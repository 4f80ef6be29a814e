/*
 * Check-in callback whose success and error handlers both do nothing, so a request made with it
 * has its result and any failure discarded.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import com.zendalia.traffic.monitor.utils.ActionFlagStore;

class EmptyCheckInCallback implements ActionFlagStore.CoinRequestCallback {
    final UsagePresenter presenter;

    EmptyCheckInCallback(UsagePresenter usagePresenter) {
        this.presenter = usagePresenter;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
