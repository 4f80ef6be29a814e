/*
 * Click handler that starts a rewarded video through AdRewardHelper and then dismisses the dialog
 * given at construction. Both references are fixed when the listener is created.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.view.View;

import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.utils.CustomDialog;

class DialogCloseClickListener  implements View.OnClickListener {
    final CustomDialog dialog;
    final UsagePresenter presenter;

    DialogCloseClickListener(UsagePresenter usagePresenter, CustomDialog customDialog) {
        this.presenter = usagePresenter;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        AdRewardHelper.startRewardedVideo();
        dialog.dismiss();
    }
}
