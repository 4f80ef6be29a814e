/*
 * Passes the init response to a CoinRequestCallback. Unlike the account, check-in and payout
 * callbacks, it skips isValidResponse and dispatches every body straight away.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.InitBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class InitResponseCallback implements ResponseCallback<InitBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    InitResponseCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Every transport failure maps to code 502.
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, InitBean responseBean) {
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
