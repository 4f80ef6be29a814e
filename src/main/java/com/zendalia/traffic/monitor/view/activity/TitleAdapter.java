/*
 * Builds MainActivity's tab strip from tabTitleList: one TabTextView per title, sized by locale,
 * white when selected and faded white otherwise. Each title is wired to a TabClickListener for its
 * index. There is no indicator, and the outer tabs get a wider share.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Context;
import android.graphics.Color;

import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.weight.TabTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class TitleAdapter extends CommonNavigatorAdapter {
    final MainActivity activity;

    TitleAdapter(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return activity.tabTitleList == null ? 0 : activity.tabTitleList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;

    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        TabTextView tabTextView = new TabTextView(context);
        tabTextView.setText(activity.tabTitleList.get(i));
        if (MonitorUtils.isChineseLocale()) {
            tabTextView.setTextSize(26);
        } else {
            tabTextView.setTextSize(28);
        }
        tabTextView.setIncludeFontPadding(false);
        // #99ffffff is white with alpha 0x99 (153 of 255, about 60% opacity) for unselected
        // titles.
        tabTextView.setNormalColor(Color.parseColor("#99ffffff"));
        tabTextView.setSelectedColor(Color.parseColor("#ffffff"));
        tabTextView.setOnClickListener(new TabClickListener(this, i));
        return tabTextView;
    }

    @Override
    public float getTitleWeight(Context context, int i) {
        // Relative widths: with three tabs the weights total 4.6, so the middle tab gets 1.0/4.6,
        // about 22%, and each outer tab about 39%.
        if (i == 0) {
            return 1.8f;
        } else if (i == 1) {
            return 1.0f;
        } else {
            return 1.8f;
        }
    }
}
