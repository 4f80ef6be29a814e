/*
 * Dialog button handler that only closes the dialog reporting the click and leaves SpeedUpActivity
 * untouched.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final SpeedUpActivity activity;

    DialogDismissListener(SpeedUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
