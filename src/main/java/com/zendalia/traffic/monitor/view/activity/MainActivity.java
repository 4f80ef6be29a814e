/*
 * Hosts the usage, tools and statistics pages in a ViewPager, wires a tab strip and an indicator
 * to it, and fades a top header as the app bar collapses. onViewsCreated runs the whole setup:
 * analytics, pager adapter, dimensions, tabs, listeners and first-install records. It then
 * compares the stored data plan with measured traffic and raises a notification at 80 percent. The
 * same plan keys in SpHelper (data_plan_num, data_plan_days, data_plan_start_time) also feed
 * initWaves, which fills the wave header with the fraction of the plan used. The back key launches
 * the home screen instead of finishing the activity.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.android.utilslibrary.StatusBarHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.support.reward.UnityAdsManager;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.NotificationHelper;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;
import com.zendalia.traffic.monitor.view.fragment.statistics.StatisticsFragment;
import com.zendalia.traffic.monitor.view.fragment.tools.ToolsFragment;
import com.zendalia.traffic.monitor.view.fragment.usage.UsageFragment;
import com.zendalia.traffic.monitor.view.weight.MyRelativeLayout;
import com.zendalia.traffic.monitor.view.weight.wave.MultiWaveHeader;
import com.xdandroid.hellodaemon.IntentWrapper;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 描述：主界面 framgent TabLayout
 */
