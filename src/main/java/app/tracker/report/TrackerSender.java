/*
 * Sends a set of tracking urls through one TrackerRequest and tracks whether all of the sends
 * succeeded. Each failed url is stored in TrackerCache and reported to ErrorReporter. Once the
 * last url has answered, a fully successful run calls the callback's onComplete. A run that did
 * not start from the cache then flushes the cache through reportExpiredUrls.
 */
package app.tracker.report;

import com.briririx.ssp.base.utils.LogUtils;

import app.ad.listener.AdShowListener;
import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;
import app.error.report.ErrorInfo;
import app.error.report.ErrorReporter;

import java.util.Set;

final class TrackerSender extends BaseHttpTask {
    private TrackerRequest request;
    private boolean success;
    private boolean fromCache;
    private AdShowListener callback;

    TrackerSender(Set<String> tracks, AdShowListener callback, boolean fromCache) {
        success = true;
        this.callback = callback;
        this.fromCache = fromCache;
        request = new TrackerRequest(tracks);
    }

    @Override
    public final void onResponse(HttpResponse response) throws Exception {
        // A code under 300 leaves success unchanged; any code of 300 or more makes it false for
        // the rest of the run, which blocks onComplete.
        if (response.getResponseCode() < 300) {
            success &= true;
        } else {
            LogUtils.e("  httpCode：" + response.getResponseCode());
            reportFailure("监播发送失败 ,   httpCode："+response.getResponseCode() + " , URL：" + request.getUrl());
            success = false;
        }
        if (request.isFinished()) {
            if (success) {
                if (callback != null) callback.onComplete();
            }
            // Cache runs skip this, so resending cached urls does not start another flush.
            if (!fromCache) {
                TrackerCache.getInstance().reportExpiredUrls();
            }
        }
    }

    @Override
    protected final HttpRequest createRequest() {
        return request;
    }

    @Override
    public final void onNetworkError() {
        reportFailure("监播发送失败,网络错误，URL：" + request.getUrl());
        success = false;
    }

    @Override
    public final void onFailure(String msg, int code) {
        reportFailure("监播发送失败, error_msg : " + msg + "  \nURL：" + request.getUrl());
        success = false;
        if (!fromCache) {
            if (request.isFinished()) {
                TrackerCache.getInstance().reportExpiredUrls();
            }
        }
    }

    private void reportFailure(String msg) {
        // Storing the url lets the next flush send it again; error code -11 goes to ErrorReporter
        // with a fresh ErrorInfo.
        TrackerCache.getInstance().saveUrl(request.getUrl());
        ErrorReporter.getInstance().reportError(new ErrorInfo(), -11, msg);
    }
}
