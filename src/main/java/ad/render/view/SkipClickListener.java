package ad.render.view;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    SkipClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View paramView) {
        // The dialog is dismissed before the listener (cancel) is notified.
        this.dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onCancel();
    }
}
