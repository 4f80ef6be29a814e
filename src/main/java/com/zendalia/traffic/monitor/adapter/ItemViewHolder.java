/*
 * Binds one AppInfo to a list row. wrapView must run first to look up the row's views into fields.
 * handleEvent then fills those fields on every bind. The status icon shows the item's enabled
 * flag, and a tap on the content layout is handed to an ItemSelectClickListener that changes that
 * flag.
 */
package com.zendalia.traffic.monitor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;

public class ItemViewHolder implements AdRenderer {
    /**
     * Package-visible so ItemSelectClickListener can swap this icon after a tap without a rebind.
     */
    ImageView statusIcon;
    private ImageView iconView;
    private TextView titleView;
    private RelativeLayout contentLayout;

    @Override
    public void handleEvent(Context context, int i, Object obj) {
        // The cast sits outside the try, so an object that is not an AppInfo throws to the caller
        // instead of being printed.
        AppInfo appInfo = (AppInfo) obj;
        try {
            String name = appInfo.getName();
            // Items without an icon or with an empty name are skipped. Their views and click
            // listener are cleared so nothing from a previous item remains.
            if (appInfo.getIcon() != null && !TextUtils.isEmpty(name)) {
                this.iconView.setImageDrawable(appInfo.getIcon());
                this.titleView.setText(name);
                if (appInfo.enabled) {
                    this.statusIcon.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.speed_up_select));
                } else {
                    this.statusIcon.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.speed_up_unselect));
                }
                // A new listener replaces the previous one on each bind, so a reused row always
                // acts on the item it shows now.
                this.contentLayout.setOnClickListener(new ItemSelectClickListener(this, appInfo));
            } else {
                this.iconView.setImageDrawable(null);
                this.titleView.setText("");
                this.statusIcon.setImageDrawable(null);
                this.contentLayout.setOnClickListener(null);
            }
        } catch (Exception e) {
            // An exception part-way through leaves the row partly filled with the new item and
            // partly with the old.
            e.printStackTrace();
        }
    }

    @Override
    public View wrapView(Context context, View view) {
        // A null view returns null and leaves every field unset, so a following handleEvent would
        // fail inside its try.
        if (view == null) {
            return null;
        }
        this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        this.titleView = (TextView) view.findViewById(R.id.tv_text);
        this.statusIcon = (ImageView) view.findViewById(R.id.iv_status);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        return view;
    }
}
