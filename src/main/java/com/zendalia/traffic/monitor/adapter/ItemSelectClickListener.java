/*
 * Flips an app item's enabled flag when its row is tapped, posts a ValueHolder on the default
 * EventBus and swaps the status icon to match. ItemViewHolder makes one per bound item, so the
 * flag changed here lives on the same AppInfo object the adapter holds, and a later rebind shows
 * the new state.
 */
package com.zendalia.traffic.monitor.adapter;

import android.view.View;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.support.bean.ValueHolder;
import com.zendalia.traffic.monitor.utils.AppInfo;

import org.greenrobot.eventbus.EventBus;

class ItemSelectClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final AppInfo item;

    ItemSelectClickListener(ItemViewHolder itemViewHolder, AppInfo appInfo) {
        this.holder = itemViewHolder;
        this.item = appInfo;
    }

    @Override
    public void onClick(View view) {
        // The posted value depends on direction: 2 after turning an item off, 1 after turning it
        // on. The return keeps the two branches apart.
        if (this.item.enabled) {
            this.item.enabled = false;
            EventBus.getDefault().post(new ValueHolder(2));
            this.holder.statusIcon.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.speed_up_unselect));
            return;
        }
        this.item.enabled = true;
        EventBus.getDefault().post(new ValueHolder(1));
        this.holder.statusIcon.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.speed_up_select));
    }
}
