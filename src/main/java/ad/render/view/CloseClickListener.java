package ad.render.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    CloseClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // The dialog is dismissed before the listener (confirm) is notified.
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
    }
}
