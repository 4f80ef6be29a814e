/*
 * Builds a GET request for one DownloadItem. The URL comes from the item and the body is empty.
 * Before sending, it sets a Range header so that a partly saved file resumes from its current
 * local length.
 */
package app.download;

import com.briririx.ssp.base.utils.LogUtils;

import ad.sdk.core.main.app.net.http.HttpRequest;
import ad.sdk.core.main.app.net.dispatch.RequestTypes;
import app.download.model.DownloadItem;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * 封装请求类，通过{@link DownloadItem}的信息初始化请求参数
 */
final class DownloadRequest extends HttpRequest {

    private DownloadItem item;

    DownloadRequest(DownloadItem item) {
        super(ContentType.BINARY);
        this.item = item;
    }

    @Override
    protected final byte[] getBody() {
        return new byte[0];
    }

    @Override
    protected final String getUrl() throws Exception {
        return item.getDownloadUrl();
    }

    @Override
    public final String getName() {
        return DownloadRequest.class.getSimpleName();
    }

    @Override
    public final int getMethod() {
        return RequestTypes.HttpMethod.GET;
    }

    @Override
    protected final void configureConnection(HttpURLConnection conn) {
        // The local length is re-read from disk only when a total size is already known. Otherwise
        // the stored localFileSize is sent unchanged.
        if (item.getCurrentFileSize() != 0) {
            File file = new File(item.getSavePath());
            if (file.exists()) {
                LogUtils.e("fzapath:" + item.getSavePath() + " length:" + file.length() + "name: " + item.getName());
                item.setLocalFileSize(file.length());
            } else {
                // A missing file means there is nothing to resume, so the header becomes bytes=0-.
                item.setLocalFileSize(0);
            }
        }
        conn.setRequestProperty("Range", "bytes=" + item.getLocalFileSize() + "-");
    }

}
