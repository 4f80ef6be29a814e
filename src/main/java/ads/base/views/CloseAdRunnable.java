package ads.base.views;

import com.briririx.ssp.base.utils.LogUtils;

/**
 * Closes the host at most once: the isClosed flag stops repeat runs, and it is set only after
 * onCloseAd and onAdClose have both returned.
 */
final class CloseAdRunnable implements Runnable {

    private int closeType;
    private AbstractAd host;

    CloseAdRunnable(AbstractAd host, int closeType) {
        this.host = host;
        this.closeType = closeType;
    }

    @Override
    public final void run() {
        if (host.mAdInfo.isClosed) {
            return;
        }
        LogUtils.i("closeView  closeType : " + closeType);
        host.onCloseAd(closeType);
        host.onAdClose(closeType);
        host.mAdInfo.isClosed = true;
    }
}
