/*
 * Presenter for the tools screen. loadData hands LoadDataRunnable to the shared TaskExecutor,
 * which later delivers a score to the view. getTrafficSummary works differently: it reads today's
 * saved traffic record synchronously on the calling thread and formats it.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

import java.util.List;

public class ToolsPresenter extends BasePresenter<ToolsView> {

    /**
     * Returns at once; the result arrives through the view's initDataResult on whatever thread the
     * executor runs the task.
     */
    public void loadData() {
        TaskExecutor.getInstance().execute(new LoadDataRunnable(this));
    }

    /**
     * Formats the stored traffic amount.
     *
     * @return A two-element String array: index 0 = numeric value, index 1 = unit.
     */
    public String[] getTrafficSummary() {
        try {
            TrafficDetailsDao dao = new TrafficDetailsDao();
            // Records are looked up by the start of today, so only today's traffic counts.
            long time = TimeUtils.getTodayZeroTime();
            long trafficNum;
            List<SaverTrafficDetails> list = dao.findById(time);

            // With no record the amount is 0; with several, only the first is used.
            if (list != null && list.size() > 0) {
                trafficNum = list.get(0).getTrafficNum();
            }else{
                trafficNum = 0;
            }
            return MonitorUtils.formatBytes(trafficNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MonitorUtils.formatBytes(0L);
    }

}