public class MainActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Static, so the flag outlives this instance within the process; it becomes true only at the
     * end of onViewsCreated.
     */
    public static boolean enterApp = false;

    @BindView(R.id.vp_main)
    ViewPager mViewPager;
    @BindView(R.id.multiWaveHeader)
    MultiWaveHeader mWaveHeader;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.rl_top)
    MyRelativeLayout rlLayout;
    /**
     * Header heights in pixels. scrollRange is collapsed minus expanded, so it is negative,
     * matching the app bar's offsets, which run from 0 downward as it collapses.
     */
    private float expandedHeight, collapsedHeight, scrollRange;

    //分享到朋友
    @BindView(R.id.main_share_2_friends)
    ImageView mShare2Friends;


    private FragmentTabAdapter pagerAdapter;
    private FirebaseAnalytics firebaseAnalytics;
    private static final String[] tabTitles;

    static {
        // Resolved once from the application context when the class loads, so AppContextHolder
        // must already hold a context by then, and the titles keep the language that was active at
        // that moment.
        tabTitles = new String[] {
                AppContextHolder.getContext().getString(R.string.tm_main_tag_usage_txt),
                AppContextHolder.getContext().getString(R.string.Tools),
                AppContextHolder.getContext().getString(R.string.tm_main_tag_statistics_txt)
        };
    }

    List<String> tabTitleList = Arrays.asList(tabTitles);

    /**
     * Applies the shared status bar styling and turns off the base activity's swipe-to-close
     * gesture.
     */
    private void disableSwipeBack() {
        StatusBarHelper.apply(this);
        getSwipeBackLayout().setEnableGesture(false);
    }

    //悬停顶部tab
    private void setupMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TitleAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so both stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_new;
    }

    // 已用流量达到套餐的80%时提醒
    private void showDataPlanWarning() {
        // Runs only when a plan size is stored and its start time has already passed; a start time
        // in the future means the plan has not begun.
        if (SpHelper.getInstance().contains("data_plan_num")
                && SpHelper.getInstance().getLong("data_plan_start_time", 0L) < System.currentTimeMillis()) {
            long num = SpHelper.getInstance().getLong("data_plan_num");
            int day = SpHelper.getInstance().getInt("data_plan_days");
            long earliestTime = SpHelper.getInstance().getLong("data_plan_start_time");
            TrafficCalculator app = new TrafficCalculator();
            // The stored start time and day count go through updateDataPlanStart, and its result
            // is the lower bound of the traffic window measured up to now.
            long startTime2 = MonitorUtils.updateDataPlanStart(earliestTime, day);
            long mAll = app.getTrafficBetween(AppContextHolder.getContext(), startTime2, System.currentTimeMillis());

            // Whole percent, truncated: 850 used of a 1000 plan gives 85 and notifies, while 799
            // gives 79 and does not. A stored plan of 0 makes the quotient infinite, which the int
            // cast turns into Integer.MAX_VALUE, so any traffic notifies.
            int percent = (int) (mAll * 100.0f / (num * 1.0f));
            if (percent >= 80) {
                NotificationHelper.getInstance().showPlanNotification(mAll, num, percent);
            }
        }
    }

    private void setupPageChangeAndInstall() {
        mViewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // first_install defaults to true, so this block runs once, on the first launch. It writes
        // false straight away, then stores today's midnight as both install times and logs two
        // first-start events, one tagged with that timestamp.
        if (SpHelper.getInstance().getBoolean("first_install", true)) {
            SpHelper.getInstance().putBoolean("first_install", false);
            SpHelper.getInstance().putLong("install_time", TimeUtils.getTodayZeroTime());
            SpHelper.getInstance().putLong("install_time_left", TimeUtils.getTodayZeroTime());

            EventTracker.trackEvent("first_start_" + TimeUtils.getTodayZeroTime());
            EventTracker.trackEvent("First_start");

        }
    }


    private void setupTabs() {
        // With autoRefresh false the tabs are not rebuilt when the adapter changes, so the titles
        // set below remain. getTabAt returns null if the adapter has fewer pages than tabTitles
        // has entries.
        mTabLayout.setupWithViewPager(mViewPager, false);
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    private void loadDimens() {
        expandedHeight = getResources().getDimension(R.dimen.dp_250);
        collapsedHeight = getResources().getDimension(R.dimen.dp_80);
        // For example, with 250dp and 80dp at density 1, scrollRange is 80 - 250 = -170.
        scrollRange = collapsedHeight - expandedHeight;
    }

    private void afterEnterApp() {
    }

    private void initSdk() {
        UnityAdsManager.initUnityAds();
    }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intent) {
        disableSwipeBack();

        // Analytics must reach EventTracker before any trackEvent call, including the
        // first-install events logged further down in this setup.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        EventTracker.setAnalytics(firebaseAnalytics);

        // Listed in the same order as tabTitles, so each page lines up with its title.
        Class[] mFragments = new Class[] {
                UsageFragment.class,
                ToolsFragment.class,
                StatisticsFragment.class,
        };

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // Dimensions are loaded before the app bar listener is registered, so onOffsetChanged
        // never divides by an unset scrollRange.
        loadDimens();
        setupTabs();
        appBar.addOnOffsetChangedListener(this);
        setupMagicIndicator();
        setupPageChangeAndInstall();
        mShare2Friends.setOnClickListener(this);

        // Reading traffic statistics needs the usage permissions, so the plan check is skipped
        // without them.
        if (MonitorUtils.hasTrafficPermissions()) {
            showDataPlanWarning();
        }

        ActionFlagStore.setFlag("enterApp", true);
        ActionFlagStore.setFlag("indexPage", true);
        enterApp = true;
        initSdk();

        afterEnterApp();
    }

    /**
     * Flips the wave header vertically, then shows the fraction of the plan used. The header shows
     * 0 when no plan is stored or it has not started. Any exception from settings or traffic
     * reading is only printed.
     */
    public void initWaves() {
        try {
            mWaveHeader.setScaleY(-1);
            if (SpHelper.getInstance().contains("data_plan_num")) {
                long startTime = SpHelper.getInstance().getLong("data_plan_start_time", 0L);
                if (startTime > System.currentTimeMillis()) {
                    mWaveHeader.setProgress(0);
                } else {
                    long num = SpHelper.getInstance().getLong("data_plan_num");
                    int day = SpHelper.getInstance().getInt("data_plan_days");
                    long earliestTime = SpHelper.getInstance().getLong("data_plan_start_time");
                    TrafficCalculator app = new TrafficCalculator();
                    long mAll = app.getTrafficBetween(AppContextHolder.getContext(), MonitorUtils.updateDataPlanStart(earliestTime, day), System.currentTimeMillis());

                    // Passes a fraction, not a percent: 500 used of 2000 gives 0.25.
                    setWaveProgress(mAll * 1.0f / (num * 1.0f));
                }
            } else {
                mWaveHeader.setProgress(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        IntentWrapper.onBackPressed(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_share_2_friends:
                ActionFlagStore.setFlag("share", true);
                ActivityHolder.startActivity(ShareActivity.class, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                EventTracker.trackEvent("click_share_button");
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Starting the home launcher sends the app to the background with this activity still
        // alive. Returning true consumes the key, so the default back handling does not run as
        // well.
        if (i == KeyEvent.KEYCODE_BACK) {
            Intent backToHome = new Intent(Intent.ACTION_MAIN);
            backToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backToHome.addCategory(Intent.CATEGORY_HOME);
            startActivity(backToHome);

            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offsets are 0 or negative and scrollRange is negative, so the ratio grows as the bar
        // collapses. For example, -85 / -170 = 0.5 gives alpha 0.5 and enables touch.
        float ratio = verticalOffset / scrollRange;
        // Above 0.95 the header snaps to fully opaque.
        if (ratio > 0.95) {
            rlLayout.setAlpha(1);
        } else {
            rlLayout.setAlpha(ratio);
        }
        // touchEnabled on the custom layout is switched on only once the ratio passes 0.35.
        if (ratio > 0.35) {
            rlLayout.touchEnabled = true;
        } else {
            rlLayout.touchEnabled = false;
        }
    }

    /**
     * Guards against the view field having been cleared by unbinding.
     */
    public void setWaveProgress(float progress) {
        if (mWaveHeader != null) {
            mWaveHeader.setProgress(progress);
        }

    }

}
