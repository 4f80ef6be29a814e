package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.PayoutRequestBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import http.HttpCall;

final class PayoutRequestCallback implements ResponseCallback<PayoutRequestBean> {

    final ActionFlagStore.CoinRequestCallback callback;

    PayoutRequestCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpCall<String> call, Throwable e) {
        // Transport failures always reach the caller as code 502 with the exception message, which
        // may be null.
        callback.onError(502, e.getMessage());
    }

    @Override
    public void onSuccess(HttpCall<String> call, PayoutRequestBean commonBean) {
        // On error code 10002 a new init request is started and this response is dropped;
        // otherwise handleResponse decides success or error.
        if (!ActionFlagStore.checkErrorRetry(commonBean, 3, callback)) return;
        ActionFlagStore.handleResponse(commonBean, callback);
    }
}
