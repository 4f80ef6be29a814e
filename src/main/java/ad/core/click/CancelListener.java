/*
 * Reports state 33 when the dialog is cancelled by back or an outside touch, the same state as its
 * cancel button.
 */
package ad.core.click;

import android.content.DialogInterface;

final class CancelListener
        implements DialogInterface.OnCancelListener {
    CancelListener(AdClickHandler paramAdClickHandler) {
        handler = paramAdClickHandler;
    }

    private AdClickHandler handler;

    @Override
    public final void onCancel(DialogInterface arg1) {
        handler.notifyClickState(33);
    }
}
