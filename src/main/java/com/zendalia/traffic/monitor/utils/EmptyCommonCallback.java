/*
 * Accepts every outcome of an xUtils string request and does nothing with it, so a request can be
 * sent with no handling of its result.
 */
package com.zendalia.traffic.monitor.utils;

import org.xutils.common.Callback;

final class EmptyCommonCallback implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
