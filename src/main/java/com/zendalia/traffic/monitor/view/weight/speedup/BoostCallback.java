/*
 * Reacts to PackageCleaner progress for one SpeedUpWindow by writing straight into that window's
 * package-private fields. Each onPackageCleaned marks the next row done and advances currentIndex;
 * onAllCleaned switches the window into its finished state and posts the total speed on the
 * default EventBus.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.service.PackageCleaner;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.MonitorUtils;

import org.greenrobot.eventbus.EventBus;

class BoostCallback implements PackageCleaner.CleanCallback {
    final SpeedUpWindow window;

    BoostCallback(SpeedUpWindow window) {
        this.window = window;
    }

    @Override
    public void onPackageCleaned() {
        try {
            // Callbacks beyond the last row fail this bound check and are ignored, so currentIndex
            // never passes the list size.
            if (window.currentIndex < window.appList.size()) {
                // Setting system makes AppItemViewHolder show the done icon when the row rebinds.
                window.appList.get(window.currentIndex).system = true;
                window.adapter.notifyItemChanged(window.currentIndex);
                window.currentIndex++;
                window.updateSpeedText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAllCleaned() {
        window.lottieView.cancelAnimation();
        window.lottieView.setVisibility(View.GONE);
        window.animationView.setVisibility(View.VISIBLE);
        window.animationView.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.speed_ok));
        // Clearing the shared flag and setting isBoosted lets a single back press close the
        // window.
        PackageCleaner.cleaning = false;
        window.isBoosted = true;
        String[] split = MonitorUtils.formatTrafficKbMb(window.totalSpeed);
        window.boostText.setText(String.format("%sKB/s", split[0]));
        window.boostText.setTextColor(Color.parseColor("#FFFFFF"));
        Drawable drawable = AppContextHolder.getContext().getDrawable(R.drawable.white_up_icon);
        // setCompoundDrawables draws only within the drawable's own bounds, so they are set here
        // to 30 by 45 pixels.
        drawable.setBounds(0, 0, 30, 45);
        window.boostText.setCompoundDrawables(null, null, drawable, null);
        window.boostText.setGravity(Gravity.CENTER);
        window.speedText.setText(AppContextHolder.getContext().getString(R.string.speed_boosted));
        window.speedText.setTextColor(Color.parseColor("#CCFFFFFF"));
        window.tipsText.setText(String.format(AppContextHolder.getContext().getString(R.string.Countdown), "0"));
        TrafficItem trafficItem = new TrafficItem(split[0] + "KB/s");
        trafficItem.setCount(5);
        // Subscribers get the same speed text shown in boostText, with a count of 5.
        EventBus.getDefault().post(trafficItem);
    }
}
