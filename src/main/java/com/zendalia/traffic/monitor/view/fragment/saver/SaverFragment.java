/*
 * Runs the traffic saver page: a switch turns a VPN-based saver on or off, and the page shows how
 * much mobile traffic was saved today. A tap on the switch goes through onCheckedChanged, which
 * checks API level and network and asks for VPN consent. The consent result lands in
 * onActivityResult with request code 99, which either starts the VPN and the one-second timer or
 * puts the switch back off. Saved and total traffic arrive later as TrafficItem events on the main
 * thread, and today's saved figure is read from the database when the page is shown. TimerHandler
 * and TickRunnable form the timer loop, which is cleared on switch-off, on denied consent and in
 * onDestroy.
 */
package com.zendalia.traffic.monitor.view.fragment.saver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.NetworkUtils;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.base.BaseMvpFragment;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.service.BlackHoleService;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.fragment.saversetting.SaverSaverSettingFragment;
import com.zendalia.traffic.monitor.view.weight.SettingButton;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Fragment that shows the traffic saver page.</p>
 */


@CreatePresenter(SaverPresenter.class)
public class SaverFragment extends BaseMvpFragment<SaverView, SaverPresenter>
        implements SaverView, View.OnClickListener, SettingButton.OnCheckedChangeListener {

    @BindView(R.id.iv_setting)
    ImageView mSetting;
    @BindView(R.id.switch_button)
    SettingButton mSwitchButton;
    /**
     * Shown only while the saver is off, together with mOnOff; initView enlarges its text to 32
     * for a Chinese locale.
     */
    @BindView(R.id.tv_save)
    TextView mSafe;
    @BindView(R.id.tv_num)
    TextView mSaverNum;
    @BindView(R.id.tv_unit)
    TextView mUnit;
    @BindView(R.id.tv_on_off)
    TextView mOnOff;
    /**
     * Total traffic text, visible only while the saver is on; it is filled from TrafficItem events
     * and reset to "0MB" when the saver is switched off.
     */
    @BindView(R.id.tv_traffic_num)
    TextView mTrafficNum;
    @BindView(R.id.tv_time)
    TextView mTime;


    /**
     * Drives the elapsed-time display. initView creates it only on API 23 and up, so it stays null
     * on older devices.
     */
    private TimerHandler timerHandler;

    /**
     * Today's saved traffic as a number and unit pair, stored by initView only when traffic
     * permission is held.
     */
    public static String[] cachedSaverStats;


    @Override
    public void initData() {
    }

    @Override
    public void initDataResult(Object data) {
    }


    /**
     * Below API 23 this only shows a toast. Turning on with no network only shows a toast.
     * Turning on also needs a mobile network. Turning off resets the timer and
     * stops the VPN.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCheckedChanged(SettingButton view, boolean isChecked) {
        Logger.log("saver", "switchButton checked?: " + isChecked);
        //开始进行权限判断逻辑...
        if (Build.VERSION.SDK_INT < 23) {
            ToastUtil.show(AppContextHolder.getContext()
                    .getString(R.string.tm_lowest_api_support_tip));

        } else {
            //没有网络连接确认连接了...
            if (isChecked && !NetworkUtils.isNetworkAvailable()) {
                ToastUtil.show(
                        AppContextHolder.getContext().getString(R.string.NetWork_is_not_available));

            } else if (isChecked && !NetworkUtils.isMobileNetwork()) {
                ToastUtil.show(
                        AppContextHolder.getContext().getString(R.string.tm_not_mobile_tip));
            } else {
                // 弹出系统授权框，用于连接时开启VPN连接...
                if (isChecked) {
                    // Request code 99 ties both branches to onActivityResult. A null intent means
                    // no consent screen is needed, so the granted path is run directly.
                    Intent intent = BlackHoleService.prepareVpn(AppContextHolder.getContext());
                    if (intent != null) {
                        Logger.log("saver", "intent != null");
                        startActivityForResult(intent, 99);
                    } else {
                        onActivityResult(99, Activity.RESULT_OK, null);
                    }
                } else {
                    //如果用户关闭开关时会显示关闭状态的界面...
                    showSaverOff();
                    // 同时也要停止每秒更新的任务...
                    timerHandler.tickCount = 0;
                    // tickCount is reset first so the next start counts again from one. Removing
                    // all callbacks and messages drops both a pending tick message and a queued
                    // TickRunnable, which ends the loop.
                    timerHandler.removeCallbacksAndMessages(null);
                    //以及需要停止VpnService...
                    BlackHoleService.stopVpn(AppContextHolder.getContext());
                }

            }
        }
    }

    /**
     * Switches to the on layout and refreshes the saved figure from today's database record.
     */
    private void showSaverOn() {
        mSafe.setVisibility(View.INVISIBLE);
        mOnOff.setVisibility(View.INVISIBLE);
        mTrafficNum.setVisibility(View.VISIBLE);
        mTime.setVisibility(View.VISIBLE);
        String[] saverTraffic = loadSaverTraffic();
        mSaverNum.setText(saverTraffic[0]);
        mUnit.setText(saverTraffic[1]);
    }

    private void showSaverOff() {
        mSafe.setVisibility(View.VISIBLE);
        mOnOff.setVisibility(View.VISIBLE);
        mTrafficNum.setVisibility(View.INVISIBLE);
        mTime.setVisibility(View.INVISIBLE);
        // Clears the total while it is hidden, so a later switch-on shows 0MB until the next
        // traffic event arrives.
        mTrafficNum.setText("0MB");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saver;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Event subscription, the timer and the initial saved figure are set up only from API 23
        // up.
        if (!MonitorUtils.isPreMarshmallow()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            timerHandler = new TimerHandler(this);

            if (MonitorUtils.hasTrafficPermissions()) {
                cachedSaverStats = loadSaverTraffic();
                mSaverNum.setText(cachedSaverStats[0]);
                mUnit.setText(cachedSaverStats[1]);
            }

        }


        mSetting.setOnClickListener(this);
        mSwitchButton.setOnCheckedChangeListener(this);

        if (MonitorUtils.isChineseLocale()) {
            mSafe.setTextSize(32);
        }


        // With permission and a mobile connection, the switch is clicked in code so its own click
        // handling runs as if the user had tapped it, consent step included.
        if (!MonitorUtils.isPreMarshmallow() && MonitorUtils.hasTrafficPermissions()
                && NetworkUtils.isMobileNetwork()) {
            mSwitchButton.performClick();
        }


    }

    /**
     * Handles only events with count 2, whose name carries "total,saved" in bytes. For the name
     * "5242880,1048576" the total is 5242880 and the saved amount is 1048576, and each is
     * formatted into a number and unit pair. Events with other counts are ignored. A malformed
     * name throws inside the try and leaves the views as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(TrafficItem eventTag) {
        // 首先获取当前流量的信息，如果错误直接跳过...

        try {
            if (eventTag.getCount() == 2) {
                String[] splits = eventTag.getName().split(",");
                long totalTraffic = Long.parseLong(splits[0]);
                long autoTraffic = Long.parseLong(splits[1]);
                //格式化总的流量...
                String[] trafficFormatter = MonitorUtils.formatTrafficMbGb(totalTraffic);
                //格式化被省省的流量...
                String[] autoFormatter = MonitorUtils.formatTrafficMbGb(autoTraffic);
                //设置总的流量的数量...
                mTrafficNum.setText(trafficFormatter[0] + trafficFormatter[1]);
                //设置被省省的流量的数量...
                mSaverNum.setText(autoFormatter[0]);
                mUnit.setText(autoFormatter[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("saver", "requestCode:" + requestCode + "  resultCode:" + resultCode);

        // Only request code 99, from the VPN consent step, is handled.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                //弹出提示框询问程序启动所需要的权限...
                if (!MonitorUtils.hasTrafficPermissions()) {
                    // Without traffic permission the activity asks for it and the switch goes back
                    // off, so the user has to switch it on again after granting.
                    if (getActivity() != null) ((BaseActivity) getActivity()).requestPermisson();
                    mSwitchButton.setChecked(false);
                } else {
                    //进入省流量获取当天的流量信息的流程...
                    if (MonitorUtils.hasTrafficPermissions()) {
                        showSaverOn();
                        // The first empty message starts the one-second tick loop in TimerHandler,
                        // just before the VPN service starts.
                        timerHandler.sendEmptyMessage(1);
                        BlackHoleService.startVpn(AppContextHolder.getContext());
                    } else {
                        //关闭按钮...
                        mSwitchButton.setChecked(false);
                        ToastUtil.show(AppContextHolder.getContext().getResources()
                                .getString(R.string.tm_baseactivity_permission_dialog_message));
                    }
                }

            } else {
                //表示用户拒绝了开启服务...
                showSaverOff();
                // Consent denied: the same reset as switching off, plus unchecking the switch,
                // with no stopVpn call.
                timerHandler.tickCount = 0;
                timerHandler.removeCallbacksAndMessages(null);
                mSwitchButton.setChecked(false);
            }


        }
    }


    /**
     * Looks up today's saved bytes by today's start time and formats them, with element 0 as the
     * number and element 1 as the unit. When no record exists or any exception is thrown, the
     * formatted zero value is returned.
     */
    private String[] loadSaverTraffic() {
        String[] saverTraffic;
        long todayTime = 0;
        try {
            todayTime = TimeUtils.getTodayZeroTime();

            List<SaverTrafficDetails> saverTrafficDetails =
                    new TrafficDetailsDao().findById(todayTime);
            saverTraffic = MonitorUtils.formatTrafficMbGb(
                    saverTrafficDetails != null && saverTrafficDetails.size() > 0 ?
                            saverTrafficDetails.get(0).getTrafficNum() : 0);


        } catch (Exception e) {
            e.printStackTrace();
            saverTraffic = MonitorUtils.formatTrafficMbGb(0);
        }
        return saverTraffic;
    }


    /**
     * Permission checks run before every click is dispatched. Below API 23 the click shows a toast
     * and returns, and without permission on MainActivity it requests permission and returns. An
     * exception in these checks is printed and the click still goes on to the switch, where only
     * iv_setting opens the saver setting page.
     */
    @Override
    public void onClick(View v) {
        try {
            if (MonitorUtils.isPreMarshmallow()) {
                ToastUtil.show(AppContextHolder.getContext().getResources()
                        .getString(R.string.tm_lowest_api_support_tip));
                return;
            } else {
                //需要确认权限...
                if (!MonitorUtils.hasTrafficPermissions() && getActivity() != null
                        && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).requestPermisson();
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_setting:
                MonitorUtils.startFragmentActivity(SaverSaverSettingFragment.class.getName());
                break;
        }
    }

    /**
     * Static with a WeakReference so that pending messages do not hold the fragment; mTime is also
     * checked because unbind nulls the views. Each message adds one to tickCount, shows it as a
     * duration, and posts a TickRunnable one second later, which sends the next message. After the
     * third message, for example, tickCount is 3.
     */
    public static class TimerHandler extends Handler {

        private final WeakReference<SaverFragment> fragmentRef;
        private int tickCount;

        public TimerHandler(SaverFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tickCount++;
            String time = MonitorUtils.formatDurationWithHours(tickCount);
            if (fragmentRef.get() != null && fragmentRef.get().mTime != null) {
                fragmentRef.get().mTime.setText(time);
            }

            postDelayed(new TickRunnable(this), 1000);
        }
    }


    /**
     * Unregisters from EventBus and stops the tick loop; timerHandler is null below API 23, hence
     * the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reports a screen view each time the page becomes visible.
     */
    @Override
    public void onUserVisibleChanged(boolean isVisible, boolean firstVisible) {
        super.onUserVisibleChanged(isVisible, firstVisible);
        if (isVisible) {
            EventTracker.trackScreen(ActivityHolder.getCurrentActivity(), "Saver_Screen");
        }
    }
}
