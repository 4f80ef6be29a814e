/*
 * Row helper for the saver setting list. wrapView finds the icon, title and switch once and
 * creates the PackageDetailsDao that SettingCheckListener writes through. handleEvent then fills
 * those views for one AppInfo. SettingAdapter keeps one instance per row view, so these fields
 * live as long as that row view.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;
import com.zendalia.traffic.monitor.support.AdRenderer;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.view.weight.SettingButton;

public class SettingViewHolder implements AdRenderer {

    private ImageView iconView;
    private TextView titleView;
    private SettingButton toggleButton;
    PackageDetailsDao packageDao;
    private Context context;


    @Override
    public View wrapView(Context context, View view) {

        // Returns null without binding anything when given no view.
        if (view == null) return null;

        this.context = context;
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_text);
        toggleButton = view.findViewById(R.id.setting_button);
        packageDao = new PackageDetailsDao();

        return view;
    }

    /**
     * The icon is looked up with item.getPackageName(). If that package is not found, the
     * exception is caught and the row keeps what it showed before. The row is also left as it was
     * when the icon or name is empty.
     */
    @Override
    public void handleEvent(Context context, int position, Object extra) {


        AppInfo item = (AppInfo) extra;
        Drawable drawable = null;
        String name = null;

        try {

            PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
            // The icon comes from the installed package, while the title comes from the AppInfo.
            drawable = packageManager.getApplicationIcon(item.getPackageName());
            name = item.getName();
            if (drawable != null && !TextUtils.isEmpty(name)) {
                iconView.setImageDrawable(drawable);
                titleView.setText(name);
                // The switch mirrors item.checked, which SettingCheckListener updates on every
                // toggle.
                if (item.checked) {
                    toggleButton.setChecked(true);
                } else {
                    toggleButton.setChecked(false);
                }

                // A fresh listener on each bind captures this item, so a recycled row writes to
                // the app it now shows.
                toggleButton.setOnCheckedChangeListener(new SettingCheckListener(this, item));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }
}
