package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import h.b_2;

final class CheckInCallback implements ResponseCallback<CheckInBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    CheckInCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(b_2<String> call, Throwable t) {
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(b_2<String> call, CheckInBean responseBean) {
        // Validated under type 1; an invalid response stops here without dispatchSuccess.
        if (!ActionFlagStore.isValidResponse(responseBean, 1, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
