/*
 * Recycler adapter for the saver setting list; it passes the binding of each row to
 * SettingViewHolder.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import androidx.annotation.NonNull;

import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.welmerio.recycleradapter.BaseSimpleAdapter;
import com.welmerio.recycleradapter.holder.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseSimpleAdapter<AppInfo, BaseViewHolder> {
    public SettingAdapter(int layoutResId, @NonNull List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AppInfo item, int position) {

        AdRenderer holder2 = null;
        // The helper is cached in the row view's tag, keyed by the view's own id. wrapView
        // therefore runs once per row view, and a recycled row reuses its helper before
        // handleEvent binds the new item and position.
        if (holder.itemView.getTag(holder.itemView.getId()) == null) {
            holder2 = new SettingViewHolder();
            holder2.wrapView(getContext(), holder.itemView);
            holder.itemView.setTag(holder.itemView.getId(), holder2);
        } else {
            holder2 = (AdRenderer) holder.itemView.getTag(holder.itemView.getId());
        }

        holder2.handleEvent(getContext(), position,item);

    }


}
