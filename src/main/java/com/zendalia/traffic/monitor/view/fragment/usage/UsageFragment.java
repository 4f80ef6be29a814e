/*
 * Drives the mobile-data usage screen: per-app traffic bars, the account's coin total and daily
 * check-in progress, and a native ad. Usage flows from the presenter's loadAppUsage into
 * initDataResult and updateTrafficForms. Account state arrives in showAccountInfo, which then
 * picks the check-in view through getPageSwitcher. Nothing loads until traffic permissions are
 * held, either at initView or later through onPermissionChange. EventBus Counter events, clicks
 * and a 30-second handler task re-enter these paths, and onDestroy undoes the registrations, timer
 * and popup made along the way.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.ralvedor.sdk.HlNativeAd;
import com.ralvedor.sdk.listener.HlNativeAdInfo;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.base.BaseMvpFragment;
import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.support.CircleBorderTransformation;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.support.report.ReportUtils;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.DataPlanPopup;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.NotificationHelper;
import com.zendalia.traffic.monitor.utils.TimerManager;
import com.zendalia.traffic.monitor.utils.helper.PermissionManager;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.payout.PayoutActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment acts as its own UsageView, click listener and permission listener. getPresenter()
 * supplies the UsagePresenter that the annotation names.
 */
@CreatePresenter(UsagePresenter.class)
public class UsageFragment extends BaseMvpFragment<UsageView, UsagePresenter> implements UsageView, View.OnClickListener, PermissionManager.PermissionListener {
    @BindView(R.id.ll_check_in)
    RelativeLayout checkIn;
    @BindView(R.id.tv_tips)
    TextView mTips;
    @BindView(R.id.tv_num)
    TextView mNum;
    @BindView(R.id.tv_unit)
    TextView mUnit;
    @BindView(R.id.ll_forms)
    LinearLayout mForms;
    @BindView(R.id.iv_lowLevel)
    ImageView mLowLevel;
    @BindView(R.id.fl_progress)
    FrameLayout mProgress;
    @BindView(R.id.ll_content)
    LinearLayout mContent;
    @BindView(R.id.checkin_loading)
    ProgressBar mLoading;
    @BindView(R.id.ll_retry)
    LinearLayout mRetryLayout;
    @BindView(R.id.tv_retry)
    TextView mRetry;
    @BindView(R.id.iv_data_plan)
    ImageView mDataPlan;
    @BindView(R.id.checkin_progress)
    ProgressBar checkInProgressBar;
    @BindView(R.id.tv_progress_num)
    TextView mProgressNum;
    @BindView(R.id.tv_all_coin)
    TextView mGoldCoins;
    @BindView(R.id.tv_checkin)
    TextView mCheckinBtn;
    @BindView(R.id.tv_checkedin)
    TextView mCheckedIn;
    @BindView(R.id.countTimeNum)
    TextView countTimeNum;
    @BindView(R.id.item_check_in)
    ViewGroup checkInGroup;
    @BindDrawable(R.drawable.img_01)
    Drawable coinBg;
    @BindDrawable(R.drawable.coin_anim)
    Drawable coinAnim;
    @BindView(R.id.iv_coin_btn)
    ImageView mCoinBtn;

    /**
     * The last plan popup shown, kept so that onDestroy can dismiss it.
     */
    PopupWindow popup;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    /**
     * The formatted total of the last rendered usage list, as [number, unit]. It is static, so all
     * instances share it and it outlives this one.
     */
    public static String[] summary;

    private HlNativeAdInfo nativeAdInfo;

    /**
     * Static, so each new fragment replaces the previous instance's handler. It is created only on
     * the Marshmallow-or-later path of initView, and scheduleRefresh needs it to be non-null.
     */
    private static UsageHandler handler;
    /**
     * True while the check-in button is showing, so that getPageSwitcher posts the check-in
     * notification only when the button first appears.
     */
    private boolean checkedIn;
    /**
     * The reward from the last account info, or 0 until account info loads; checkIn passes this
     * value to the presenter.
     */
    private int checkinReward;
    /**
     * The status from the last account info, shared by all instances. A value of 1 together with
     * an available ad shows the check-in button.
     */
    public static int checkinStatus;
    private long lastUpdateTime = 0;
    private boolean layoutFlag;

