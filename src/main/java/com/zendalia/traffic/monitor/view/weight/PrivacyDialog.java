package com.zendalia.traffic.monitor.view.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.DialogClickListener;

/**
 * The privacy consent shown on first start. It can only be left through its buttons: agree or
 * cancel, each passed to the listener after the dialog closes.
 */
public class PrivacyDialog extends Dialog {
    private DialogClickListener listener;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            listener.onSureClick();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick();
        });
    }
}
