/*
 * Runs one download. The base task sends the DownloadRequest built here and passes the response to
 * onResponse. That method checks the ETag against the stored one, appends the body to the save
 * file while counting bytes on the item, and ends by marking the item complete, stopped or failed.
 * The DownloadItem is shared state: its currentState is read on every loop pass, so setting it to
 * anything other than 1 elsewhere ends the copy early.
 */
package app.download;

import android.text.TextUtils;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.sdk.core.main.app.net.http.BaseHttpTask;
import ad.sdk.core.main.app.net.http.HttpRequest;
import app.async.http.HttpResponse;
import app.download.listener.DownloadListener2;
import app.download.model.DownloadItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 具体下载的任务
 */
public final class DownloadTask extends BaseHttpTask {

    // 当前下载条目的信息类
    private DownloadItem item;

    private DownloadListener2 listener;

    DownloadTask(DownloadItem item) {
        this.item = item;
    }

    public final void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    protected final HttpRequest createRequest() {
        return new DownloadRequest(item);
    }

    @Override
    public final void onNetworkError() {
        LogUtils.e("----- onNetworkError -----");
    }

    @Override
    public final void onResponse(HttpResponse resp) throws Exception {
        BufferedInputStream in = null;
        FileOutputStream fos = null;

        try {
            // 获取ETag标识
            String eTag = "";
            try {
                eTag = resp.getConnection().getHeaderField("ETag");
            } catch (Exception e) {
                e.printStackTrace();
            }

            long contentLength = resp.getContentLength();

            // TextUtils.isEmpty also covers a missing header (null), so the URL is used as the
            // tag. A server that sends no ETag is then seen as changed only if the URL changes.
            if (TextUtils.isEmpty(eTag)) {
                eTag = item.getDownloadUrl();
            }

            // A zero total means a first attempt, so the size and tag are recorded. Otherwise a
            // different tag means the remote file changed: both sizes are reset and the task
            // restarts before any byte is written.
            if (item.getCurrentFileSize() == 0) {
                item.setCurrentFileSize(contentLength);
                item.setETag(eTag);
            } else {
                //文件是否改变
                if (!eTag.equals(item.getETag())) {
                    item.setCurrentFileSize(0);
                    item.setLocalFileSize(0);
                    LogUtils.i("reDownLoad");
                    restart();
                    return;
                }
            }

            // A zero local count also makes the old file be deleted below, so the full body is
            // written into an empty file.
            if (resp.getResponseCode() != 206) {
                // 服务器未按Range返回部分内容时，从头下载
                item.setLocalFileSize(0);
                item.setCurrentFileSize(contentLength);
            }

            File file = new File(item.getSavePath());
            // 删除垃圾文件
            if (item.getLocalFileSize() == 0 && file.exists()) {
                if (file.delete()) {
                    LogUtils.d("删除文件成功");
                } else {
                    LogUtils.e("删除文件失败");
                }
            }

            // 回调开始下载
            if (listener != null) {
                listener.onStart(item);
            }
            // 状态1：下载中
            item.setCurrentState(1);

            // Append mode keeps bytes that are already saved. A fresh download relies on the
            // deletion above to start from an empty file.
            fos = new FileOutputStream(file, true);
            in = new BufferedInputStream(resp.getStream());

            // interval starts at 0, so the first chunk always triggers onProgress. After that it
            // fires at most once per second of wall time.
            long interval = 0L;
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1 && item.getCurrentState() == 1) {
                fos.write(buf, 0, len);
                // 计算实时已下载文件大小
                item.setLocalFileSize(item.getLocalFileSize() + len);
                // 定制时间间隔回调
                if (System.currentTimeMillis() - interval > 1000) {
                    if (listener != null) {
                        listener.onProgress(item);
                    }
                    interval = System.currentTimeMillis();
                }
            }

            int currentState = item.getCurrentState();

            // 回调下载结果
            if (currentState == 3 ||
                    currentState == 4 ||
                    currentState == 7) {
                if (listener != null) {
                    listener.onStop(item);
                }
            } else {
                // For example, a total of 1000 with 400 bytes saved earlier and 600 read now gives
                // 1000, which completes. A zero total or a mismatch counts as a failure.
                if (item.getCurrentFileSize() == 0 || item.getCurrentFileSize() != item.getLocalFileSize()) {
                    // 文件长度有误
                    reportFailure("");
                } else {
                    // 状态5：下载完成
                    item.setCurrentState(5);
                    if (listener != null) {
                        listener.onComplete(item);
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is turned into a failure here. Other exceptions leave this method
            // after the streams are closed.
            reportFailure("" + LogUtils.getThrowable(e));
            e.printStackTrace();
        } finally {
            FileUtils.close(fos, in);
        }
    }

    @Override
    public final void onFailure(String errorMessage, int errorCode) {
        LogUtils.e("----- onErrorReceived -----");
        LogUtils.e(String.valueOf(errorCode));
        LogUtils.e(String.valueOf(errorMessage));
        reportFailure(errorCode + errorMessage);
    }

    /**
     * Shows a toast, marks the item as state 4, and passes the message with the URL appended to
     * onFailed.
     */
    final private void reportFailure(String msg) {
        Utils.showToastSafe("下载失败，请重试");
        LogUtils.e(msg + "\n" +
                " DownloadUrl : " + item.getDownloadUrl());
        // 状态4：下载失败
        item.setCurrentState(4);

        if (listener != null) {
            listener.onFailed(item, msg + "\n" +
                    " DownloadUrl : " + item.getDownloadUrl());
        }
    }

}
