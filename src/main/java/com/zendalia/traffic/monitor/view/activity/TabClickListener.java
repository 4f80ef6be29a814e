/*
 * Handles a tap on one tab title: it moves MainActivity's pager to that tab's index and, for
 * indexes 0 to 2, sends the matching analytics event through MobclickAgent.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;

import com.zendalia.traffic.monitor.utils.Constants;
import com.umeng.analytics.MobclickAgent;

class TabClickListener implements View.OnClickListener {
    final TitleAdapter adapter;
    final int index;

    TabClickListener(TitleAdapter titleAdapter, int i) {
        adapter = titleAdapter;
        index = i;
    }

    @Override
    public void onClick(View view) {
        // Reaches the pager through the adapter's activity, so each tab's listener needs only its
        // index.
        adapter.activity.mViewPager.setCurrentItem(index);
        if (index == 0) {
            MobclickAgent.onEvent(adapter.activity, Constants.usageModule);
        } else if (index == 1) {
            MobclickAgent.onEvent(adapter.activity, Constants.toolsModule);
        } else if (index == 2) {
            MobclickAgent.onEvent(adapter.activity, Constants.statisticsModule);
        }
    }
}
