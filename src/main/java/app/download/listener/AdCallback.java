package app.download.listener;

import app.download.model.DownloadItem;

/**
 * Progress of an ad's APK download, install and first open.
 */
public interface AdCallback {

    void onStart(DownloadItem item);

    void onFinish(DownloadItem item);

    void onError(String reason);

    /**
     * The app was installed.
     */
    void onReady(DownloadItem item);

    /**
     * The installed app was opened.
     */
    void onClose();
}
