/*
 * Carries one download request into the manager's synchronized handleDownload, so enqueue can run
 * it on a background executor.
 */
package app.download;

import app.download.model.DownloadItem;

final class DownloadRunnable implements Runnable {
    /**
     * 下载管理器
     */
    private DownloadManager manager;
    /**
     * 下载对象
     */
    private DownloadItem info;
    DownloadRunnable(DownloadManager manager, DownloadItem info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void run() {
        manager.handleDownload(info);
    }
}
