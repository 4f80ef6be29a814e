package app.download.listener;

import app.download.model.DownloadItem;

/**
 * Events of one DownloadTask.
 */
public interface DownloadListener2 {

    void onStart(DownloadItem item);

    void onProgress(DownloadItem item);

    /**
     * Paused, failed or cancelled while downloading.
     */
    void onStop(DownloadItem item);

    void onComplete(DownloadItem item);

    void onFailed(DownloadItem item, String msg);
}
