/*
 * register adds the receiver on the application context with two filters: one for the five
 * notification actions and one for package installs. onReceive first handles installs and opens,
 * which need no download task, then looks the task up by its URL and dispatches the action to
 * DownloadManager. unregister drops the single instance so a later register can add it again.
 */
package com.briririx.ssp.base.core.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.briririx.ssp.base.utils.LogUtils;

import app.download.DownloadManager;
import app.download.model.DownloadItem;

/**
 * Handles the taps on DownloadManager's notifications (pause, continue, install, open, and the
 * swipe that cancels a download; each names its download by the "download_url" extra) and tells
 * DownloadManager when an app has been installed.
 */
public final class DownloadReceiver extends BroadcastReceiver {
    private static final String ACTION_PAUSE = "com.ssp.download.action.ACTION_DOWNLOAD_PAUSE";
    private static final String ACTION_CONTINUE = "com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE";
    private static final String ACTION_INSTALL = "com.ssp.download.action.ACTION_DOWNLOAD_INSTALL";
    private static final String ACTION_OPEN = "com.ssp.download.action.ACTION_DOWNLOAD_OPEN";
    private static final String ACTION_CANCEL = "com.ssp.download.action.ACTION_CANCEL_DOWNLOAD";

    /**
     * The one registered instance; null means not registered, so repeated register or unregister
     * calls do nothing.
     */
    private static DownloadReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) return;
        receiver = new DownloadReceiver();
        IntentFilter actions = new IntentFilter();
        actions.addAction(ACTION_PAUSE);
        actions.addAction(ACTION_CONTINUE);
        actions.addAction(ACTION_INSTALL);
        actions.addAction(ACTION_OPEN);
        actions.addAction(ACTION_CANCEL);
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the
        // filter would match none of them.
        installs.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, actions);
        context.getApplicationContext().registerReceiver(receiver, installs);
    }

    public static synchronized void unregister(Context context) {
        if (receiver == null) return;
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DownloadManager manager = DownloadManager.getInstance(context.getApplicationContext());
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The scheme-specific part of the package: URI is the installed package name.
            manager.onAppInstalled(intent.getData().getSchemeSpecificPart());
            return;
        }
        if (ACTION_OPEN.equals(action)) {
            // Uses -1 when the intent carries no notification id.
            DownloadManager.openApp(intent.getStringExtra("package_name"), intent.getIntExtra("notification_id", -1));
            return;
        }
        DownloadItem item = manager.findTaskByUrl(intent.getStringExtra("download_url"));
        if (item == null) {
            // A notification whose task can no longer be found is only logged and otherwise
            // ignored.
            LogUtils.w("没有找到下载任务 : " + intent.getStringExtra("download_url"));
            return;
        }
        if (ACTION_PAUSE.equals(action)) {
            // The download loop stops at state 3 and updates the notification itself.
            item.setCurrentState(3);
        } else if (ACTION_CONTINUE.equals(action)) {
            manager.startDownload(item);
        } else if (ACTION_INSTALL.equals(action)) {
            manager.installApk(item);
        } else if (ACTION_CANCEL.equals(action)) {
            manager.cancelTask(item);
        }
    }
}
