/*
 * Adapts the check-in response to a CoinRequestCallback, validating the body with type 1 before
 * dispatchSuccess.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class CheckInCallback implements ResponseCallback<CheckInBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    CheckInCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failed request reports 502 with the throwable's message, which may be null.
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, CheckInBean responseBean) {
        if (!ActionFlagStore.isValidResponse(responseBean, 1, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
