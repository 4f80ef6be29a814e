/*
 * Turns the video-coin response into CoinRequestCallback calls in the same shape as
 * PayoutDetailCallback, also validating with type 3. A failed request reports code 502 with the
 * throwable's message.
 */
package com.zendalia.traffic.monitor.utils;

import com.zendalia.traffic.monitor.model.VideoCoinBean;
import com.zendalia.traffic.monitor.support.http.ResponseCallback;

import retrofit2.Call;

final class VideoCoinCallback implements ResponseCallback<VideoCoinBean> {
    final ActionFlagStore.CoinRequestCallback callback;

    VideoCoinCallback(ActionFlagStore.CoinRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        callback.onError(502, t.getMessage());
    }

    @Override
    public void onSuccess(Call<String> call, VideoCoinBean responseBean) {
        if (!ActionFlagStore.isValidResponse(responseBean, 3, callback))
            return;
        ActionFlagStore.dispatchSuccess(responseBean, callback);
    }
}
