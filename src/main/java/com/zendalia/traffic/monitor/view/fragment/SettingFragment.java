/*
 * Settings screen fragment that binds its rows through ButterKnife and routes every click to one
 * shared SettingClickListener. During view initialisation it also creates a reward video ad. That
 * ad's listener, RewardVideoAdListener, updates rewardVideoReady and shows the ad after a load
 * started from the relative_setting row. The fragment forwards its pause, resume and destroy calls
 * to the ad. It reports a screen view each time it becomes visible to the user.
 */
package com.zendalia.traffic.monitor.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.halo.data.R;
import com.ralvedor.sdk.HlVideoAd;
import com.zendalia.traffic.monitor.base.BaseFragment;
import com.zendalia.traffic.monitor.support.DebouncedClickListener;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.EventTracker;

public class SettingFragment extends BaseFragment {


    /**
     * A single listener instance serves every row and tells them apart by view id.
     */
    private DebouncedClickListener clickListener = new SettingClickListener(this);

    @BindView(R.id.relative_setting)
    RelativeLayout mRelative_setting;

    @BindView(R.id.ll_rate)
    LinearLayout mRate;

    @BindView(R.id.ll_share)
    LinearLayout mShare;

    @BindView(R.id.ll_policy)
    LinearLayout mPolicy;

    @BindView(R.id.ll_terms)
    LinearLayout mTerms;

    @BindView(R.id.ll_update)
    LinearLayout mUpdate;

    @BindView((R.id.ll_data_saver))
    LinearLayout mDataSave;

    @BindView((R.id.tv_back))
    TextView mBack;

    @BindView(R.id.tv_version)
    TextView mVersion;

    @BindView(R.id.ll_suggest)
    LinearLayout mSuggest;


    /**
     * SettingClickListener and RewardVideoAdListener access this field directly. It stays null
     * until onInitViews runs, which is why the lifecycle methods check it.
     */
    public HlVideoAd rewardVideoAd;
    /**
     * A successful load sets this flag; a failure clears it, and so does starting a new load from
     * the settings click.
     */
    public boolean rewardVideoReady;

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisible) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisible);
        // Only becoming visible is tracked, so each showing of the fragment counts as one
        // Setting_Screen view.
        if (isVisibleToUser) {
            EventTracker.trackScreen(ActivityHolder.getCurrentActivity(), "Setting_Screen");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


    private void loadRewardVideoAd() {
        Log.e("SettingFragment", "===loadRewardVideoAd===");
        // 创建广告加载对象
        rewardVideoAd = new HlVideoAd(Constants.codeFifth, getActivity(), new RewardVideoAdListener(this));
    }


    @Override
    public void onInitViews(View contentView, Bundle savedInstanceState) {
        mRelative_setting.setOnClickListener(clickListener);
        mRate.setOnClickListener(clickListener);
        mShare.setOnClickListener(clickListener);
        mPolicy.setOnClickListener(clickListener);
        mTerms.setOnClickListener(clickListener);
        mUpdate.setOnClickListener(clickListener);
        mBack.setOnClickListener(clickListener);
        mDataSave.setOnClickListener(clickListener);
        mVersion.setText("V 1.3.0.1");
        mSuggest.setOnClickListener(clickListener);


        loadRewardVideoAd();

    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to the ad, if one
     * exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
    }
}
