/*
 * Drives the Usage tab: it computes today's per-app mobile data off the main thread and hands it
 * to the attached UsageView, and it runs the check-in dialogs. loadAppUsage runs computeAppUsage
 * on TaskExecutor's pool and posts the result back through MyApplication's handler. The check-in
 * methods build full-screen CustomDialogs from layouts inflated with the application context.
 * Their click listeners receive this presenter and the dialog, and requestCheckInInfo and
 * requestCheckInStatus pass ActionFlagStore callbacks that hold this presenter.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.model.CheckInBean;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's mobile data per app and the check-in flow of the Usage tab.
 */
public class UsagePresenter extends BasePresenter<UsageView> {

    /**
     * Runs on the thread pool. The view gets the five apps that used the most mobile data today and
     * at index 5 the rest of the device's use, or hideLoading when that can't be read.
     */
    public void loadAppUsage() {
        TaskExecutor.getInstance().execute(() -> {
            final ArrayList<AppInfo> list = computeAppUsage();
            // Back on the handler's thread before touching the view. The view may have detached
            // while the pool worked, and then the result is dropped.
            MyApplication.getMyHanlder().post(() -> {
                if (getView() == null) {
                    return;
                }
                if (list != null) {
                    getView().initDataResult(list);
                } else {
                    getView().hideLoading();
                }
            });
        });
    }

    /**
     * Returns six entries, the five largest users followed by the remainder. It returns null when
     * fewer than five apps are listed or when any step throws.
     */
    private ArrayList<AppInfo> computeAppUsage() {
        try {
            List<AppInfo> apps = MonitorUtils.listUniqueInternetApps(false);
            // This check also keeps subList(0, 5) below in range.
            if (apps == null || apps.size() < 5) {
                return null;
            }
            TrafficCalculator calculator = new TrafficCalculator();
            // The window runs from today's midnight, as TimeUtils gives it, up to now.
            long start = TimeUtils.getTodayZeroTime();
            long now = System.currentTimeMillis();
            for (AppInfo app : apps) {
                // Apps with uid -1 keep whatever totalBytes they already held and still take part
                // in the sort.
                if (app.uid != -1) {
                    app.totalBytes = calculator.calculateTraffic(start, now, app.uid);
                }
            }
            // Largest first; Long.compare avoids the overflow a subtraction could hit. For a = 500
            // and b = 300 bytes, compare(300, 500) is negative, so 500 sorts ahead.
            Collections.sort(apps, (a, b) -> Long.compare(b.totalBytes, a.totalBytes));
            // Copied into a new list, so adding the remainder entry does not write through to
            // apps.
            ArrayList<AppInfo> list = new ArrayList<>(apps.subList(0, 5));
            long topFive = 0;
            for (AppInfo app : list) {
                topFive += app.totalBytes;
            }
            AppInfo others = new AppInfo();
            // Example: a device total of 10,000 bytes and a top five of 7,000 gives 3,000. If the
            // per-app sums exceed the device total, say 7,000 against 6,500, the clamp gives 0
            // instead of -500.
            others.totalBytes = Math.max(0, calculator.getTrafficBetween(AppContextHolder.getContext(), start, now) - topFive);
            list.add(others);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadAccountInfo(CheckInListener listener) {
        ActionFlagStore.getAccountInfo(listener);
    }

    /**
     * The check-in button: a dialog offers the reward, and its button checks in. The first click
     * also ends the coin animation.
     */
    public void onCheckInResult(int reward) {
        // Defaults to true, so only the first call ever shows loading and stores false; the flag
        // persists in SpHelper's storage across calls.
        if (SpHelper.getInstance().getBoolean("first_click_check_in", true)) {
            SpHelper.getInstance().putBoolean("first_click_check_in", false);
            getView().showLoading();
        }
        View view = inflateCheckInDialog(R.string.check_in, AppContextHolder.getContext().getString(R.string.get_coin_num, reward));
        TextView button = view.findViewById(R.id.tv_support);
        button.setText(R.string.check_in);
        // The close icon is hidden in this dialog only; the result dialogs wire it to
        // DialogCloseClickListener.
        view.findViewById(R.id.iv_close).setVisibility(View.GONE);
        CustomDialog dialog = new CustomDialog(view);
        button.setOnClickListener(new GuideCheckInClickListener(this, dialog));
        dialog.showFullScreen();
    }

    public void showCountdownDialog() {
        // Inflated without a parent, like every dialog layout here.
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.dialog_info, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.check_in);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.you_can_sign_in_once);
        new CustomDialog(view).showFullScreen();
    }

    /**
     * Tells the server the payout result has been shown, so it is not shown again.
     */
    public void requestCheckInStatus() {
        ActionFlagStore.confirmPayout(new EmptyCheckInCallback(this));
    }

    public void requestCheckInInfo() {
        ActionFlagStore.checkIn(new CheckInCallback(this));
    }

    public void onCheckInWithoutCoins(CheckInBean bean) {
        // The content stays empty and is hidden next, leaving just the title.
        View view = inflateCheckInDialog(R.string.checked_in, null);
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        showCheckInDialog(view);
    }

    public void onCheckInWithCoins(CheckInBean bean) {
        // bean.data must be non-null; its checkinCoins fills the get_coin_num text.
        showCheckInDialog(inflateCheckInDialog(R.string.congratulations,
                AppContextHolder.getContext().getString(R.string.get_coin_num, bean.data.checkinCoins)));
    }

    private View inflateCheckInDialog(int title, String content) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.dialog_check_in, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        return view;
    }

    /**
     * After a check-in both buttons offer a rewarded video, and the account is read again (Counter
     * 3) for the new coins and countdown.
     */
    private void showCheckInDialog(View view) {
        CustomDialog dialog = new CustomDialog(view);
        view.findViewById(R.id.tv_support).setOnClickListener(new SupportDialogClickListener(this, dialog));
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseClickListener(this, dialog));
        dialog.showFullScreen();
        Counter counter = new Counter();
        counter.count = 3;
        EventBus.getDefault().post(counter);
    }
}
