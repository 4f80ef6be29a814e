/*
 * Adapts download lifecycle events into numeric click states on AdClickHandler and forwards each
 * one to an optional inner AdCallback. The states are start 16, finish 17, error 18, ready 19 and
 * close 20.
 */
package ad.core.click;

import app.download.listener.AdCallback;
import app.download.model.DownloadItem;
import app.error.report.ErrorReporter;

final class AdLoadCallback
        implements AdCallback {
    AdLoadCallback(AdClickHandler paramAdClickHandler, AdCallback paramAdCallback) {
        handler = paramAdClickHandler;
        callback = paramAdCallback;
    }

    private AdClickHandler handler;
    private AdCallback callback;

    @Override
    public final void onFinish(DownloadItem response) {
        handler.notifyClickState(17);
        if (callback != null) {
            callback.onFinish(response);
        }
    }

    @Override
    public final void onReady(DownloadItem response) {
        handler.notifyClickState(19);
        if (callback != null) {
            callback.onReady(response);
        }
    }

    @Override
    public final void onStart(DownloadItem response) {
        handler.notifyClickState(16);
        if (callback != null) {
            callback.onStart(response);
        }
    }

    /**
     * Also reports to ErrorReporter with code -8 and the handler's saved error listener, which is
     * null if requestAd never ran on that handler.
     */
    @Override
    public final void onError(String reason) {
        handler.notifyClickState(18);
        ErrorReporter.getInstance().reportError(handler.adListener, -8, reason);
        if (callback != null) {
            callback.onError(reason);
        }
    }

    /**
     * Only reports state 20; the inner callback is not told.
     */
    @Override
    public final void onClose() {
        handler.notifyClickState(20);
    }
}
