/*
 * Reacts to page selection in a ViewPager for MainActivity: every selection sets the indexPage
 * flag, and pages 0, 1 and 2 each also send one analytics event through MobclickAgent and a
 * matching one through EventTracker; any other position only sets the flag.
 */
package com.zendalia.traffic.monitor.view.activity;

import androidx.viewpager.widget.ViewPager;

import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.umeng.analytics.MobclickAgent;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Set before the position check, so it is set even for positions that send no event.
        ActionFlagStore.setFlag("indexPage", true);
        if (position == 0) {
            MobclickAgent.onEvent(activity, Constants.usageModule);
            EventTracker.trackEvent("usage");
        } else if (position == 1) {
            MobclickAgent.onEvent(activity, Constants.toolsModule);
            EventTracker.trackEvent("tools");
        } else if (position == 2) {
            MobclickAgent.onEvent(activity, Constants.statisticsModule);
            EventTracker.trackEvent("statistics");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
