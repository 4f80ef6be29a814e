/*
 * Adapts a list of AppInfo to rows of one layout. Each row view gets a single ItemViewHolder,
 * created the first time the view is bound and kept as a tag on the view. Later binds of a
 * recycled view reuse it.
 */
package com.zendalia.traffic.monitor.adapter;

import androidx.annotation.Nullable;

import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.welmerio.recycleradapter.BaseSimpleAdapter;
import com.welmerio.recycleradapter.holder.BaseViewHolder;

import java.util.List;

public class TrafficItemAdapter extends BaseSimpleAdapter<AppInfo, BaseViewHolder> {
    public TrafficItemAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    /**
     * wrapView runs only once per view, when the renderer is created. Each later bind only calls
     * handleEvent.
     */
    @Override
    public void convert(BaseViewHolder helper, AppInfo item, int position) {
        AdRenderer adRenderer;
        // The renderer is cached on the item view, keyed by the view's own id
        if (helper.itemView.getTag(helper.itemView.getId()) == null) {
            adRenderer = new ItemViewHolder();
            adRenderer.wrapView(getContext(), helper.itemView);
            helper.itemView.setTag(helper.itemView.getId(), adRenderer);
        } else {
            adRenderer = (AdRenderer) helper.itemView.getTag(helper.itemView.getId());
        }
        // Runs on both paths, so a reused renderer is always refilled with the current item and
        // position.
        adRenderer.handleEvent(getContext(), position, item);
    }
}
