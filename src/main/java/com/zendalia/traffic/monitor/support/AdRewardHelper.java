/*
 * Runs a rewarded-video flow across three ad networks plus an install check. startRewardedVideo
 * snapshots the installed-package count and start time into static fields, then plays the first
 * ready network's video. The confirm dialog from grantReward later uses hasEarnedReward to compare
 * the current count with that snapshot and to check that PackageChangeReceiver.targetPackage is
 * installed. A pass leads to requestVideoCoins, which shows a loading dialog and asks
 * ActionFlagStore for coins through VideoCoinCallback. canShowAd and postAdReadyEvent report
 * readiness and start loads for networks that are not ready.
 */
package com.zendalia.traffic.monitor.support;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.support.bean.Counter;
import com.zendalia.traffic.monitor.support.reward.InMobiAdManager;
import com.zendalia.traffic.monitor.support.reward.UnityAdsManager;
import com.zendalia.traffic.monitor.support.reward.VungleAdManager;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.CustomDialog;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.fragment.usage.UsageFragment;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

import org.greenrobot.eventbus.EventBus;

public class AdRewardHelper {

    /**
     * Holds the installed-package count taken at video start, which hasEarnedReward compares
     * against.
     */
    public static int videoStartCoins;
    public static long videoStartTime;

    /**
     * Needs strictly more packages than at video start, and the target check must pass. Example:
     * snapshot 40 and now 41 with the target installed gives true; now 40 gives false.
     */
    public static boolean hasEarnedReward() {
        return (MonitorUtils.countInstalledPackages() > AdRewardHelper.videoStartCoins) && isTargetInstalled();
    }

    /**
     * Finding the target sets the "activate" flag and tracks an event on every call. With no
     * target set (null or empty) it returns true; with a target set but not installed it returns
     * false.
     */
    public static boolean isTargetInstalled() {
        if (PackageChangeReceiver.targetPackage != null) {
            if (MonitorUtils.listNonSystemPackages().contains(PackageChangeReceiver.targetPackage)) {
                ActionFlagStore.setFlag("activate", true);
                EventTracker.trackEvent("activate");
                return true;
            }
        }
        return TextUtils.isEmpty(PackageChangeReceiver.targetPackage);
    }

    /**
     * Networks are checked in the order Vungle, Unity, InMobi. A Vungle load is requested whenever
     * Vungle cannot play, even if Unity then answers true. An InMobi load is requested only when
     * none is ready.
     */
    public static boolean canShowAd() {
        if (Vungle.isInitialized() && Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            return true;
        }
        VungleAdManager.loadRewardVideo();
        if (UnityAds.isReady()) {
            return true;
        }
        if (InMobiAdManager.adLoaded) {
            return true;
        }
        InMobiAdManager.getInstance().loadAd();
        return false;
    }

    /**
     * Starts Vungle first if needed. It posts a Counter with count 4 only when some network has an
     * ad and UsageFragment.checkinStatus is 1.
     */
    public static void postAdReadyEvent() {
        if (!Vungle.isInitialized()) {
            MyApplication.initVungle();
        }
        if ((Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")
                || InMobiAdManager.adLoaded
                || UnityAds.isReady())
                && UsageFragment.checkinStatus == 1) {
            Counter counter = new Counter();
            counter.count = 4;
            EventBus.getDefault().post(counter);
        }
    }

    /**
     * Returns true only when a current activity exists and startActivity did not throw; any
     * failure is logged and gives false.
     */
    public static boolean openPlayStore() {
        try {
            Intent intent = new Intent();

            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");

            if (ActivityHolder.getCurrentActivity() != null) {
                ActivityHolder.getCurrentActivity().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger.log("fza", "打开google play 失败.");
            e.printStackTrace();
        }
        return false;
    }

    public static void requestVideoCoins() {
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
        View itemView = inflater.inflate(R.layout.dialog_loadding, null);
        // Stays null when no main activity is found; VideoCoinCallback checks for null before
        // dismissing.
        CustomDialog dialog = null;
        if (MonitorUtils.findMainActivity() != null) {
            dialog = new CustomDialog(MonitorUtils.findMainActivity(), itemView);
            dialog.showFullScreen();
        }
        // The coin request goes out whether or not a loading dialog was shown.
        ActionFlagStore.getVideoCoins(new VideoCoinCallback(dialog));
    }

    public static void grantReward() {
        LayoutInflater inflater = LayoutInflater.from(AppContextHolder.getContext());
        View itemView = inflater.inflate(R.layout.dialog_confirm_information, null);
        // Without a main activity nothing is shown. The confirm button runs the reward check, and
        // the install button opens the store.
        if (MonitorUtils.findMainActivity() != null) {
            CustomDialog dialog = new CustomDialog(MonitorUtils.findMainActivity(), itemView);
            dialog.showFullScreen();
            TextView contentView = (TextView) itemView.findViewById(R.id.tv_content);
            TextView openButton = (TextView) itemView.findViewById(R.id.tv_opend);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pw_loading);
            openButton.setOnClickListener(new ConfirmClickListener(dialog, progressBar, openButton, contentView));
            itemView.findViewById(R.id.tv_install).setOnClickListener(new OpenStoreClickListener());
        }
    }

    public static void startRewardedVideo() {
        EventTracker.trackEvent("click_rewardvieo_button");
        EventTracker.trackAdEvent("rewarded_video");
        ActionFlagStore.setFlag("video", true);
        // The snapshot is taken before playback so that hasEarnedReward compares against this
        // moment. If no network is ready, nothing plays, but the flags and snapshot are still set.
        AdRewardHelper.videoStartCoins = MonitorUtils.countInstalledPackages();
        AdRewardHelper.videoStartTime = System.currentTimeMillis();
        if (Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            VungleAdManager.playRewardVideo();
        } else if (UnityAds.isReady("rewardedVideo")) {
            UnityAdsManager.showRewardedVideo();
        } else if (InMobiAdManager.adLoaded) {
            InMobiAdManager.getInstance().showAd();
        }
    }

}
