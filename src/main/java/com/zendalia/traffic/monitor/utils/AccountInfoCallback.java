/*
 * Adapts the account-info HTTP response to a CoinRequestCallback. Transport failures become error
 * code 502 with the throwable's message, and a body that passes ActionFlagStore.isValidResponse
 * with type 2 is handed on through dispatchSuccess.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class AccountInfoCallback implements ResponseCallback<AccountInfoBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    AccountInfoCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, AccountInfoBean responseBean) {
        // When validation fails, the method returns and dispatchSuccess is not called.
        if (!ActionFlagStore.isValidResponse(responseBean, 2, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
