/*
 * Adapter for the speed-up app list that hands each row to an AppItemViewHolder, keeping one per
 * row view so child views are looked up only once per recycled row.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import androidx.annotation.Nullable;

import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.welmerio.recycleradapter.BaseSimpleAdapter;
import com.welmerio.recycleradapter.holder.BaseViewHolder;

import java.util.List;

public class SpeedAppAdapter extends BaseSimpleAdapter<AppInfo, BaseViewHolder> {
    public SpeedAppAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppInfo item, int position) {
        AdRenderer adRenderer;
        // The renderer is cached as a tag on the item view
        if (helper.itemView.getTag(helper.itemView.getId()) == null) {
            adRenderer = new AppItemViewHolder();
            adRenderer.wrapView(getContext(), helper.itemView);
            helper.itemView.setTag(helper.itemView.getId(), adRenderer);
        } else {
            adRenderer = (AdRenderer) helper.itemView.getTag(helper.itemView.getId());
        }
        adRenderer.handleEvent(getContext(), position, item);
    }
}
