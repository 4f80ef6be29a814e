/*
 * Cancel button of the mobile-data dialog reports state 33 and never calls sendReport, so no
 * download is queued and no click is tracked.
 */
package ad.core.click;

import android.content.DialogInterface;

final class NegativeClickListener
        implements DialogInterface.OnClickListener {
    NegativeClickListener(AdClickHandler paramAdClickHandler) {
        handler = paramAdClickHandler;
    }

    private AdClickHandler handler;

    @Override
    public final void onClick(DialogInterface arg1, int arg2) {
        handler.notifyClickState(33);
    }
}
