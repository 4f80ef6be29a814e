/*
 * Confirm button of the mobile-data dialog reports state 34, then calls sendReport, which tracks
 * the click and queues the download the dialog held back.
 */
package ad.core.click;

import android.content.DialogInterface;

import app.ad.request.AdData;
import app.download.listener.AdCallback;

final class MobileDataConfirmListener
        implements DialogInterface.OnClickListener {
    MobileDataConfirmListener(AdClickHandler handler, AdData info) {
        this.handler = handler;
        this.info = info;
        this.callback = null;
    }

    private AdClickHandler handler;
    private AdData info;
    private AdCallback callback;

    @Override
    public final void onClick(DialogInterface arg1, int arg2) {
        handler.notifyClickState(34);
        handler.sendReport(info, null);
    }
}
