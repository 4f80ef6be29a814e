/*
 * Tools tab that shows saved traffic, a running saver timer, live speed, cell signal and a banner
 * ad, and opens the share, speed test and boost screens. On Android 6.0 and later, initView
 * registers with EventBus and creates a TimerHandler, which it also hands to TrafficMonitor; that
 * handler drives ticks, speed text and delayed reloads. Checking the SettingButton leads through
 * VPN consent to onActivityResult with request 99, which starts the counter and BlackHoleService.
 * Unchecking it stops both. TrafficItem events update the figures and start or stop saving.
 * onDestroy tears down EventBus, the monitor, the handler and the ad.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.NetworkUtils;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.ralvedor.sdk.HlBannerAd;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.base.BaseMvpFragment;
import com.zendalia.traffic.monitor.base.permission.PermissionHelper;
import com.zendalia.traffic.monitor.service.BlackHoleService;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.TrafficMonitor;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.NetSpeedTestActivity;
import com.zendalia.traffic.monitor.view.activity.ShareActivity;
import com.zendalia.traffic.monitor.view.activity.SpeedUpActivity;
import com.zendalia.traffic.monitor.view.weight.SettingButton;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(ToolsPresenter.class)
public class ToolsFragment extends BaseMvpFragment<ToolsView, ToolsPresenter> implements View.OnClickListener, ToolsView, SettingButton.OnCheckedChangeListener {
    @BindView(R.id.tv_speed_up_num)
    TextView boostNum;
    @BindView(R.id.tv_save_1)
    TextView boosted;
    @BindView(R.id.tv_share)
    TextView share;
    @BindView(R.id.tv_save)
    TextView mSafe;
    @BindView(R.id.tv_status)
    TextView mStatus;
    @BindView(R.id.tv_signal)
    TextView mSignal;
    @BindView(R.id.tv_speed_num)
    TextView mSpeedNum;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_num)
    TextView mSaverNum;
    @BindView(R.id.tv_unit)
    TextView mUnit;
    @BindView(R.id.tv_traffic_num)
    TextView mTrafficNum;
    @BindView(R.id.rl_speed_up)
    RelativeLayout speedUp;
    @BindView(R.id.relative_speed)
    RelativeLayout mRela_Speed;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.iv_up)
    ImageView mUpIcon;
    @BindView(R.id.setting_button)
    SettingButton mSettingButton;
    @BindView(R.id.ll_content)
    LinearLayout content;
    @BindView(R.id.iv_lowLevel)
    ImageView lowLevel;
    /**
     * Makes loadBannerAd run only on the first initView of this instance.
     */
    private boolean firstBanner=true;
    /**
     * Static, so the last summary is shared by all instances: index 0 is the amount and index 1
     * its unit, as shown in mSaverNum and mUnit.
     */
    public static String savedTrafficParts[];
    TimerHandler timerHandler;
    TrafficMonitor trafficMonitor;
    /**
     * signalText and speedText are static copies of the last shown signal and speed strings,
     * updated in updateSignal and on TimerHandler message 101.
     */
    public static String signalText = "0dbm";
    public static String speedText = "0KB/s";
    @BindView(R.id.bannerContainer)
    ViewGroup bannerContainer;
    private HlBannerAd bannerAd;
    /**
     * Static and true at start. The user unchecking the switch sets it false so case 6 events stop
     * restarting saving, and a successful start in onActivityResult sets it true again.
     */
    public static boolean autoSaveOn =true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        share.setOnClickListener(this);
        mRela_Speed.setOnClickListener(this);
        //如果android版本小于6.0，则不予显示
        if(MonitorUtils.isPreMarshmallow()){
            // Below 6.0 only share and speed test get listeners, and onClick answers them with a
            // toast; no handler or monitor is created.
            content.setVisibility(View.INVISIBLE);
            lowLevel.setVisibility(View.VISIBLE);
        }else {
            speedUp.setOnClickListener(this);
            refresh.setOnClickListener(this);
            if (!MonitorUtils.isPreMarshmallow()) {
                // The isRegistered check avoids a second registration, which EventBus rejects with
                // an exception.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // The old handler's pending ticks and reloads are cleared before it is replaced,
                // so an old counting chain does not keep running alongside the new one.
                if (timerHandler != null) {
                    timerHandler.removeCallbacksAndMessages(null);
                }
                timerHandler = new TimerHandler(this);
                // Without traffic permissions the summary is not read: the labels keep their
                // layout text and savedTrafficParts keeps its last value.
                if (MonitorUtils.hasTrafficPermissions()) {
                    savedTrafficParts = getPresenter().getTrafficSummary();
                    mSaverNum.setText(savedTrafficParts[0]);
                    mUnit.setText(savedTrafficParts[1]);
                }
            }
            mSettingButton.setOnCheckedChangeListener(this);
            // The simulated click comes after the listener is attached, so any change it causes
            // goes through the normal onCheckedChanged path.
            if (!MonitorUtils.isPreMarshmallow() && MonitorUtils.hasTrafficPermissions() && NetworkUtils.isMobileNetwork()) {
                mSettingButton.performClick();
            }
            // The previous monitor is stopped before a new one is bound to the new timerHandler,
            // so it cannot keep posting to a discarded handler.
            if (trafficMonitor != null) {
                trafficMonitor.stopMonitoring();
            }
            trafficMonitor = new TrafficMonitor(AppContextHolder.getContext(), timerHandler);
            trafficMonitor.startMonitoring();
            // Signal is read at start only if location permission is already held; otherwise the
            // refresh button asks for it.
            if (MonitorUtils.hasPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                updateSignal(MonitorUtils.getCellSignal(AppContextHolder.getContext()));
            }
        }
        if(firstBanner) {
            firstBanner=false;
            loadBannerAd();
        }
    }

    private void loadBannerAd() {
        Log.e("ToolsFragment","===loadBannerAd===");
        bannerAd = new HlBannerAd(getActivity(), Constants.codeFirst,
                new BannerAdListener2(this));
        // The ad view is added only when loadAd returns true, centred at its own size. bannerAd is
        // kept so onDestroy can release it.
        if (bannerAd.loadAd()) {
            FrameLayout adView = bannerAd.getAdView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            bannerContainer.addView(adView, params);
        }
    }

    /**
     * Runs on the main thread for each posted TrafficItem: getCount picks the action and getName
     * carries the payload. Cases 1, 3 and 4 do nothing, and an exception in any case, such as a
     * malformed number, is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(TrafficItem message) {
        try {
            switch (message.getCount()) {
                case 1:
                    break;
                case 2:
                    // The name holds two comma-separated numbers, and updates apply only on a
                    // mobile network. For example, with "2048,1024", 2048 is formatted into
                    // mTrafficNum as one string, and 1024 is formatted and split between mSaverNum
                    // and mUnit.
                    if (NetworkUtils.isMobileNetwork()) {
                        String arr[] = message.getName().split(",");
                        long total = Long.parseLong(arr[0]);
                        long saver = Long.parseLong(arr[1]);
                        String saverInfo[] = MonitorUtils.formatBytes(total);
                        String totalInfo[] = MonitorUtils.formatBytes(saver);
                        mTrafficNum.setText(saverInfo[0] + saverInfo[1]);
                        mSaverNum.setText(totalInfo[0]);
                        mUnit.setText(totalInfo[1]);
                    }
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    // A null boostNum skips the whole update, including the reload.
                    if (boostNum != null) {
                        boostNum.setText(message.getName());
                        boosted.setText(AppContextHolder.getContext().getString(R.string.boosted));
                        mUpIcon.setVisibility(View.VISIBLE);
                        // Pending 102 messages are removed first, so one reload stays queued, 15 s
                        // after the latest event. For example, events at 0 s and 10 s give a
                        // single initData at 25 s.
                        if (timerHandler != null) {
                            timerHandler.removeMessages(102);
                            Message msg = new Message();
                            msg.what = 102;
                            timerHandler.sendMessageDelayed(msg, 15 * 1000);
                        }
                    }
                    break;
                case 6:
                    //如果当前网络是2g/3g/4g,并且自动节流开启
                    if (message.getName().equals("mobile") && autoSaveOn) {
                        if (MonitorUtils.hasTrafficPermissions()) {
                            // Old ticks are dropped and the count reset before a new 100 chain
                            // starts 1.5 s later, so two chains never tick at once. The timer
                            // first shows one second about 1.5 s after the event, then advances
                            // each second.
                            timerHandler.removeMessages(100);
                            timerHandler.seconds = 0;
                            startSaving();
                            mSettingButton.setChecked(true);
                            timerHandler.sendEmptyMessageDelayed(100, 1500);
                        }
                    } else {
                        // Any other name, or autoSaveOn being false, resets the counter and
                        // display even if saving was not running.
                        stopSaving();
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes the counter and drops pending ticks so the next start counts from zero, then unchecks
     * the switch. The VPN service is left as it is.
     */
    private void stopSaving() {
        resetTrafficView();
        timerHandler.seconds = 0;
        timerHandler.removeMessages(100);
        mSettingButton.setChecked(false);
    }

    /**
     * Shows the idle save_up label in normal style and hides the timer; requestLayout lets the
     * changed text style be measured again.
     */
    private void resetTrafficView() {
        mTrafficNum.setText(AppContextHolder.getContext().getString(R.string.save_up));
        mTrafficNum.setTextAppearance(AppContextHolder.getContext(), R.style.toolsText_normal);
        mTrafficNum.requestLayout();
        mTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        getPresenter().loadData();
    }

    @Override
    public void initDataResult(Object obj) {
        // The result is posted through timerHandler so InitDataRunnable runs on the handler's
        // looper thread. With no handler, as below 6.0, the result is dropped.
        if (timerHandler != null) {
            timerHandler.post(new InitDataRunnable(this, obj));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("fza", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Request 99 arrives from the system consent screen or directly from onCheckedChanged when
        // consent already exists. RESULT_OK with traffic permissions turns auto saving on, starts
        // the display and tick, and starts BlackHoleService. RESULT_OK without permissions asks
        // the activity for them and unchecks the switch. Any other result stops saving.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                //如果权限没有获取到
                if (!MonitorUtils.hasTrafficPermissions()) {
                    if (getActivity() != null) {
                        ((BaseActivity) (getActivity())).requestPermisson();
                    }
                    mSettingButton.setChecked(false);
                    return;
                }
                if (MonitorUtils.hasTrafficPermissions()) {
                    autoSaveOn = true;
                    startSaving();
                    // One message 100 is enough: TimerHandler re-sends it every second until it is
                    // removed.
                    timerHandler.sendEmptyMessage(100);
                    BlackHoleService.startVpn(AppContextHolder.getContext());
                } else {
                    mSettingButton.setChecked(false);
                    ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.tm_baseactivity_permission_dialog_message));
                }

            } else {
                stopSaving();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These gates apply to every button. Below 6.0 a toast replaces the action. Without
        // traffic permissions a MainActivity host is asked for them and the click ends there;
        // other hosts fall through to the switch. An exception in the checks is printed and the
        // switch still runs.
        try {
            if(MonitorUtils.isPreMarshmallow()){
                ToastUtil.show(AppContextHolder.getContext().getResources().getString(R.string.tm_lowest_api_support_tip));
                return;
            }
            if (!MonitorUtils.hasTrafficPermissions() && getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).requestPermisson();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each branch opens its screen and records an analytics event; share also sets the share
        // flag in ActionFlagStore.
        switch (v.getId()) {
            case R.id.tv_share:
                ActivityHolder.startActivity(ShareActivity.class, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                EventTracker.trackEvent("click_share_button");
                ActionFlagStore.setFlag("share", true);
                break;
            case R.id.relative_speed:
                MobclickAgent.onEvent(getActivity(), Constants.speedTestModule);
                Intent intent = new Intent(getActivity(), NetSpeedTestActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_speed_up:
                MobclickAgent.onEvent(getActivity(), Constants.speedupModule);
                ActivityHolder.startActivity(SpeedUpActivity.class);
                EventTracker.trackEvent("CLICK_TOOLS_BOOST");
                break;
            case R.id.refresh:
                refreshSignal();
                EventTracker.trackEvent("click_signal");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus and the monitor are shut off before the handler is cleared, so no fresh events
        // or speed messages follow the dropped ones. The banner is released and nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (trafficMonitor != null) {
            trafficMonitor.stopMonitoring();
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser, boolean wasInvisible) {
        super.onUserVisibleChanged(isVisibleToUser, wasInvisible);
        if(isVisibleToUser){
            EventTracker.trackScreen(ActivityHolder.getCurrentActivity(), "Tools_Screen");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCheckedChanged(SettingButton sb, boolean isChecked) {
        Logger.log("fza", "switchButton checked?: " + isChecked);
        // Every rejection puts the switch back to unchecked, so it stays on only when the checks
        // pass.
        if (Build.VERSION.SDK_INT < 23) {
            ToastUtil.show(AppContextHolder.getContext().getString(R.string.tm_lowest_api_support_tip));
            mSettingButton.setChecked(false);
            return;
        }

        if (isChecked) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.show(AppContextHolder.getContext().getString(R.string.NetWork_is_not_available));
                mSettingButton.setChecked(false);
                return;
            }
            //如果打开节流，但当前网络不是2/3/4g,不予开启
            if (isChecked && !NetworkUtils.isMobileNetwork()) {
                ToastUtil.show(AppContextHolder.getContext().getString(R.string.tm_not_mobile_tip));
                mSettingButton.setChecked(false);
                return;
            }
            // Without VPN consent the system asks for it under request 99; with it, the start
            // goes through the same result handling.
            Intent intent = BlackHoleService.prepareVpn(AppContextHolder.getContext());
            if ((intent != null)) {
                Logger.log("fza", "intent != null");
                startActivityForResult(intent, 99);
            } else {
                onActivityResult(99, Activity.RESULT_OK, null);
            }
        } else {
            // The user turning the switch off disables auto saving so later case 6 events stay
            // stopped, then the display is reset and the VPN service is stopped.
            autoSaveOn = false;
            stopSaving();
            BlackHoleService.stopVpn(AppContextHolder.getContext());
        }

    }

    /**
     * Shows a zeroed timer and 0B in bold and records the saver click and the saveTraffic flag.
     * Callers send message 100 themselves to start counting.
     */
    private void startSaving() {
        mTime.setVisibility(View.VISIBLE);
        mTime.setText("00:00:00");
        mTrafficNum.setText("0B");
        mTrafficNum.setTextAppearance(AppContextHolder.getContext(), R.style.toolsText_bold);
        mTrafficNum.requestLayout();
        EventTracker.trackEvent("click_saver_button");
        ActionFlagStore.setFlag("saveTraffic", true);
    }

    void refreshSignal() {
        // Without coarse location permission, it only requests it under code 101 and leaves the
        // answer to ToolsPermissionCallback. With it, the icon spins if the animation loads and
        // the signal is read again.
        if (!MonitorUtils.hasPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionHelper.requestPermissions(ActivityHolder.getCurrentActivity(), 101, permissions, new ToolsPermissionCallback(this));
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(AppContextHolder.getContext(), R.anim.rotate_anim);
        if (animation != null) {
            refresh.startAnimation(animation);
        }
        updateSignal(MonitorUtils.getCellSignal(AppContextHolder.getContext()));
    }

    private void updateSignal(int signal[]) {
        try {
            // signal[0] is shown as the dBm figure and signal[1] is rated by getRatingText. The
            // label turns red when the rating equals the Poor string and green otherwise. Only
            // NumberFormatException is caught, so an array that is too short still throws.
            Logger.log("fza", "signal:" + signal[0]);
            String text = MonitorUtils.getRatingText(signal[1]);
            mStatus.setText(text + " ");
            if (text.equals(AppContextHolder.getContext().getResources().getString(R.string.Poor))) {
                mStatus.setTextColor(Color.parseColor("#FF2917"));
            } else {
                mStatus.setTextColor(Color.parseColor("#19E340"));
            }
            mSignal.setText(signal[0] + " dbm");
            signalText = signal[0] + " dbm";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * As an inner class it reaches the fragment's views through the enclosing instance; the
     * constructor argument is not stored. It is built without a looper, so it runs on the looper
     * of the thread that creates it in initView.
     */
    public class TimerHandler extends Handler {
        /**
         * Elapsed saver seconds; the fragment resets it directly before each start and in
         * stopSaving.
         */
        private int seconds;

        public TimerHandler(ToolsFragment fragment) {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 100:
                    // Each tick adds one second and re-sends itself after 1 s, so the chain runs
                    // until removeMessages(100). For example, after 3725 ticks it shows
                    // formatDurationWithHours(3725).
                    seconds = seconds + 1;
                    String durationWithHours = MonitorUtils.formatDurationWithHours(seconds);
                    if (mTime != null) {
                        mTime.setText(durationWithHours);
                    }
                    sendEmptyMessageDelayed(100, 1000);
                    break;
                case 101:
                    if (mSpeedNum != null) {
                        // message.obj must be non-null here; its text becomes both the shown speed
                        // and the static speedText.
                        mSpeedNum.setText(message.obj.toString());
                        speedText = message.obj.toString();
                    }
                    break;
                case 102:
                    // A delayed reload: initData asks the presenter to load again, and the result
                    // comes back through initDataResult.
                    initData();
                    break;
            }
        }
    }
}
