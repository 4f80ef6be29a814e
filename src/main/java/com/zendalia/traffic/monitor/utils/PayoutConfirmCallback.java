package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.PayoutConfirmBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class PayoutConfirmCallback implements ResponseCallback<PayoutConfirmBean> {

    final ActionFlagStore.CoinRequestCallback callback;

    PayoutConfirmCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        // A network or parsing failure never reaches dispatchSuccess; the caller gets code 502 and
        // the exception message, which may be null.
        callback.onError(502, e.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, PayoutConfirmBean commonBean) {
        if (!ActionFlagStore.isValidResponse(commonBean, 3, callback)) return;
        ActionFlagStore.dispatchSuccess(commonBean, callback);
    }
}
