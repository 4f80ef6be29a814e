/*
 * Turns the payout-detail response into CoinRequestCallback calls. A failed request gives onError
 * with 502 and the throwable's message. A body goes to dispatchSuccess only if isValidResponse
 * accepts it with type 3, the same type VideoCoinCallback passes.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.PayoutDetailBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class PayoutDetailCallback implements ResponseCallback<PayoutDetailBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    PayoutDetailCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, PayoutDetailBean responseBean) {
        if (!ActionFlagStore.isValidResponse(responseBean, 3, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
