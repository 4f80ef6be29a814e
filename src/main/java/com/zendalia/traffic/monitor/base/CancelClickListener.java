/*
 * Closes the update dialog when its cancel button is pressed. The activity reference is kept but
 * not used.
 */
package com.zendalia.traffic.monitor.base;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The null check keeps a missing dialog reference from throwing.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
