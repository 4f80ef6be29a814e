package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.VideoCoinBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import h.b_2;

final class VideoCoinCallback implements ResponseCallback<VideoCoinBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    VideoCoinCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(b_2<String> call, Throwable t) {
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(b_2<String> call, VideoCoinBean responseBean) {
        // Validated under type 3; an invalid response returns before dispatchSuccess.
        if (!ActionFlagStore.isValidResponse(responseBean, 3, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
