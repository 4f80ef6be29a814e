/*
 * Worker task behind loadAppList. The first time, while "saver_app_top10" is unset, it stores
 * today's top ten apps; then it lists internet-enabled apps and posts a ResultRunnable to the
 * application handler.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.MonitorUtils;

import java.util.List;

class LoadRunnable implements Runnable {

    final SaverSettingPresenter presenter;

    LoadRunnable(SaverSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        //需要进行判断的是 这里确认用户是否已经设置了List...
        boolean status = SpHelper.getInstance().getBoolean("saver_app_top10", false);
        //还没有设置过的话先保存今天流量最多的前10个App...
        if (!status) {

            presenter.saveTopTenApps();
        }
        //获取有联网权限的App列表...
        List<AppInfo> result = MonitorUtils.listUniqueInternetApps(true);
        // ResultRunnable reaches the view through this task's presenter.
        MyApplication.getMyHanlder().post(new ResultRunnable(this, result));
    }


}
