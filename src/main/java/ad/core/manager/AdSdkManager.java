/*
 * Lazily created process-wide manager that owns one AdDispatcher, started and stopped through
 * start and stop. createViewHandler is static and returns a new AdClickHandler on each call,
 * independent of the singleton.
 */
package ad.core.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import ad.core.click.AdClickHandler;
import ad.core.click.api.controller.AdController;
import ad.sdk.core.main.app.net.dispatch.AdDispatcher;

import java.io.File;

public final class AdSdkManager {
    private static AdSdkManager instance;

    static {
        new StringBuilder().append(File.separator).append("ssp_dex");
        new StringBuilder().append(File.separator).append("temp_ssp_dex");
    }

    private AdSdkManager() {
        this.loaded = false;
        this.dispatcher = new AdDispatcher();
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context is not
     * retained.
     */
    public static synchronized AdSdkManager getInstance(Context paramContext) {
        paramContext.getApplicationContext();

        if (instance == null) {
            instance = new AdSdkManager();
        }

        return instance;
    }

    @SuppressLint("NewApi")
    public static AdController createViewHandler(Context context) {
        return new AdClickHandler(context);
    }

    private boolean loaded = false;
    /**
     * Created once in the constructor, so start and stop always act on the same dispatcher.
     */
    private volatile AdDispatcher dispatcher;

    public final void start() {
        this.dispatcher.start();
    }

    public final void stop() {
        this.dispatcher.stop();
    }
}
