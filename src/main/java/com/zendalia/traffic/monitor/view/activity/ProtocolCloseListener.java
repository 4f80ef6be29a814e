/*
 * View click handler that closes TrafficProtocolActivity by calling finish(), which removes it
 * from the back stack.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {

    final TrafficProtocolActivity activity;

    ProtocolCloseListener(TrafficProtocolActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
