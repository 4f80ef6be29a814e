package com.zendalia.traffic.monitor.view.fragment.usage;

import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;

/**
 * Account info for the Usage tab: shown when it arrives, the retry layout when it fails. A result
 * for a fragment no longer attached is dropped.
 */
class CheckInListener implements ActionFlagStore.CoinRequestCallback {
    final UsageFragment fragment;

    CheckInListener(UsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.getActivity() != null) {
            fragment.showAccountInfo((AccountInfoBean) obj);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (fragment.getActivity() != null) {
            fragment.showRetry();
        }
    }
}
