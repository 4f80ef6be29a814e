/*
 * Forwards success and error from an xUtils request to a StringResultCallback, and on cancellation
 * shows a long toast instead of telling the callback.
 */
package com.zendalia.traffic.monitor.utils;

import android.widget.Toast;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;

import org.xutils.common.Callback;

final class ToastCancelCallback implements Callback.CommonCallback<String> {
    final ActionFlagStore.StringResultCallback callback;

    ToastCancelCallback(ActionFlagStore.StringResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        callback.onSuccess(s);
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        callback.onError(throwable, b);
    }

    @Override
    public void onCancelled(CancelledException e) {
        // The wrapped callback hears nothing on cancel, so code waiting on it gets no result from
        // a cancelled request.
        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.tm_toast_cancelled), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinished() {

    }
}
