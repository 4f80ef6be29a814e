/*
 * Relays one download task's lifecycle events to the manager. Each event refreshes the item's
 * notification. Start, stop and completion also write the item to the download store, and start,
 * completion and failure reach the tracker callback when one is set. On completion it reads the
 * downloaded archive's label and icon into the item before handing it to the manager for
 * installation. The constructor's item supplies the tracker, while the item passed to each
 * callback is the one saved and shown.
 */
package app.download;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.briririx.ssp.base.utils.Utils;

import app.download.db.DownloadDao;
import app.download.listener.DownloadListener2;
import app.download.model.DownloadItem;

/**
 * Built fresh by DownloadManager.startDownload for every task start, so each task has its own
 * listener bound to the item that was started.
 */
final class DownloadListenerImpl implements DownloadListener2 {
    /**
     * 下载管理器
     */
    private DownloadManager manager;
    /**
     * 下载对象
     */
    private DownloadItem info;
    DownloadListenerImpl(DownloadManager manager,DownloadItem info) {
        this.manager = manager;
        this.info = info;
    }
    @Override
    public final void onProgress(DownloadItem info) {
        manager.updateNotification(info);
    }

    @Override
    public final void onStart(DownloadItem info) {
        // The item is persisted before the notification refresh, so a restart after a crash sees
        // the same state the notification shows.
        DownloadDao.getInstance(DownloadManager.context).update(info);
        manager.updateNotification(info);
        // A download going on from its stored size started before, and reported its start then.
        if (info.getLocalFileSize() == 0) DownloadManager.reportTrack(info, "down_start_tracks");
        // The tracker comes from the constructor's item, not from the callback argument, so a
        // callback set on the started item is the one notified.
        if (this.info.getTracker() != null)
            this.info.getTracker().onStart(info);
    }

    @Override
    public final void onStop(DownloadItem info) {
        manager.updateNotification(info);
        DownloadDao.getInstance(DownloadManager.context).update(info);
    }

    @Override
    public final void onComplete(DownloadItem info) {
        try {
            // Yields null when the saved file cannot be parsed as a package; the label and icon
            // block is then skipped, but installation below still runs.
            PackageInfo pkgInfo = DownloadManager.context.getPackageManager().getPackageArchiveInfo(info.getSavePath(),
                    PackageManager.GET_ACTIVITIES);
            Resources rs = DownloadManager.context.getResources();
            if (pkgInfo != null) {
                // A resource set built over the archive's own assets, so the resource ids in the
                // archive's ApplicationInfo resolve against the downloaded package rather than
                // this app.
                AssetManager am = createAssetManager(info.getSavePath());
                Resources mResources = new Resources(am, rs.getDisplayMetrics(), rs.getConfiguration());

                CharSequence label = null;
                Drawable mIcon = null;
                Bitmap bitmap = null;
                // A labelRes of 0 means the package declares no label resource, so lookup is
                // skipped and the fallbacks below apply.
                if (pkgInfo.applicationInfo.labelRes != 0) {
                    try {
                        label = mResources.getText(pkgInfo.applicationInfo.labelRes);
                    } catch (Resources.NotFoundException e) {
                    }
                }
                // Fallback order: the resource label, then the plain-text label, then the package
                // name.
                if (label == null) {
                    label = (pkgInfo.applicationInfo.nonLocalizedLabel != null) ? pkgInfo.applicationInfo.nonLocalizedLabel
                            : pkgInfo.applicationInfo.packageName;
                }
                if (pkgInfo.applicationInfo.icon != 0) {
                    try {
                        Drawable dr = mResources.getDrawable(pkgInfo.applicationInfo.icon);
                        mIcon = dr;
                        bitmap = Utils.Drawable2BitMap(dr);
                    } catch (Resources.NotFoundException e) {
                    }
                }
                // Reached when there is no icon id or its lookup failed; the system's default
                // activity icon is then converted to a bitmap for the notification.
                if (mIcon == null) {
                    Drawable dr = DownloadManager.context.getPackageManager().getDefaultActivityIcon();
                    bitmap = Utils.Drawable2BitMap(dr);
                }
                if (bitmap != null) {
                    info.setIcon(bitmap);
                }
                if (am != null) {
                    am.close();
                }
                info.setName(label.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the metadata was read. installApk itself restarts the download if
        // the file has gone missing.
        manager.installApk(info);
        manager.updateNotification(info);

        DownloadDao.getInstance(DownloadManager.context).update(info);
        DownloadManager.reportTrack(info, "down_complete_tracks");
        if (this.info.getTracker() != null)
            this.info.getTracker().onFinish(info);
    }

    @Override
    public final void onFailed(DownloadItem info, String fileName) {
        manager.updateNotification(info);
        if (this.info.getTracker() != null)
            this.info.getTracker().onError(fileName);
    }

    /**
     * addAssetPath is not part of the public SDK, so it is reached by reflection. Any failure is
     * logged, and null is returned.
     */
    private static AssetManager createAssetManager(final String apkPath) {
        try {
            AssetManager assetMag = AssetManager.class.newInstance();
            AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assetMag, apkPath);
            return assetMag;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
