/*
 * Holds one load failure's message and code; when run, it logs both and passes them to the
 * AdRequest's notifyError, which forwards them to any listener set.
 */
package app.ad.load;

import com.briririx.ssp.base.utils.LogUtils;

final class AdErrorTask implements Runnable {
    private String errorMsg;
    private int errorCode;
    private AdRequest loader;

    AdErrorTask(AdRequest loader, String errorMsg, int errorCode) {
        this.loader = loader;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public final void run() {
        LogUtils.d("onAdLoadFailed errorMsg:" + errorMsg);
        LogUtils.d("onAdLoadFailed errorCode:" + errorCode);
        loader.notifyError(errorMsg, errorCode);
    }
}
