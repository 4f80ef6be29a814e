/*
 * Reacts to one row's switch. On sets item.checked, stores the package through the row's
 * PackageDetailsDao and posts the AppInfo, which the setting fragment uses to move the app to the
 * top. Off clears the flag and deletes the package record without posting anything.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.view.weight.SettingButton;

import org.greenrobot.eventbus.EventBus;

class SettingCheckListener implements SettingButton.OnCheckedChangeListener {

    final SettingViewHolder holder;
    final AppInfo item;
    SettingCheckListener(SettingViewHolder holder,AppInfo item){
        this.holder=holder;
        this.item=item;
    }
    @Override
    public void onCheckedChanged(SettingButton settingButton, boolean isChecked) {

        if (isChecked) {
            item.checked = true;
            PackageDetails packageDetails = new PackageDetails(item.getPackageName());
            holder.packageDao.savePackage(packageDetails);
            EventBus.getDefault().post(item);
        } else {
            item.checked = false;
            holder.packageDao.deletePackage(item.getPackageName());
        }
    }

}