    /**
     * Order matters here: the event bus and click listeners are set up before any loading starts,
     * and the handler is created before scheduleRefresh uses it.
     */
    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        Logger.log("dbg", "UsageFragment  onViewsCreated");
        mContent.setVisibility(View.GONE);
        String pre = AppContextHolder.getContext().getString(R.string.tm_main_today_txt);
        String post = pre + AppContextHolder.getContext().getString(R.string.tm_main_mobile_data_usage_txt);
        SpannableStringBuilder style = new SpannableStringBuilder(post);
        // Only the first pre.length() characters, the today label, take the c_2995fd colour; the
        // rest keeps the default text colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_2995fd)), 0, pre.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTips.setText(style);

        // The check is needed because EventBus throws if the same subscriber registers twice, as
        // happens when the view is created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mDataPlan.setOnClickListener(this);
        checkIn.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mGoldCoins.setOnClickListener(this);
        countTimeNum.setOnClickListener(this);
        // Below Marshmallow no usage is loaded. The low-level image and the retry layout take its
        // place, and no handler or refresh is set up.
        if (MonitorUtils.isPreMarshmallow()) {
            mLowLevel.setVisibility(View.VISIBLE);
            mForms.setVisibility(View.GONE);
            ToastUtil.show(getString(R.string.tm_lowest_api_support_tip));
            showRetry();
        } else {
            PermissionManager.getInstance().addListener(UsageFragment.this);
            // Without permissions nothing loads yet; onPermissionChange repeats this block once
            // they are granted.
            if (MonitorUtils.hasTrafficPermissions()) {
                mProgress.setVisibility(View.VISIBLE);
                mForms.setVisibility(View.INVISIBLE);
                initData();
                refreshData(true);
                ReportUtils.scheduleDailyReport();
            }
            handler = new UsageHandler(this);
            scheduleRefresh();
        }

