/*
 * Keeps the in-memory list of download items, loaded from the download store when the singleton is
 * built, and moves each item through numbered states. The code's own comments label them as
 * downloading (1), waiting (2), paused (3), ready to start (4), downloaded (5), installed (6) and
 * deleted (7). Requests come in through enqueue, which runs handleDownload on a worker thread; it
 * reuses or adds an item, persists it, and then downloads, installs or launches depending on
 * state. DownloadTask reports back through DownloadListenerImpl, which calls updateNotification
 * and installApk here. onAppInstalled then opens a deep link or the app and drops the item. Every
 * method uses the static context set in getInstance, so getInstance must run before any static
 * helper.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import com.zendalia.traffic.monitor.utils.TaskExecutor;
import app.download.db.DownloadDao;
import app.download.listener.AdCallback;
import app.download.model.DownloadItem;
import app.error.report.ErrorInfo;
import app.error.report.ErrorReporter;
import app.tracker.report.TrackerCache;

/**
 * 下载管理
 */
public final class DownloadManager {

    /**
     * 下载引擎实例
     */
    private static DownloadManager instance;
    /**
     * 下载任务队列
     */
    private ArrayList<DownloadItem> tasks = new ArrayList<>();
    /**
     * 格式化小数
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.##");
    /**
     * 通知渠道 id
     */
    private String notificationIdKey = "ssp_notification_id";
    /**
     * 通知渠道名称
     */
    private String notificationNameKey = "ssp_notification_name";
    /**
     * 上下文
     */
    static Context context;

    /**
     * Runs only from getInstance, after the static context has been assigned. The stored items
     * replace the field's empty list, and restoreTasks then restarts each one or marks it ready to
     * start.
     */
    private DownloadManager() {
        tasks = DownloadDao.getInstance(context).getAll();
        // 开始重试下载
        restoreTasks();
    }

    /**
     * Returns null when the package is not installed, which happens when the install broadcast
     * arrives for an app that is no longer present.
     */
    private static String getAppLabel(String pkgName) {
        String dstname;
        PackageManager packageManager = context.getPackageManager();
        try {
            dstname = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            dstname = null;
        }
        return dstname;
    }

