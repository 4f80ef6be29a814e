/*
 * Lists apps in a background-loaded list and lets the user pick which to speed up; the animated
 * button starts the flow. requestOverlayPermission makes sure overlays are allowed, then
 * startCleanFlow checks whether this app's own CleanAppService accessibility service is enabled.
 * If it is, the boost animation plays; if not, the user is sent to accessibility settings or shown
 * a guide dialog. startCleanWindow shows a floating countdown window for the selected apps. The
 * static showPackageDetail opens one app's system details page, and returning with request code 3
 * runs resetCleanState. The static handler and pendingPackageName link those static calls to this
 * instance, and onDestroy clears them. EventBus ValueHolder events update the tips line.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.android.utilslibrary.ToastUtil;
import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.adapter.TrafficItemAdapter;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.service.CleanAppService;
import com.zendalia.traffic.monitor.service.PackageCleaner;
import com.zendalia.traffic.monitor.support.bean.ValueHolder;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.view.weight.speedup.FloatView;
import com.zendalia.traffic.monitor.view.weight.speedup.SpeedUpWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedUpActivity extends BaseActivity {
    @BindView(R.id.rv_apps) RecyclerView mRecyclerView;
    @BindView(R.id.animation_view) LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tv_speed) TextView speed;
    @BindView(R.id.tv_boost) TextView boost;
    @BindView(R.id.tips) TextView tips;
    @BindView(R.id.fl_progress) FrameLayout mProgress;
    @BindView(R.id.tv_back) TextView back;

    TrafficItemAdapter adapter;
    /**
     * Stays null until the background loader fills it. Code that tests for null treats that as
     * "still loading".
     */
    List<AppInfo> packageList;//默认第一次进来，需要清理多少应用
    /**
     * Moves up or down with ValueHolder events. The tips line shows packageList.size() minus this
     * value.
     */
    private int cleanedCount=0;//自动清理过多少应用
    /**
     * Static so that the static showPackageDetail can post to it. It is replaced each time
     * onViewsCreated runs.
     */
    private static WeakHandler handler;
    /**
     * Package whose details page was opened last. resetCleanState passes it to
     * PackageCleaner.finishPackage, and onDestroy clears it.
     */
    private static String pendingPackageName;
    private static int packageDetailRequestCode = 3;

    public static void finishSpeedUpActivity() {
        ActivityHolder.finishActivity(SpeedUpActivity.class);
    }



    /**
     * Does nothing below API 23. Otherwise it either continues at once or opens the overlay
     * settings with request code 1, and onActivityResult resumes the flow from there.
     */
    final void requestOverlayPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(android.provider.Settings.canDrawOverlays(this)) {
                startCleanFlow();
            }else{
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
            }
        }
    }

    private void startCleanFlow() {

        AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only services that report generic feedback are listed. Our own service is recognised by
        // its id, which has the form "package/fully.qualified.ClassName".
        List<AccessibilityServiceInfo> serviceInfos = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
        //已经开启辅助功能
        for (AccessibilityServiceInfo serviceInfo : serviceInfos) {
            String id = serviceInfo.getId();
            // This selection check sits inside the loop, so the "no app selected" toast can only
            // appear when at least one such service is enabled.
            if (getSelectedPackages() == null) {//是否有选择要加速的包
                ToastUtil.show(AppContextHolder.getContext().getString(R.string.donot_select_app));
                return;
            }
            // Exact match on the service id, "package/Class".
            if (id.equals(getPackageName() + "/" + CleanAppService.class.getName())) {
                startBoostAnimation();
                return;
            }
        }
        //第一次点加速，弹出对话框
        if (SpHelper.getInstance().getBoolean("go_fuzhu", false)) {
            ToastUtil.show(AppContextHolder.getContext().getString(R.string.setting_miscellaneous_function_content));
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivityForResult(intent, 2);
        } else {//否则
            showPermisonDialog();
        }
    }

    private List<AppInfo> getSelectedPackages() {
        List<AppInfo> list = new ArrayList<>();
        if (packageList != null && packageList.size() > 0) {
            for (AppInfo app : packageList) {
                if (app.enabled) {//有被选中的才可以
                    list.add(app);
                }
            }
        }
        // Returns null rather than an empty list when nothing is enabled, so callers test for
        // null.
        return list.size() > 0 ? list : null;
    }

    private void setupWindow() {
        StatusBarHelper.apply(this);
        StatusBarHelper.setStatusBarMode(1);
        getSwipeBackLayout().setEnableGesture(false);
    }

    private void initData() {
        mProgress.setVisibility(View.VISIBLE);
        // The app list is loaded off the main thread; the progress view stays visible until the
        // loader handles it.
        TaskExecutor.getInstance().execute(new SpeedUpAppLoader(this));
    }

    private void initLottieAnimation() {
        mLottieAnimationView.cancelAnimation();
        mLottieAnimationView.setOnClickListener(new SpeedUpActionClickListener(this));
        mLottieAnimationView.addAnimatorListener(new SpeedUpAnimatorListener(this));
        // The listeners attached here react to the animation's clicks, its lifecycle events and
        // its frame updates.
        mLottieAnimationView.addAnimatorUpdateListener(new BoostColorAnimator(this));
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(AppContextHolder.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Sets the static flags of CleanAppService and PackageCleaner and tells PackageCleaner to
     * finish pendingPackageName. That value is null when no details page has been opened.
     */
    private static void resetCleanState() {
        CleanAppService.finishPending = false;
        PackageCleaner.cleaning = true;
        PackageCleaner.getInstance().finishPackage(pendingPackageName);
    }

    /**
     * Holds the activity only weakly, so the static handler field does not keep a destroyed
     * activity alive. Messages go straight to the base Handler; the instance is used for delayed
     * posts and removals.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<SpeedUpActivity> activityRef;

        public WeakHandler(SpeedUpActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private void startBoostAnimation() {
        // Needs a loaded, non-empty list. The button becomes unclickable while the animation
        // plays, so it cannot be started a second time.
        if (mLottieAnimationView == null || packageList == null || packageList.size() <= 0) {
            return;
        }
        mLottieAnimationView.playAnimation();
        mLottieAnimationView.setClickable(false);
    }

    final void startCleanWindow() {

        Logger.log("fza", "mPackageList null?" + (packageList == null));//空表示还在读取可安装的包
        if (packageList == null || packageList.size() <= 0) {//空或者没有包可选
            return;
        }
        //只处理选中的包
        final List<AppInfo> mSelectedPackageList = new ArrayList<>();
        for (AppInfo app : packageList) {
            if (app.enabled) {
                mSelectedPackageList.add(app);
            }
        }
        if (mSelectedPackageList.size() <= 0) {
            return;
        }
        //加速窗口，倒计时显示时间
        SpeedUpWindow window = SpeedUpWindow.getInstance(new FloatView(AppContextHolder.getContext()));
        //每个应用随机加速20到29秒
        int speedTime = new Random().nextInt(10) + 20;
        // speedTime is 20 to 29 seconds per app. For example, 3 selected apps at 25 s give 75000
        // ms, while 20 apps at 29 s give 580000 ms, which the line below caps at 500000 ms.
        int totalTime = speedTime * 1000 * mSelectedPackageList.size();
        Logger.log("fza", "startWindow");
        //总时间最多500秒
        window.show(mSelectedPackageList, speedTime * mSelectedPackageList.size() * 1000 <= 500000 ?
                totalTime : 500000);
        EventTracker.trackEvent("click_speed_up");//点击加速
        // The flag is set after the window is shown and the event is tracked.
        ActionFlagStore.setFlag("speedup", true);
    }

    public static void showPackageDetail(String packageName) {
        try {
            pendingPackageName = packageName;//刚刚选择的包名
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", pendingPackageName, null);
            intent.setData(uri);
            //从包的App info界面返回，可以取得结果
            if (ActivityHolder.getCurrentActivity() != null) {
                // Launched from whichever activity is current, so the result with request code 3
                // goes to that activity.
                ActivityHolder.getCurrentActivity().startActivityForResult(intent, packageDetailRequestCode);
            }
            if (handler != null) {
                // Removing earlier callbacks first means only one SpeedUpInitRunnable is ever
                // pending, due 4 seconds after the latest call.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new SpeedUpInitRunnable(), 4 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(ValueHolder valueHolder) {
        // A value of 1 means one more app still needs work; any other value counts one more as
        // cleaned. For example, with 10 apps and cleanedCount 4 the tips read "6" and "3.0",
        // because 6 times 0.5f turns into the string "3.0".
        if (valueHolder.getValue() == 1) {
            cleanedCount--;
        } else {
            cleanedCount++;
        }
        if(tips !=null && packageList!=null)
        {
            Resources res = getResources();
            String text = String.format(res.getString(R.string.optimize_app_tips), ""+(packageList.size()-cleanedCount), ""+(packageList.size()-cleanedCount)*0.5f);
            tips.setText(text);
        }
    }


    /**
     * Settings.canDrawOverlays needs API 23, hence the annotation. Request codes: 1 is overlay
     * settings, 2 is accessibility settings, 3 is an app details page.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 1：悬浮窗权限
         * 2：辅助功能
         * 3：包的应用信息界面
         */
        try {
            Logger.log("fza", "onActivityResult   requestCode" + requestCode);
            super.onActivityResult(requestCode, resultCode, data);
            // Back from an app details page: the pending 4-second runnable is cancelled before the
            // clean state is reset.
            if (requestCode == packageDetailRequestCode) {//前一个界面返回
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                resetCleanState();
            } else if (requestCode == 1 || requestCode == 2) {//同意悬浮窗
                // Both the overlay and the accessibility returns re-check overlay permission.
                // startCleanFlow then checks the accessibility service again.
                if (android.provider.Settings.canDrawOverlays(this)) {
                    startCleanFlow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key event is consumed, including back, so the activity can only be left through
        // the on-screen controls.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Clears the static package name so a later resetCleanState does not act on a package from
        // this session.
        pendingPackageName = null;
        packageList = null;
    }

    @Override
    public int setLayoutId() { return R.layout.activity_speed_up; }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intentData) {
        setupWindow();
        Resources res = getResources();
        // The tips text starts at zero for both values until the list loads and ValueHolder events
        // arrive.
        String text = String.format(res.getString(R.string.optimize_app_tips), "0", "0");
        tips.setText(text);
        initRecyclerView();
        initData();//加载应用列表
        initLottieAnimation();
        // The handler is created after initData has started, so a showPackageDetail call made
        // before this point skips the delayed post.
        handler = new WeakHandler(this);
        back.setOnClickListener(new SpeedUpStartClickListener(this));
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void showPermisonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(AppContextHolder.getContext().getString(R.string.setting_miscellaneous_function));
        builder.setMessage(AppContextHolder.getContext().getString(R.string.setting_miscellaneous_function_content));
        builder.setPositiveButton(AppContextHolder.getContext().getString(R.string
                .tm_baseactivity_net_permission_dialog_setting_btn), new AccessibilityGuideListener(this));
        builder.setNegativeButton(AppContextHolder.getContext().getString(R.string
                .tm_check_update_cancel_btn_text), new DialogDismissListener(this));
        Dialog noticeDialog = builder.create();
        // Not cancelable: the user must choose one of the two buttons.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * A static entry point that only runs resetCleanState.
     */
    static void getSwipeBackHelper() {
        resetCleanState();
    }

}
