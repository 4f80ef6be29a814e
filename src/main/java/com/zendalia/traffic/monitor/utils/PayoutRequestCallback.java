package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.PayoutRequestBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class PayoutRequestCallback implements ResponseCallback<PayoutRequestBean> {

    final ActionFlagStore.CoinRequestCallback callback;

    PayoutRequestCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        // Transport failures always reach the caller as code 502 with the exception message, which
        // may be null.
        callback.onError(502, e.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, PayoutRequestBean commonBean) {
        // On error code 10002 a new init request is started and this response is dropped;
        // otherwise dispatchSuccess decides success or error.
        if (!ActionFlagStore.isValidResponse(commonBean, 3, callback)) return;
        ActionFlagStore.dispatchSuccess(commonBean, callback);
    }
}
