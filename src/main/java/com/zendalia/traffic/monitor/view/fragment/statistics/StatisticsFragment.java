/*
 * Shows a week of saved and used traffic as a chart, two totals and a data-plan progress bar.
 * initData asks the presenter to load the selected week, and the result comes back through
 * initDataResult or initDataFailed. updatePlanUsage runs on its own: it reads the saved plan from
 * SpHelper and measures usage against it. It is also called by the plan popup callback and for
 * each Placeholder event. An interstitial ad is created in initView on first load and loaded one
 * second after the first data outcome. The EventBus registration made in initView is dropped in
 * onDestroy.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.ralvedor.sdk.HlInsertAd;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.base.BaseMvpFragment;
import com.zendalia.traffic.monitor.model.SelectDataBean;
import com.zendalia.traffic.monitor.model.StatisticsBean;
import com.zendalia.traffic.monitor.support.bean.Placeholder;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.DataPlanPopup;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.ShareActivity;
import com.zendalia.traffic.monitor.view.fragment.SettingFragment;
import com.zendalia.traffic.monitor.view.weight.MyChartView;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(StatisticsPresenter.class)
public class StatisticsFragment extends BaseMvpFragment<StatisticsView, StatisticsPresenter> implements View.OnClickListener, StatisticsView {

    @BindView(R.id.my_chart_view)
    MyChartView mChartView;
    @BindView(R.id.iv_go_setting)
    ImageView mGoSetting;
    @BindView(R.id.tv_saver)
    TextView mSaverNum;
    @BindView(R.id.tv_usage)
    TextView mUsage;
    @BindView(R.id.tv_data_plan)
    TextView mDataPlan;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_usage_traffic)
    TextView mUsageTraffic;
    @BindView(R.id.tv_plan_traffic)
    TextView mPlanTraffic;
    @BindView(R.id.iv_change_icon)
    ImageView mChangeIcon;
    @BindView(R.id.tv_share)
    TextView mShare;
    @BindView(R.id.iv_lowLevel)
    ImageView mlowLevel;

    /**
     * Shared with the date popup's listeners and DateChangeRefresher; currentPage 0 is the newest
     * week and 11 the oldest.
     */
    SelectDataBean selectData = new SelectDataBean();
    PopupWindow selectDatePopup;
    /**
     * Only created while firstLoad is true, so it can be null; every use checks it first.
     */
    HlInsertAd insertAd;

    @Override
    public void onClick(View v) {
        // Only the permission gate is inside the try; if a check throws, the click still reaches
        // the switch below.
        try {
            if (MonitorUtils.isPreMarshmallow()) {
                ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.tm_lowest_api_support_tip));
                return;
            }
            // A missing permission drops the click only when the host is a MainActivity, which
            // then asks for it; other hosts fall through to the switch.
            if (!MonitorUtils.hasTrafficPermissions() && getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).requestPermisson();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (v.getId()) {
            case R.id.iv_go_setting:
                // 跳转到设置页
                MonitorUtils.startFragmentActivity(SettingFragment.class.getName());
                break;
            case R.id.tv_data_plan:
                // 跳转到流量套餐
                showPlanPopup();
                break;
            case R.id.iv_change_icon:// 切换时间页面
                showSelectDatePopup();
                break;
            case R.id.tv_share:// 分享与反馈
                EventTracker.trackEvent("click_share_button");
                ActivityHolder.startActivity(ShareActivity.class, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                ActionFlagStore.setFlag("share", true);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Popups still on screen are dismissed here; a popup that is not showing keeps its
        // reference.
        if (planPopup != null && planPopup.isShowing()) {
            planPopup.dismiss();
            planPopup = null;
        }
        if (selectDatePopup != null && selectDatePopup.isShowing()) {
            selectDatePopup.dismiss();
            selectDatePopup = null;
        }
        if (null != insertAd) {
            insertAd.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stays true until the first result or failure schedules the ad load, so the ad loads once.
     * initView also checks it, so a recreated view builds no new ad.
     */
    private boolean firstLoad = true;
    /**
     * Time of the last initData that got past the API check; it throttles reloads when the page
     * becomes visible.
     */
    private long lastInitTime;

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser, boolean fromVp) {
        super.onUserVisibleChanged(isVisibleToUser, fromVp);
        // Reloads only on the newest week and only after 3000 ms since the last initData. A return
        // after 2 s keeps the old data, and an older selected week is never replaced.
        if (isVisibleToUser && selectData.currentPage == 0 && System.currentTimeMillis() - lastInitTime > 3000) {
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mGoSetting.setOnClickListener(this);
        mDataPlan.setOnClickListener(this);
        mChangeIcon.setOnClickListener(this);
        mShare.setOnClickListener(this);
        // Matches the 0–100 percent that updatePlanUsage computes.
        mProgressBar.setMax(100);

        if (firstLoad) {
            loadInsertAd();
        }
    }

    @Override
    public void initData() {
        // Old devices get the low-level image instead of the chart, and nothing is loaded;
        // lastInitTime is not updated.
        if (MonitorUtils.isPreMarshmallow()) {
            mlowLevel.setVisibility(View.VISIBLE);
            mChartView.setVisibility(View.INVISIBLE);
            return;
        }
        lastInitTime = System.currentTimeMillis();
        // Every full init jumps back to the newest week, whatever page was chosen before.
        selectData.currentPage = 0;
        getPresenter().loadDataForPage(selectData.currentPage);
        // Plan usage is read synchronously here, while the chart data arrives later through
        // initDataResult.
        updatePlanUsage();
    }

    @Override
    public void initDataFailed() {
        mlowLevel.setVisibility(View.VISIBLE);
        mChartView.setVisibility(View.INVISIBLE);
        mSaverNum.setText("0.00MB");
        mUsage.setText("0.00GB");
        // The ad load runs on a Timer thread after 1000 ms, and InitFailedAdTask moves it to the
        // UI thread. Clearing firstLoad stops later outcomes from scheduling it again.
        if (firstLoad && null != insertAd) {
            firstLoad = false;
            new Timer().schedule(new InitFailedAdTask(this), 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initDataResult(Object data) {
        mlowLevel.setVisibility(View.INVISIBLE);
        mChartView.setVisibility(View.VISIBLE);
        // The cast requires the presenter to deliver a StatisticsBean; any other type throws here.
        StatisticsBean statisticsBean = (StatisticsBean) data;
        // 设置流量总节省和总使用数据
        String[] saver = MonitorUtils.formatBytes(statisticsBean.weekSaverTraffic);
        mSaverNum.setText(saver[0] + saver[1]);
        String[] usage = MonitorUtils.formatBytes(statisticsBean.weekUsageTraffic);
        mUsage.setText(usage[0] + usage[1]);
        mChartView.setList(statisticsBean);
        if (firstLoad && null != insertAd) {
            firstLoad = false;
            new Timer().schedule(new InitResultAdTask(this), 1000);
        }
    }

    @SuppressLint("SetTextI18n")
    final void updatePlanUsage() {
        // Without permission the bar and texts keep whatever they showed before.
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }
        try {
            if (SpHelper.getInstance().contains("data_plan_num")) {
                long num = SpHelper.getInstance().getLong("data_plan_num");
                String[] displayPlan = MonitorUtils.formatTrafficAuto(num);
                // A plan whose start time is still in the future shows zero usage against the plan
                // size.
                if (SpHelper.getInstance().getLong("data_plan_start_time", 0L) > System.currentTimeMillis()) {
                    mProgressBar.setProgress(0);
                    mUsageTraffic.setText("0GB");
                    mPlanTraffic.setText("/" + displayPlan[0] + displayPlan[1]);
                } else {
                    int days = SpHelper.getInstance().getInt("data_plan_days");
                    long startTime = SpHelper.getInstance().getLong("data_plan_start_time");
                    TrafficCalculator calculator = new TrafficCalculator();
                    // Usage is counted from the start returned by updateDataPlanStart for the
                    // stored start and day count, up to now.
                    long updateTime = MonitorUtils.updateDataPlanStart(startTime, days);
                    long totalTraffic = calculator.getTrafficBetween(AppContextHolder.getContext(), updateTime, System.currentTimeMillis());
                    // Integer percent of the plan. For example, 1536 MB used of a 2048 MB plan
                    // gives 75. It can pass 100, which selects the full drawable. A plan of 0
                    // throws ArithmeticException, which the catch below swallows.
                    int percent = (int) (totalTraffic * 100 / num);
                    Logger.log("fza", "totalTraffic:" + totalTraffic + "  num:" + num + "percent: " + percent);
                    if (percent >= 100) {
                        mProgressBar.setProgressDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.progress_drawable_full));
                    } else {
                        mProgressBar.setProgressDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.progress_drawable));
                    }
                    // Posted instead of set directly, so the new percent is applied on a later UI
                    // pass after the drawable swap above.
                    mProgressBar.post(new SetProgressRunnable(this, percent));
                    String usageTraffic[] = MonitorUtils.formatBytes(totalTraffic);
                    mUsageTraffic.setText(usageTraffic[0] + usageTraffic[1]);
                    mPlanTraffic.setText("/" + displayPlan[0] + displayPlan[1]);
                }
            } else {
                // No saved plan empties the bar but leaves the traffic texts as they were.
                mProgressBar.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInsertAd() {
        Log.e("StatisticsFragment", "====loadInsertAd=====");
        // The listener gets this fragment; the ad is only loaded later by the Timer tasks.
        insertAd = new HlInsertAd(getActivity(), Constants.codeSecond, new StatisticsAdListener(this));
    }

    /**
     * Kept so onDestroy can dismiss it; each click replaces it with a new popup.
     */
    PopupWindow planPopup;

    private void showPlanPopup() {
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }

        // Saves and resets from the popup come back through DataPlanCallback, which refreshes this
        // fragment.
        planPopup = new DataPlanPopup().showPopup(new DataPlanCallback(this));
    }

    private void showSelectDatePopup() {
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }

        // A new popup is built on each click; building it already dims the current activity
        // window.
        selectDatePopup = getPresenter().createSelectDatePopup(selectData, new DateChangeRefresher(this));
        if (getView() != null) {
            // Shown at the bottom centre, 100 px up, and only while the fragment has a view.
            selectDatePopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        }
    }

    /**
     * Any Placeholder event refreshes the plan bar on the main thread; the Counter events posted
     * by DataPlanCallback are a different type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(Placeholder mHandleMessage) {
        updatePlanUsage();
    }

    /**
     * Called by the week-picker popup after selectData.currentPage has been set to the week to
     * show.
     */
    public interface DateChangeListener {
        void onDateChanged();

    }

}
