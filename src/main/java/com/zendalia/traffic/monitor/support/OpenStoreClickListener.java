/*
 * Opens the Play Store browser activity on click and ignores whether it launched.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;

final class OpenStoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AdRewardHelper.openPlayStore();
    }

}