    synchronized void handleDownload(DownloadItem info) {
        // The request's callback is captured first, because the item may be swapped below for an
        // already stored one that lacks it.
        AdCallback callback = info.getTracker();
        if (info == null || TextUtils.isEmpty(info.getDownloadUrl())) {
            LogUtils.w("downLoadUrl is Empty");
            return;
        }
        // 保存路径
        String downloadDir = FileUtils.getDownloadDir();
        // The file name is the MD5 of the download URL, so a given URL always maps to the same
        // file. That lets the state 5 size check and resumed downloads find earlier bytes.
        String savePath = downloadDir + File.separator + KeyUtil.getMD5(info.getDownloadUrl()) + ".apk";
        info.setSavePath(savePath);
        if (!FileUtils.createDirs(downloadDir)) {
            LogUtils.e("创建目录失败，中断下载任务");
            ErrorReporter.getInstance().reportError(new ErrorInfo(), -8, String.format("创建%s目录失败，中断下载任务", downloadDir));
            return;
        }
        // Matching depends on DownloadItem.equals. The stored item, not the new request, is what
        // carries progress and state.
        int indexOf = tasks.indexOf(info);
        if (indexOf != -1) { // 已存在任务
            DownloadItem item = tasks.get(indexOf);
            // A stored item marked installed whose app is no longer on the device is replaced by
            // the fresh request, so the download runs again.
            if (6 == item.getCurrentState() &&
                    !TextUtils.isEmpty(item.resolvePackageName(context)) && !isAppInstalled(item.resolvePackageName(context))) {
                tasks.remove(item);
                tasks.add(info);
            } else {
                // 用新任务的监播地址等信息覆盖已存在任务
                item.setClickTracker(info.getClickTracker());
                item.setDownloadStartTracker(info.getDownloadStartTracker());
                item.setDownloadedTracker(info.getDownloadedTracker());
                item.setInstallStartTracker(info.getInstallStartTracker());
                item.setInstalledTracker(info.getInstalledTracker());
                item.setOpenTracker(info.getOpenTracker());
                item.setRequestId(info.getRequestId());
                item.setDeepLinkPath(info.getDeepLinkPath());
                item.setMaxThreads(info.getMaxThreads());
                info = item;
            }
        } else {
            tasks.add(info);
        }
        // 记录下载进度
        try {
            DownloadDao.getInstance(context).save(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the callback captured at the top onto a stored item that has none.
        if (info.getTracker() == null && callback != null)
            info.setCallback(callback);

        // The default label comes before case 5, but Java still matches 5 and 6 by value. Only
        // states not listed, such as 3, 4 and 7, restart the download.
        switch (info.getCurrentState()) {
            case 2://  等待中
            case 1: // 正在下载不重复
                Utils.showToastSafe("正在下载");
                break;
            default: // 暂停、待下载等其他状态重新下载
                startDownload(info);
                break;
            case 5: // 已下载， 但是没有安装
                File file = new File(info.getSavePath());
                // A missing file, or a length that differs from the expected size (for example
                // 1000 bytes on disk against 2000 expected), is treated as incomplete and
                // downloaded again.
                if (!file.exists() || file.length() != info.getCurrentFileSize()) {
                    startDownload(info);
                } else {
                    Utils.showToastSafe("下载完成");
                    updateNotification(info);
                    if (info.getTracker() != null) info.getTracker().onFinish(info);
                    installApk(info);
                }
                break;
            case 6: // 已安装可打开
                updateNotification(info);
                // Launches only when the app is really present; otherwise only the notification is
                // refreshed.
                if (isAppInstalled(info.resolvePackageName(context))) {
                    launchInstalledApp(info);
                }
                break;
        }
    }

    /**
     * 更新通知栏
     *
     * @param info 下载任务
     */
    final synchronized void updateNotification(DownloadItem info) {
        // The text fields start empty, so states that set no contentInfo (4, 5, 6) show none.
        if (null == info) return;
        String text = "";
        String contentInfo = "";
        String ticker = "";
        try {
            // Below API 16 nothing is posted.
            if (Build.VERSION.SDK_INT >= 16) {
                Intent it = new Intent();
                Intent cancel = new Intent();
                // 采用默认通知图标
                int ic_launcher = android.R.drawable.stat_sys_download_done;
                int max = 100, progress = 0;
                // 下载进度百分比
                progress = Integer.parseInt(decimalFormat.format((int) (((double) info.getLocalFileSize() / info.getCurrentFileSize()) * 100)));
                switch (info.getCurrentState()) {
                    case 1: // 正在下载
                        text = "点击暂停下载";
                        // The percentage text is held to the range 0 to 100 even when the computed
                        // progress falls outside it.
                        contentInfo = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "%";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
                        cancel.setAction("com.ssp.download.action.ACTION_CANCEL_DOWNLOAD");
                        ticker = "正在下载";
                        ic_launcher = android.R.drawable.stat_sys_download;
                        break;
                    case 3: // 暂停
                        text = "点击继续下载";
                        ticker = "暂停下载";
                        contentInfo = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "%";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
                        break;
                    case 2: // 等待中
                        text = "等待下载中";
                        contentInfo = (progress > 100 ? 100 : progress < 0 ? 0 : progress) + "%";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_PAUSE");
                        ticker = "等待下载中";
                        break;
                    case 4: // 待下载
                        text = "点击开始下载";
                        ticker = "准备开始下载";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_CONTINUE");
                        // A maximum of 0 removes the progress bar for states with no transfer in
                        // progress.
                        max = 0;
                        break;
                    case 5: // 已下载
                        text = "点击安装";
                        ticker = "下载完成";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_INSTALL");
                        max = 0;
                        break;
                    case 6: // 已安装
                        text = "点击打开应用";
                        ticker = "应用安装完成";
                        it.setAction("com.ssp.download.action.ACTION_DOWNLOAD_OPEN");
                        max = 0;
                        // 然后安装完成后调起应用
                        it.putExtra("package_name", info.resolvePackageName(context));
                        it.putExtra("notification_id", info.getDownloadUrl().hashCode());
                        break;
                    default: // 已删除等状态不展示通知
                        // States with no branch, such as deleted (7), return before anything is
                        // posted.
                        return;
                }
                // 传递下载地址唯一标识
                it.putExtra("download_url", info.getDownloadUrl());
                cancel.putExtra("download_url", info.getDownloadUrl());

                // Both pending intents use the URL hash as request code. Their actions differ, so
                // they stay distinct, and FLAG_UPDATE_CURRENT swaps in the latest extras.
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, info.getDownloadUrl().hashCode(),
                        it, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent delIntent = PendingIntent.getBroadcast(context, info.getDownloadUrl().hashCode(),
                        cancel, PendingIntent.FLAG_UPDATE_CURRENT);
                // The builder is cached on the item, so later progress updates change the same
                // notification instead of creating a new one with a new timestamp.
                if (info.getNotificationBuilder() == null) {
                    info.setNotificationBuilder(new NotificationCompat.Builder(context));
                    info.getNotificationBuilder().setTicker(ticker).setSmallIcon(ic_launcher).setWhen(System.currentTimeMillis())
                            .setContentTitle(info.getName()).setContentText(text).setContentInfo(contentInfo)
                            .setDefaults(32).setProgress(max, progress, false)
                            .setContentIntent(contentIntent).setDeleteIntent(delIntent);
                    if (info.getIcon() != null)
                        info.getNotificationBuilder().setLargeIcon(info.getIcon());
                } else {
                    info.getNotificationBuilder().setProgress(max, progress, false).setSmallIcon(ic_launcher)
                            .setTicker(ticker).setContentText(text)
                            .setContentIntent(contentIntent)
                            .setDeleteIntent(delIntent)
                            .setDefaults(32)
                            .setContentInfo(contentInfo).setContentTitle(info.getName());
                    if (info.getIcon() != null)
                        info.getNotificationBuilder().setLargeIcon(info.getIcon());
                }
                NotificationManager mNotificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Creating a channel with an id that already exists is allowed, so this runs on
                // every update. Sound and vibration are cleared so frequent progress updates stay
                // silent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(notificationIdKey,
                            notificationNameKey, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setSound(null, null);
                    notificationChannel.enableVibration(false);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                    info.getNotificationBuilder().setChannelId(notificationIdKey);
                } else {
                    info.getNotificationBuilder().setSound(null);
                    info.getNotificationBuilder().setVibrate(new long[]{0});
                }
                Notification notification = info.getNotificationBuilder().build();
                // The URL hash is the notification id, matching the pending intents and openApp's
                // cancel id. Each URL therefore has one notification that updates in place.
                mNotificationManager.notify(info.getDownloadUrl().hashCode(), notification);
            }
        } catch (Exception e) {
            // Any exception while building or posting is only logged, so a notification failure
            // never interrupts the download flow that called it.
            e.printStackTrace();
        }
    }

    /**
     * 打开应用
     *
     * @param info 下载任务
     */
    private void launchInstalledApp(DownloadItem info) {
        try {
            if (info != null) {
                // The item is forgotten only after a successful launch. If the launch fails, the
                // item stays in state 6, so its notification can still offer to open the app.
                boolean b = openApp(info.resolvePackageName(context), info.getDownloadUrl().hashCode());
                if (b) {
                    reportTrack(info, "open_tracker");
                    DownloadDao.getInstance(context).delete(info);
                    tasks.remove(info);
                    if (info.getTracker() != null)
                        info.getTracker().onClose();
                }
            }
        } catch (Exception e) {
            LogUtils.d("应用启动失败");
            e.printStackTrace();
            LogUtils.w("应用启动失败");
        }
    }

    /**
     * 安装 App
     *
     * @param info 下载任务
     */
    public final void installApk(DownloadItem info) {
        LogUtils.d("");
        try {
            File file = new File(info.getSavePath());
            // Without the file there is nothing to install, so a new download starts instead.
            if (!file.exists()) {
                startDownload(info);
                return;
            }
            // The install-start event is reported before the installer is shown, so it is sent
            // even if startActivity then fails.
            reportTrack(info, "install_start_tracks");// 安装start
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            file = new File(info.getSavePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // The context may not be an activity, which is why FLAG_ACTIVITY_NEW_TASK was set
            // above.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("自动调起安装界面失败");
            e.printStackTrace();
        }
    }

    /**
     * 重试下载任务
     */
    private void restoreTasks() {
        // Network status is read once and used for every item in the loop.
        NetworkInfo groupStatus = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        for (final DownloadItem info : tasks) {
            switch (info.getCurrentState()) {
                case 5: // 已下载
                    // 检测文件是否被删除， 被删除就重新下载
                    LogUtils.e("下载完成");
                    File file = new File(info.getSavePath());
                    // A downloaded file that is gone or has the wrong size is fetched again
                    // automatically only on a connected Wi-Fi network. Otherwise the item goes to
                    // state 4 with a tap-to-start notification.
                    if (!file.exists() || file.length() != info.getCurrentFileSize()) {
                        if (groupStatus != null && groupStatus.isAvailable() &&
                                groupStatus.getType() == ConnectivityManager.TYPE_WIFI && groupStatus.isConnected()) {
                            startDownload(info);
                        } else {
                            info.setCurrentState(4);
                            updateNotification(info);
                        }
                    }
                    break;
                case 6: // 已安装
                    // 如果已经安装，就更新通知
                    if (isAppInstalled(info.resolvePackageName(context))) {
                        updateNotification(info);
                    }
                    break;
                default: // 重新排队下载
                    // All other states, including paused and deleted, follow the same Wi-Fi rule,
                    // so interrupted downloads resume on Wi-Fi.
                    if (groupStatus != null && groupStatus.isAvailable() &&
                            groupStatus.getType() == ConnectivityManager.TYPE_WIFI && groupStatus.isConnected()) {
                        startDownload(info);
                    } else {
                        info.setCurrentState(4);
                        updateNotification(info);
                    }
                    break;
            }
        }
    }


    /**
     * 获取下载管理实例
     *
     * @param context 上下文对象
     * @return 下载管理实例
     */
    public static synchronized DownloadManager getInstance(Context context) {
        // The context is replaced on every call, even when the instance exists. The constructor
        // reads it, so it must be assigned before the instance is built.
        DownloadManager.context=context;
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    /**
     * 删除下载任务
     *
     * @param info 下载对象
     */
    public final void cancelTask(DownloadItem info) {
        if (info != null) {
            // State 7 lands in updateNotification's default branch, so later refreshes for this
            // item post nothing. Removal from the list depends on DownloadItem.equals.
            info.setCurrentState(7);
            DownloadDao.getInstance(context).delete(info);
            tasks.remove(info);
        }
    }

    /**
     * 提交下载任务，在后台线程中处理
     *
     * @param info 下载对象
     */
    public final void enqueue(DownloadItem info) {
        // The request is handled off the calling thread. handleDownload is synchronized, so queued
        // requests are processed one at a time.
        TaskExecutor.getInstance().execute(new DownloadRunnable(this, info));
    }

    /**
     * 查询下载任务
     *
     * @param downloadUrl 下载链接
     */
    public final DownloadItem findTaskByUrl(String downloadUrl) {
        DownloadItem info = null;
        // Returns null for an empty URL or when nothing matches. Otherwise it returns the first
        // item whose URL is exactly equal.
        if (TextUtils.isEmpty(downloadUrl)) return info;
        for (DownloadItem downloadItem : tasks) {
            if (downloadUrl.equals(downloadItem.getDownloadUrl())) {
                info = downloadItem;
                break;
            }
        }
        return info;
    }

    /**
     * 打开已安装应用
     *
     * @param packageName 应用包名
     * @param notificationId 打开失败时要取消的通知 id，-1 表示不取消
     * @return true 成功 false 失败
     */
    public static boolean openApp(String packageName, int notificationId) {
        try {
            if (TextUtils.isEmpty(packageName)) return false;
            PackageManager packageManager = context.getPackageManager();
            // When the package has no launch intent, its launcher activities are queried directly.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                Iterator<ResolveInfo> it = resolveInfos.iterator();
                // An empty query result makes next() throw. That lands in the catch below and
                // returns false.
                ResolveInfo resolveInfo = it.next();
                if (null != resolveInfo) {
                    String pName = resolveInfo.activityInfo.packageName;
                    String className = resolveInfo.activityInfo.name;
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(pName, className);
                    intent.setComponent(cn);
                } else {
                    return false;
                }
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // The notification is removed only on failure, and only when an id other than -1 was
            // given.
            if (notificationId != -1)
                ((NotificationManager) Utils.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
            ErrorReporter.getInstance().reportError(new ErrorInfo(), -9, "打开应用失败 , " + LogUtils.getThrowable(e));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 应用安装完成
     *
     * @param packageName app 包名
     */
    public final synchronized void onAppInstalled(String packageName) {

        if (TextUtils.isEmpty(packageName)) return;
        DownloadItem info = null;
        for (DownloadItem item : tasks) {
            // The installed package is matched against each item's resolved package name, and the
            // first match wins.
            if (packageName.equals(item.resolvePackageName(context))) {
                info = item;
                break;
            }
        }
        // An install with no matching download is still recorded in the store under its label,
        // then the method returns.
        if (info == null) {
            try {
                DownloadDao.getInstance(context).saveInstalledApp(getAppLabel(packageName), packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.d(String.format("没有找到AppName : %s 的下载任务", getAppLabel(packageName)));
            return;
        }
        // Marks the item installed, refreshes its notification, reports the event and tells the
        // tracker, whether or not a deep link follows.
        info.setCurrentState(6);
        getInstance(context).updateNotification(info);
        reportTrack(info, "install_complete_tracks");// 安装完成
        if (info.getTracker() != null)
            info.getTracker().onReady(info);
        String deepLinkPath = info.getDeepLinkPath();
        if (!TextUtils.isEmpty(deepLinkPath)) {
            try {
                // The deep link is parsed as an intent URI. Component and selector are cleared, so
                // only the link's own action and data choose the target.
                Intent intent = Intent.parseUri(deepLinkPath, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolved first, so a link with no handler falls through to launching the app
                // instead of throwing.
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    context.startActivity(intent);
                    LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLinkPath);
                    reportTrack(info, "dp_tracks");
                    reportTrack(info, "open_tracker");
                    DownloadDao.getInstance(context).delete(info);
                    tasks.remove(info);
                    if (info.getTracker() != null)
                        info.getTracker().onClose();
                    LogUtils.d("DeepLink 2 跳转成功   ：  " + deepLinkPath);
                    // After a successful deep link, the item is already reported, deleted and
                    // removed, so the plain launch below is skipped.
                    return;
                } else {
                    LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkPath);
                }
            } catch (ActivityNotFoundException notFound) {
                ErrorReporter.getInstance().reportError(new ErrorInfo(), -12, "DeepLink NotFound  :  " + deepLinkPath);
                LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkPath);
            } catch (URISyntaxException uri) {
                uri.printStackTrace();
                ErrorReporter.getInstance().reportError(new ErrorInfo(), -12, "DeepLink NotFound  :  " + deepLinkPath);
                LogUtils.w("DeepLink 2 NotFound  :  " + deepLinkPath);
            }
        }
        // Reached when there is no deep link or it could not be opened; the app is launched
        // normally.
        getInstance(context).launchInstalledApp(info);
    }

    /**
     * 开始下载文件
     */
    public final void startDownload(final DownloadItem info) {
        // Without a network connection nothing happens and the item keeps its current state.
        // Otherwise it becomes waiting (2) before the task starts.
        if (info != null && NetworkUtils.isNetworkConnected(context)) {
            info.setCurrentState(2);
            Utils.showToastSafe("开始下载");
            updateNotification(info);
            DownloadTask task = new DownloadTask(info);
            task.setListener(new DownloadListenerImpl(this, info));
            task.start();
        }
    }

    /**
     * 判断应用是否已安装
     *
     * @param packageName app 包名
     * @return true 已安装 , false 未安装
     */
    public static boolean isAppInstalled(String packageName) {
        boolean isInstalled = false;
        if (TextUtils.isEmpty(packageName)) return isInstalled;
        // Linear scan of all installed applications, so an empty or unknown package name gives
        // false.
        for (ApplicationInfo packageInfo : context.getPackageManager().getInstalledApplications(0)) {
            if (packageInfo.packageName.equals(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    static void reportTrack(DownloadItem info, String eventKey) {
        if (info == null) return;
        String report = "";
        // Maps the event key to the item's stored tracking data; "dp_tracks" uses the request id.
        // An unknown key leaves report empty, so nothing is sent or saved.
        switch (eventKey) {
            case "click_tracks":
                report = info.getClickTracker();
                break;
            case "down_start_tracks":
                report = info.getDownloadStartTracker();
                break;
            case "down_complete_tracks":
                report = info.getDownloadedTracker();
                break;
            case "install_start_tracks":
                report = info.getInstallStartTracker();
                break;
            case "install_complete_tracks":
                report = info.getInstalledTracker();
                break;
            case "open_tracker":
                report = info.getOpenTracker();
                break;
            case "dp_tracks":
                report = info.getRequestId();
                break;
        }
        if (!TextUtils.isEmpty(report)) {
            try {
                reportMonitorUrls(report);
            } catch (Exception e) {
                LogUtils.w("发送监播时发生错误");
                ErrorReporter.getInstance().reportError(new ErrorInfo(), -11, LogUtils.getThrowable(e));
                e.printStackTrace();
            }
            // The event is saved to the store whenever tracking data existed, even if sending it
            // threw.
            DownloadDao.getInstance(context).saveTrackEvent(info, eventKey);
        }
    }

    /**
     * 上报监测数据
     *
     * @param event 监播地址列表，形如 [url1,url2]
     */
    private static void reportMonitorUrls(final String event) throws Exception {
        if (TextUtils.isEmpty(event) || "[]".equals(event)) {
            LogUtils.d("监播地址为空");
            return;
        }
        // Example: "[u1,u2,u1]" loses its brackets, becomes "u1,u2,u1" and is split into a set
        // {u1, u2}, so duplicate addresses are sent once. Strings of two characters or fewer are
        // skipped.
        if (event.length() > 2) {
            String[] trackEvent = event.replace("[", "").replace("]", "").split(",");
            TrackerCache.getInstance();
            TrackerCache.sendUrls(new HashSet<>(Arrays.asList(trackEvent)));
        }
    }


}
