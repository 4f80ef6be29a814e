/*
 * A two-button dialog built from the confirm_dialog layout. The constructor wires both buttons,
 * and the setters can change the texts or the listener at any time after construction.
 */
package ad.render.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ssp.sdk.R;

/**
 * A dialog with a text and two buttons, confirm and cancel. A button dismisses the dialog, then
 * tells the listener.
 */
public class ConfirmDialog extends Dialog {
    public ConfirmListener listener;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before the findViewById calls, because they look up views only in
        // the content that has just been set.
        setContentView(R.layout.confirm_dialog);
        contentView = findViewById(R.id.confirm_content);
        confirmView = findViewById(R.id.confirm_ok);
        cancelView = findViewById(R.id.confirm_cancel);
        // Each click listener receives this dialog instance: confirm goes to CloseClickListener
        // and cancel goes to SkipClickListener.
        confirmView.setOnClickListener(new CloseClickListener(this));
        cancelView.setOnClickListener(new SkipClickListener(this));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
