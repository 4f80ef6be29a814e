/*
 * Entry point for ad loads: load wraps the config, the error record and the listener in a new
 * AdRequest and starts it. getInstance lazily makes one shared instance, which load does not use.
 */
package app.ad.load;

import app.error.report.ErrorInfo;
import app.ad.request.RequestConfig;

import app.ad.listener.AdListener2;

public final class AdLoader {
    private static AdLoader instance;

    private AdLoader() {

    }

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public static void load(RequestConfig config, ErrorInfo errorInfo, AdListener2 listener) {
        new AdRequest(config, errorInfo, listener).start();
    }

}