        // The ad loads on both paths.
        loadNativeAd();
    }

    /**
     * PermissionManager calls this on each change. It reloads only if permissions are now held,
     * and unlike initView it neither creates the handler nor schedules a refresh itself.
     */
    @Override
    public void onPermissionChange() {
        Logger.log("dbg", "onPermissionChangeListener");
        if (MonitorUtils.hasTrafficPermissions()) {
            mProgress.setVisibility(View.VISIBLE);
            mForms.setVisibility(View.INVISIBLE);
            initData();
            ReportUtils.scheduleDailyReport();
            refreshData(true);
        }
    }

    /**
     * Synchronized on the fragment, so callers issue loadAccountInfo one at a time. With showLoad
     * false the refresh is silent, as for Counter event 3; the retry button and the first load
     * show the spinner.
     */
    private synchronized void refreshData(final boolean showLoad) {
        if (showLoad) {
            showLoading2();
        }
        getPresenter().loadAccountInfo(new CheckInListener(this));
    }

    /**
     * Before account info arrives, checkinReward is still 0 and that 0 is what gets sent.
     */
    private void checkIn() {
        getPresenter().onCheckInResult(checkinReward);
    }

    /**
     * Earlier ad views are cleared first. getActivity() must be non-null, so this only works while
     * the fragment is attached.
     */
    private void loadNativeAd() {
        mExpressContainer.removeAllViews();
        // Screen width, height left at 0.
        float ww  = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        HlNativeAd hlNativeAd = new HlNativeAd(getActivity(), Constants.codeFourth, ww, 0.0f, new ExpressAdListener(this));        hlNativeAd.loadData();

    }

    /**
     * Removing every pending callback and message first keeps at most one RefreshDataTask queued.
     * Repeated calls restart the 30000 ms (30 s) delay rather than stacking tasks.
     */
    private void scheduleRefresh() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new RefreshDataTask(this), 30000);
    }

    /**
     * Loading state for account info. showAccountInfo reverses it on success, and showRetry is the
     * failure state.
     */
    private void showLoading2() {
        mContent.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    final void showRetry() {
        mContent.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        layoutFlag = true;
        return R.layout.fragment_usage;
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so views can be touched directly. Counts
     * other than 1 to 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(Counter event) {
        switch (event.count) {
            case 1:
                // Plan set: show the plan icon.
                mDataPlan.setImageResource(R.drawable.has_plan);
                break;
            case 2:
                // No plan: show the default icon.
                mDataPlan.setImageResource(R.drawable.flow_plan_nor_icon);
                break;
            case 3:
                // Count 3 reloads account info without the spinner.
                refreshData(false);
                break;
            case 4:
                // Count 4 re-evaluates the check-in view from the stored checkinStatus.
                getPageSwitcher();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the usage load, whose result returns through initDataResult. The plan icon only
     * switches on here; Counter events 1 and 2 change it afterwards.
     */
    @Override
    public void initData() {
        if (MonitorUtils.hasTrafficPermissions()) {
            getPresenter().loadAppUsage();
            if (SpHelper.getInstance().getBoolean("has_plan", false)) {
                mDataPlan.setImageResource(R.drawable.has_plan);
            }
        }
    }

    /**
     * Non-list results are ignored. A list reveals the forms and draws them. If the fragment is
     * still attached, it then starts the host's waves and re-arms the 30 s refresh; the cast
     * assumes the host activity is MainActivity.
     */
    @Override
    public void initDataResult(Object data) {
        if (data instanceof ArrayList) {
            ArrayList<AppInfo> list = (ArrayList<AppInfo>) data;
            mProgress.setVisibility(View.INVISIBLE);
            mForms.setVisibility(View.VISIBLE);
            mLowLevel.setVisibility(View.INVISIBLE);
            updateTrafficForms(list);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).initWaves();
                scheduleRefresh();
            }
        }
    }

    /**
     * Three states. Status 1 with an ad available shows the check-in button. Status 1 without an
     * ad shows the check_in label. Any other status shows the checked_in label.
     */
    public void getPageSwitcher() {
        if (checkinStatus == 1 && AdRewardHelper.canShowAd()) {
            checkIn.setVisibility(View.VISIBLE);
            mCheckedIn.setVisibility(View.INVISIBLE);
            // The notification fires only on the change from hidden to shown, not on every call.
            if (!checkedIn) {
                NotificationHelper.getInstance().showCheckinNotification();
            }
            checkedIn = true;
        } else {
            if (checkinStatus == 1) {
                checkIn.setVisibility(View.INVISIBLE);
                mCheckedIn.setVisibility(View.VISIBLE);
                mCheckedIn.setText(AppContextHolder.getContext().getString(R.string.check_in));

            } else {
                checkIn.setVisibility(View.INVISIBLE);
                mCheckedIn.setVisibility(View.VISIBLE);
                mCheckedIn.setText(AppContextHolder.getContext().getString(R.string.checked_in));

            }
            mCheckedIn.requestLayout();
            // Reset so that the notification fires again the next time the button appears.
            checkedIn = false;
        }
    }

    /**
     * Every click first passes a gate. Before Marshmallow it only shows a toast. Without traffic
     * permissions under MainActivity, it requests them and stops. Without permissions under any
     * other host, the switch still runs. An exception inside the gate is printed, and dispatch
     * continues.
     */
    @Override
    public void onClick(View v) {
        try {
            if (MonitorUtils.isPreMarshmallow()) {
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

        switch (v.getId()) {
            case R.id.iv_data_plan:
                MobclickAgent.onEvent(getActivity(), Constants.planModule);
                showPlanDialog();
                break;
            case R.id.ll_check_in:
                EventTracker.trackEvent("click_check_in");
                EventTracker.report();
                checkIn();
                break;
            case R.id.tv_retry:
                refreshData(true);
                break;
            case R.id.tv_all_coin:
                ActivityHolder.startActivity(PayoutActivity.class);
                break;
            case R.id.countTimeNum:
                getPresenter().showCountdownDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The popup gets a PlanStatusCallback for this fragment and is stored so that onDestroy can
     * dismiss it.
     */
    private void showPlanDialog() {
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }
        popup = new DataPlanPopup().showPopup(new PlanStatusCallback(this));
    }

    /**
     * Undoes the setup made during the view's life: the EventBus registration, an open popup, the
     * countdown started in showAccountInfo, the permission listener and any native ad info.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        TimerManager.getInstance().stopTimer();
        PermissionManager.getInstance().removeListener(UsageFragment.this);
        if (nativeAdInfo != null) {
            nativeAdInfo.destroy();
        }
    }

    /**
     * Serves as the reward indicator, not as a spinner; showAccountInfo calls it when
     * checkinReward > 0. While first_click_check_in is true or unset, the coin button animates.
     * The cast requires coin_anim to be an AnimationDrawable.
     */
    @Override
    public void showLoading() {
        if (SpHelper.getInstance().getBoolean("first_click_check_in", true)){
            mCoinBtn.setBackground(coinAnim);
            final AnimationDrawable drawable = (AnimationDrawable) mCoinBtn.getBackground();
            drawable.start();
        }else{
            mCoinBtn.setBackground(coinBg);
        }
    }

    /**
     * Refresh usage forms.
     *
     * @param list The data to be rendered.
     */
    private void updateTrafficForms(ArrayList<AppInfo> list) {
        try {
            AppInfo info;
            // The larger of entries 0 and 5 sets the full-height bar, and a tie picks entry 5. Any
            // other entry larger than that gets a bar taller than base.
            if (list.get(0).totalBytes > list.get(5).totalBytes) {
                info = list.get(0);
            } else {
                info = list.get(5);
            }
            long max = info.totalBytes;
            // base is dp_130 in pixels, the height of the reference bar.
            float base = AppContextHolder.getContext().getResources().getDimension(R.dimen.dp_130);
            RequestOptions options = new RequestOptions().transform(new CircleBorderTransformation(2.0F, Color.parseColor("#c6d1ff")));
            long total = 0;
            for (int i = 0; i < list.size(); i++) {
                View form = mForms.getChildAt(i);
                form.setVisibility(View.VISIBLE);
                TextView detail = form.findViewById(R.id.tv_total_traffic);
                ProgressBar bar = form.findViewById(R.id.progress);
                ImageView icon = form.findViewById(R.id.tv_icon);
                // formatMegabytes gives only the number; "MB" is appended here.
                detail.setText(MonitorUtils.formatMegabytes(list.get(i).totalBytes) + "MB");
                total += (list.get(i).totalBytes);
                // Row 5 gets no icon. For the other rows, if no package matches getPackageName(),
                // NameNotFoundException stops the loop, and mNum and mUnit
                // keep their old text.
                if (i != 5) {
                    Glide.with(AppContextHolder.getContext())
                            .load(AppContextHolder.getContext().getPackageManager().getApplicationIcon(list.get(i).getPackageName()))
                            .apply(options).into(icon);
                }
                ViewGroup.LayoutParams params = bar.getLayoutParams();
                // A max of 0 would divide by zero, so every bar is flat when neither reference
                // entry has traffic.
                if (max == 0) {
                    params.height = 0;
                } else {
                    // Example: base 390 px, an entry of 50 MB and a max of 200 MB give 50*390/200
                    // = 97.5, which is cast to 97.
                    params.height = (int) (list.get(i).totalBytes * base / max);
                }
                bar.setLayoutParams(params);
            }
            // Total of all rows
            summary = MonitorUtils.formatBytes(total);
            // formatBytes returns [number, unit], which fill mNum and mUnit.
            mNum.setText(summary[0]);
            mUnit.setText(summary[1]);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a usage list like initDataResult does, but without starting the waves or re-arming
     * the refresh.
     */
    @Override
    public void showCheckInResult(Object data) {
        if (data instanceof ArrayList) {
            ArrayList<AppInfo> list = (ArrayList<AppInfo>) data;
            mProgress.setVisibility(View.INVISIBLE);
            mForms.setVisibility(View.VISIBLE);
            mLowLevel.setVisibility(View.INVISIBLE);
            updateTrafficForms(list);
        }
    }

    /**
     * Failure view for usage. It shows the low-level image, resets the total to 0 MB and re-arms
     * the 30 s refresh so that the load is tried again.
     */
    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.INVISIBLE);
        mLowLevel.setVisibility(View.VISIBLE);
        mForms.setVisibility(View.GONE);
        mNum.setText("0");
        mUnit.setText("MB");
        scheduleRefresh();
    }

    /**
     * The screen is tracked only when it becomes visible, not when it is hidden.
     */
    @Override
    public void onUserVisibleChanged(boolean isVisible, boolean invokedFromUserCall) {
        super.onUserVisibleChanged(isVisible, invokedFromUserCall);
        if (isVisible) {
            EventTracker.trackScreen(ActivityHolder.getCurrentActivity(), "Usage_Screen");
        }
    }

    /**
     * Fills the account view, then derives the check-in state, restarts the countdown with
     * data.data.second and may show the payout dialog. Any exception, such as a null data.data, is
     * printed and the remaining steps are skipped.
     */
    @Override
    public void showAccountInfo(AccountInfoBean data) {
        try {
            mContent.setVisibility(View.VISIBLE);
            mRetryLayout.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);
            mGoldCoins.setText(MonitorUtils.formatCount(data.data.totalCoins));
            mProgressNum.setText(String.format("%s/%s", data.data.checkinCount, data.data.totalCount));
            // Guards against division by zero; with totalCount 0 the bar keeps its previous value.
            // Example: 3 of 7 gives 300/7 = 42.86, which is cast to 42.
            if (data.data.totalCount > 0) {
                checkInProgressBar.setProgress((int) ((data.data.checkinCount * 100f) / (data.data.totalCount)));
            }
            // Stored before getPageSwitcher runs, because it reads this value.
            checkinStatus = data.data.checkinStatus;
            getPageSwitcher();
            // Stopping first means only one countdown runs when account info reloads.
            TimerManager.getInstance().stopTimer();
            TimerManager.getInstance().startTimer(data.data.second, new CountdownListener(this));
            showPayoutResult(data);
            // Set after showPayoutResult, so an exception there leaves the old reward in place.
            checkinReward = data.data.checkinReward;
            if (checkinReward > 0) {
                showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * withdrawalStatus 2 sets the success title and 3 the failure title. Each is shown in a
     * full-screen dialog followed by requestCheckInStatus. For any other value the dialog is built
     * but never shown.
     */
    private void showPayoutResult(AccountInfoBean data) {
        View contentView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.dialog_info, null);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView content = contentView.findViewById(R.id.tv_content);
        content.setText(AppContextHolder.getContext().getString(R.string.payout_success_content));
        CustomDialog dialog = new CustomDialog(contentView);
        switch (data.data.withdrawalStatus) {
            case 2:
                title.setText(AppContextHolder.getContext().getString(R.string.payout_success2));
                dialog.showFullScreen();
                getPresenter().requestCheckInStatus();
                break;
            case 3:
                title.setText(AppContextHolder.getContext().getString(R.string.payout_failure));
                dialog.showFullScreen();
                getPresenter().requestCheckInStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment only through a weak reference. handleMessage just defers to Handler, so
     * the handler only runs posted Runnables such as RefreshDataTask. It binds to the Looper of
     * the thread that creates it, which is the main thread in initView.
     */
    public static class UsageHandler extends Handler {
        private final WeakReference<UsageFragment> fragmentRef;

        public UsageHandler(UsageFragment fragmentRef) {
            this.fragmentRef = new WeakReference<>(fragmentRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
