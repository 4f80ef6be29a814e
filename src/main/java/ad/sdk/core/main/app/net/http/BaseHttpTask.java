package ad.sdk.core.main.app.net.http;

import com.zendalia.traffic.monitor.utils.TaskExecutor;

import ad.sdk.core.main.app.net.dispatch.AdDispatcher;
import app.async.http.HttpResponse;

/**
 * A task builds its HttpRequest and receives its outcome. start() runs the request on the
 * dispatcher when one is set, otherwise on the shared TaskExecutor.
 */
public abstract class BaseHttpTask {

    private AdDispatcher dispatcher;

    protected abstract HttpRequest createRequest();

    public abstract void onResponse(HttpResponse response) throws Exception;

    public abstract void onNetworkError();

    public abstract void onFailure(String msg, int code);

    public void setDispatcher(AdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void start() {
        HttpRequest request = createRequest();
        request.task = this;
        if (dispatcher != null) {
            dispatcher.dispatch(request);
        } else {
            TaskExecutor.getInstance().execute(request);
        }
    }

    /**
     * Sends the request again from the beginning, with a newly created HttpRequest.
     */
    public void restart() {
        start();
    }
}
