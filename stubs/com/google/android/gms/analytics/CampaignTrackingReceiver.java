// Stand-in for Google Analytics' CampaignTrackingReceiver: no caller reads the install campaign
// back, so it is dropped.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
