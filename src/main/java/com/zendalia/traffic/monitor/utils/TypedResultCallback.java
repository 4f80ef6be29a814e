/*
 * Chains a second request after a first one succeeds: action 1 runs checkIn and action 2 runs
 * getAccountInfo, both reporting to the wrapped callback. Errors pass through unchanged.
 */
package com.zendalia.traffic.monitor.utils;

final class TypedResultCallback implements ActionFlagStore.CoinRequestCallback {
    final ActionFlagStore.CoinRequestCallback callback;
    final int action;

    TypedResultCallback(int action, ActionFlagStore.CoinRequestCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onError(int type, String error) {
        callback.onError(type, error);
    }

    @Override
    public void onSuccess(Object o) {
        // The first request's result is not used, and for any other action the success is dropped
        // without the wrapped callback being told.
        switch (action) {
            case 1:
                ActionFlagStore.checkIn(callback);
                break;
            case 2:
                ActionFlagStore.getAccountInfo(callback);
                break;
        }

    }
}
