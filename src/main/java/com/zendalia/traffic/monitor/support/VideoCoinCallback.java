/*
 * Receives the coin request result started by AdRewardHelper.requestVideoCoins and closes its
 * loading dialog, which may be null. On error it shows a failure dialog with close and retry
 * buttons when the main activity is found, or a toast of the message otherwise. On success with a
 * nonzero coin amount and a main activity, it shows the amount in a success dialog and posts a
 * Counter with count 3 on EventBus.
 */
package com.zendalia.traffic.monitor.support;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.VideoCoinBean;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;

import org.greenrobot.eventbus.EventBus;

final class VideoCoinCallback implements ActionFlagStore.CoinRequestCallback {

    final CustomDialog dialog;

    VideoCoinCallback(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(int errno, String errmsg) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (MonitorUtils.findMainActivity() != null) {
                EventTracker.trackEvent("show_fail_video_dialog");
                LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
                View itemView = inflater.inflate(R.layout.dialog_video_failed, null);
                CustomDialog failedDialog = new CustomDialog(MonitorUtils.findMainActivity(), itemView);
                failedDialog.showFullScreen();
                itemView.findViewById(R.id.iv_close).setOnClickListener(new VideoCloseListener(this, failedDialog));
                itemView.findViewById(R.id.tv_reacquire).setOnClickListener(new VideoReacquireListener(this, failedDialog));
            } else {
                // String concatenation turns a null message into the text "null" instead of
                // throwing.
                ToastUtil.show("" + errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Outside the try, so an object of another type throws ClassCastException to the caller. A
        // null passes the cast and fails on bean.data inside the try, where it is caught.
        VideoCoinBean bean = (VideoCoinBean) object;

        try {
            // Zero coins shows no dialog and posts no event.
            if (bean.data.videoCoins != 0 && MonitorUtils.findMainActivity() != null) {
                LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
                View itemView = inflater.inflate(R.layout.dialog_coin_success, null);
                CustomDialog succDialog = new CustomDialog(MonitorUtils.findMainActivity(), itemView);
                succDialog.showFullScreen();
                TextView tvCoinNum = (TextView) itemView.findViewById(R.id.tv_coin_num);
                // The coin count fills the placeholder in the get_coin_num string.
                tvCoinNum.setText(String.format(AppContextHolder.getContext().getString(R.string.get_coin_num), bean.data.videoCoins));
                Counter counter = new Counter();
                counter.count = 3;
                EventBus.getDefault().post(counter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
