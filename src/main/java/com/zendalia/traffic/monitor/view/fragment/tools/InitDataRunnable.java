/*
 * Applies a loaded boost value to the tools fragment's views, so it must run on the thread that
 * owns those views. Only an Integer is handled; any other data is ignored. An Integer hides the up
 * icon, shows the value (512 becomes "512KB/s") and resets the boosted label. If the fragment has
 * a timerHandler, it also queues message 102 on it.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import android.os.Message;
import android.view.View;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.Logger;

class InitDataRunnable implements Runnable {
    final ToolsFragment fragment;
    final Object data;

    InitDataRunnable(ToolsFragment fragment, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        if (data instanceof Integer){
            Integer num  = (Integer) data;
            fragment.mUpIcon.setVisibility(View.GONE);
            fragment.boostNum.setText(String.format("%dKB/s",num));
            fragment.boosted.setText(AppContextHolder.getContext().getString(R.string.to_boost));
            Logger.log("dbg","ToolsFragment: initDataResult");
            if (fragment.timerHandler != null){
                Message msg = new Message();
                msg.what = 102;
                // 1000*20 ms is a 20-second delay.
                fragment.timerHandler.sendMessageDelayed(msg,1000*20);
            }
        }
    }
}
