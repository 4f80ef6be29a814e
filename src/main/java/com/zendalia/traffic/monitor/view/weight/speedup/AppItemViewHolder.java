/*
 * Binds one row of the speed-up app list: wrapView looks up the icon, name, status and spinner
 * views once, and handleEvent fills them from an AppInfo on each bind. An AppInfo with its system
 * flag set shows a finished status icon, otherwise the spinner runs, so flipping that flag and
 * rebinding moves a row from in progress to done.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;

public class AppItemViewHolder implements AdRenderer {
    private ImageView iconView;
    private TextView textView;
    private ImageView statusView;
    private ProgressBar loadingView;

    public AppItemViewHolder() {
    }

    @Override
    public View wrapView(Context context, View parentView) {
        if (parentView == null) {
            return null;
        } else {
            iconView = (ImageView) parentView.findViewById(R.id.iv_icon);
            textView = (TextView) parentView.findViewById(R.id.tv_text);
            statusView = (ImageView) parentView.findViewById(R.id.iv_status);
            loadingView = (ProgressBar) parentView.findViewById(R.id.pw_loading);
            return parentView;
        }
    }

    @Override
    public void handleEvent(Context context, int position, Object item) {
        // A non-AppInfo item, or views not yet wrapped, throws here or below; the catch only
        // prints the trace and leaves the row as it was.
        AppInfo appInfo = (AppInfo) item;
        try {
            String name = appInfo.getName();
            // Rows without an icon or name are cleared, so nothing from a previous item remains.
            if (appInfo.getIcon() != null && !TextUtils.isEmpty(name)) {
                iconView.setImageDrawable(appInfo.getIcon());
                textView.setText(name);
                if (appInfo.system) {
                    statusView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps each view's space, so the row does not
                    // reflow when status and spinner swap.
                    loadingView.setVisibility(View.INVISIBLE);
                    statusView.setImageDrawable(AppContextHolder.getContext().getDrawable(R.drawable.pw_ok));
                } else {
                    statusView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                iconView.setImageDrawable(null);
                textView.setText("");
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
}
