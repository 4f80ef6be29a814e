/*
 * Holds one download's mutable state: where to fetch and save it, tracking URLs, display data and
 * progress counters. DownloadRequest reads the sizes and save path to build its Range header.
 * DownloadTask writes the sizes, ETag and state as bytes arrive, so one instance is shared by both
 * and changes during a download. Items are equal when their download URLs have the same
 * characters, so sets and maps hold one item per URL.
 */
package app.download.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.download.listener.AdCallback;

/**
 * 当前下载信息类
 */

@SuppressWarnings("unused")
public final class DownloadItem {

    /**
     * Defaults to the empty string rather than null, so equals and hashCode use it unless
     * setDownloadUrl is passed null.
     */
    private String downloadUrl = "";    // 下载地址
    private String description;         // 描述信息
    private String savePath;            // 保存路径
    private String downloadedTracker;   // 下载完成监控
    private String downloadStartTracker;// 下载开始监控
    private String installStartTracker; // 安装开始
    private String installedTracker;    // 安装成功
    private String openTracker;         // 打开
    private String requestId;
    private String deepLinkPath;        // deeplink地址

    /**
     * In milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private long expirationTime = 24 * 60 * 60 * 1000;// 下载临期时间默认为一天

    private AdCallback tracker;         // AD监控类

    private String name;                // 标题
    private String clickTracker;        // 点击通知栏
    private String packageName;         // 包名

    private NotificationCompat.Builder notificationBuilder;// 通知栏构造器

    /**
     * Bytes already in the file at savePath. DownloadTask adds each chunk's length and compares
     * the result with currentFileSize to decide success.
     */
    private long localFileSize;         // 本地文件大小
    /**
     * Expected total length. 0 means unknown, and the next response is then treated as a first
     * download.
     */
    private long currentFileSize;       // 应该下载的文件的大小
    /**
     * Values used by DownloadTask: 1 while copying, 5 when complete and 4 on failure. A copy that
     * ends in state 3, 4 or 7 is reported through onStop.
     */
    private int currentState;           // 下载状态
    private Bitmap icon;

    /**
     * The server ETag, or the download URL when the server sends none. A mismatch on a later
     * response resets both sizes.
     */
    private String eTag;                // 文件标记

    private int maxThreads = 2;         //最大线程数

    public final String getRequestId() {
        return requestId;
    }

    public final void setDeepLinkPath(String deepLinkPath) {
        this.deepLinkPath = deepLinkPath;
    }

    public final AdCallback getTracker() {
        return tracker;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    public final String getDownloadStartTracker() {
        return downloadStartTracker;
    }

    @Override
    public final boolean equals(Object obj) {
        // contentEquals compares characters. When this item's URL is null, the result is false.
        return downloadUrl != null && obj instanceof DownloadItem
                && downloadUrl.contentEquals(((DownloadItem) obj).downloadUrl);
    }

    public final String getDownloadedTracker() {
        return downloadedTracker;
    }

    public final String getInstallStartTracker() {
        return installStartTracker;
    }

    public final String getInstalledTracker() {
        return installedTracker;
    }

    @Override
    public final int hashCode() {
        // Hashes the URL to match equals, and falls back to identity hashing when the URL is null.
        return downloadUrl != null ? downloadUrl.hashCode() : super.hashCode();
    }

    public final String getOpenTracker() {
        return openTracker;
    }

    public final String getClickTracker() {
        return clickTracker;
    }

    public final NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getSavePath() {
        return savePath;
    }

    public final long getLocalFileSize() {
        return localFileSize;
    }

    public final int getCurrentState() {
        return currentState;
    }

    public final long getCurrentFileSize() {
        return currentFileSize;
    }

    public final String getETag() {
        return eTag;
    }

    public final String getDescription() {
        return description;
    }

    public final Bitmap getIcon() {
        return icon;
    }

    public final String getName() {
        return name;
    }

    /**
     * Lists the main fields for logging. The icon, callback, request id, deep link and start
     * trackers are not included.
     */
    @Override
    public final String toString() {
        return "DownloadItem{" +
                "downLoadUrl='" + downloadUrl + '\'' +
                ", description='" + description + '\'' +
                ", savePath='" + savePath + '\'' +
                ", downloadedTracker='" + downloadedTracker + '\'' +
                ", installedTracker='" + installedTracker + '\'' +
                ", openTracker='" + openTracker + '\'' +
                ", name='" + name + '\'' +
                ", clickTracker='" + clickTracker + '\'' +
                ", expirationTime=" + expirationTime +
                ", packageName='" + packageName + '\'' +
                ", builder=" + notificationBuilder +
                ", localFileSize=" + localFileSize +
                ", currentFileSize=" + currentFileSize +
                ", currentState=" + currentState +
                ", eTag='" + eTag + '\'' +
                '}';
    }

    public final int getMaxThreads() {
        return maxThreads;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getDeepLinkPath() {
        return deepLinkPath;
    }

    public final void setCallback(AdCallback tracker) {
        this.tracker = tracker;
    }

    public final void setDownloadStartTracker(String trackUrl) {
        this.downloadStartTracker = trackUrl;
    }

    public final void setDownloadedTracker(String downloadedTracker) {
        this.downloadedTracker = downloadedTracker;
    }

    public final void setInstallStartTracker(String trackUrl) {
        this.installStartTracker = trackUrl;
    }

    public final void setInstalledTracker(String installedTracker) {
        this.installedTracker = installedTracker;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOpenTracker(String openTracker) {
        this.openTracker = openTracker;
    }

    public final void setClickTracker(String clickTracker) {
        this.clickTracker = clickTracker;
    }

    public final void setDownloadUrl(String uri) {
        this.downloadUrl = uri;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final void setETag(String ETag) {
        this.eTag = ETag;
    }

    public final void setLocalFileSize(long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public final void setCurrentFileSize(long currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public final void setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
    }

    public final void setCurrentState(int state) {
        this.currentState = state;
    }

    /**
     * Resolves the package name lazily by parsing the archive at savePath, and caches the result
     * in packageName.
     */
    public final String resolvePackageName(Context context) {
        // An empty cached value counts as unresolved, so after a failed parse the next call reads
        // the file again.
        if (TextUtils.isEmpty(packageName)) {
            String pathStr = savePath;
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pathStr, PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo returns null when the file is missing or is not a parsable
            // package, which leaves the name empty.
            if (info != null) {
                packageName = info.applicationInfo.packageName;
            } else {
                packageName = "";
            }
        }
        return packageName;
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public final void setNotificationBuilder(NotificationCompat.Builder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
    }
}
