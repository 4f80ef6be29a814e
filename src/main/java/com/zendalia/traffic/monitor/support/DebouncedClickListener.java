/*
 * Passes a click to onDebouncedClick only when more than one second has passed since the last
 * accepted click.
 */
package com.zendalia.traffic.monitor.support;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    //上次点击的时间
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move the timestamp. Example: accepted at 5000 ms, then 5800 is
        // dropped and 6100 passes.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View v);

}
