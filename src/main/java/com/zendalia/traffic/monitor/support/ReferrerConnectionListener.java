package com.zendalia.traffic.monitor.support;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the install referrer once the Play Store connection is up; any other answer drops it.
 */
class ReferrerConnectionListener implements InstallReferrerStateListener {
    final InstallReferrerBroadcastReceiver receiver;

    ReferrerConnectionListener(InstallReferrerBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            receiver.handleInstallReferrer();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
