/*
 * Loads the app list for the saver setting page and, on first use, picks today's ten heaviest apps
 * as the initial saver list. loadAppList hands a LoadRunnable to TaskExecutor, and that runnable
 * calls saveTopTenApps from its run method before listing apps.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import android.content.pm.PackageManager;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.model.PackageDetails;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.PackageUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaverSettingPresenter extends BasePresenter<SaverSettingView> {
    public void loadAppList() {
        LoadRunnable loadRunnable = new LoadRunnable(this);
        TaskExecutor.getInstance().execute(loadRunnable);
    }

    public void saveTopTenApps() {
        //获取有联网权限的App列表...
        List<AppInfo> result = MonitorUtils.listUniqueInternetApps(true);
        //包管理器...
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        //流量管理器...
        TrafficCalculator calculator = new TrafficCalculator();
        //开始时间
        long toadyTime = TimeUtils.getTodayZeroTime();
        //结束时间
        long currentTime = System.currentTimeMillis();

        // Needs more than 10 apps. With 10 or fewer, nothing is saved and the "saver_app_top10"
        // flag stays false, so the next load tries again. With 15 apps, for example, each
        // installed one gets its bytes from today's start to now, the list is sorted largest
        // first, and the first 10 package names are stored.
        if (result != null && result.size() > 10) {
            for (AppInfo info : result) {
                boolean isInstalled =
                        PackageUtils.isPackageInstalled(pm, info.getPackageName());
                // Apps that are no longer installed keep whatever totalBytes they already had.
                if (isInstalled) {
                    info.totalBytes = calculator.calculateTraffic(toadyTime, currentTime,
                            info.uid);
                }
            }
            //进行Result的排序...
            Collections.sort(result, new TopAppComparator(this));
            //获取对数据库的操作对象
            PackageDetailsDao packageDetailsDao = new PackageDetailsDao();

            for (int i = 0; i < 10; i++) {
                AppInfo info = result.get(i);
                PackageDetails details=new PackageDetails(info.getPackageName());
                packageDetailsDao.savePackage(details);
            }
            Logger.log("saver  111","top 10 app set ok!!");
            // The flag is set only after the saves, so LoadRunnable skips this step next time; the
            // TrafficItem with count 3 then notifies subscribers.
            SpHelper.getInstance().putBoolean("saver_app_top10", true);
            TrafficItem item = new TrafficItem("");
            item.setCount(3);
            EventBus.getDefault().post(item);
        }
    }

}
