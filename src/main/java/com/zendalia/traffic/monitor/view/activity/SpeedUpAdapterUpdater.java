/*
 * Runs on the UI thread after SpeedUpAppLoader finishes. It reaches SpeedUpActivity through the
 * activity field of the loader to show the filtered app list and a tips line, and then hides the
 * progress view.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;

import com.halo.data.R;
import com.zendalia.traffic.monitor.adapter.TrafficItemAdapter;

class SpeedUpAdapterUpdater implements Runnable {

    final SpeedUpAppLoader activity;

    SpeedUpAdapterUpdater(SpeedUpAppLoader activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.activity.packageList != null) {
            activity.activity.adapter = new TrafficItemAdapter(R.layout.item_speed_up, activity.activity.packageList);
            activity.activity.mRecyclerView.setAdapter(activity.activity.adapter);
            activity.activity.adapter.notifyDataSetChanged();
            // The second placeholder is half the app count as a float string, so 7 apps give "7"
            // and "3.5".
            activity.activity.tips.setText(String.format(activity.activity.getResources().getString(R.string.optimize_app_tips), activity.activity.packageList.size() + "",
                    activity.activity.packageList.size() * 0.5f + ""));
        }
        // Progress is hidden even when packageList is null, so an empty load does not leave the
        // spinner running.
        activity.activity.mProgress.setVisibility(View.GONE);
    }
}
