/*
 * Handles the result of a check-in request. A CheckInBean reporting zero coins goes to the
 * presenter's no-coin path, and any other amount goes to the coin path and also stores the
 * "checkin" flag. A failure logs an event and shows a toast.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import com.halo.data.R;
import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.android.utilslibrary.ToastUtil;
import com.android.utilslibrary.AppContextHolder;

class CheckInCallback implements ActionFlagStore.CoinRequestCallback {
    final UsagePresenter presenter;

    CheckInCallback(UsagePresenter usagePresenter) {
        this.presenter = usagePresenter;
    }

    @Override
    public void onSuccess(Object obj) {
        // Success payloads that are not a CheckInBean are dropped without any call.
        if (obj instanceof CheckInBean) {
            CheckInBean checkInBean = (CheckInBean) obj;
            if (checkInBean.data.checkinCoins == 0) {
                this.presenter.onCheckInWithoutCoins(checkInBean);
            } else {
                this.presenter.onCheckInWithCoins(checkInBean);
                ActionFlagStore.setFlag("checkin", true);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        EventTracker.trackEvent("click_chenck_in_fail");
        // Code 502 shows a local resource string instead of the message from the server.
        if (code == 502) {
            ToastUtil.show(AppContextHolder.getContext().getString(R.string.check_in_failed));
        } else {
            ToastUtil.show(message);
        }
    }
}
