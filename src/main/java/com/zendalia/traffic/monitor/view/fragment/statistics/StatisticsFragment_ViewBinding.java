/*
 * Binds the fragment's view fields to views in its layout, in the style of ButterKnife. The
 * constructor looks up eleven ids in source and assigns the matching fields, and unbind sets them
 * back to null. Each id and type here must match a @BindView field in StatisticsFragment. After
 * unbind, any code still holding the fragment sees null views.
 */
package com.zendalia.traffic.monitor.view.fragment.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;
import com.zendalia.traffic.monitor.view.weight.MyChartView;

/**
 * @desc view binding 类。
 */
public class StatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private StatisticsFragment target;

    @UiThread
    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.mChartView = Utils.findRequiredViewAsType(source, R.id.my_chart_view, "field 'mChartView'", MyChartView.class);
        target.mGoSetting = Utils.findRequiredViewAsType(source, R.id.iv_go_setting, "field 'mGoSetting'", ImageView.class);
        target.mSaverNum = Utils.findRequiredViewAsType(source, R.id.tv_saver, "field 'mSaverNum'", TextView.class);
        target.mUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'mUsage'", TextView.class);
        target.mDataPlan = Utils.findRequiredViewAsType(source, R.id.tv_data_plan, "field 'mDataPlan'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mUsageTraffic = Utils.findRequiredViewAsType(source, R.id.tv_usage_traffic, "field 'mUsageTraffic'", TextView.class);
        target.mPlanTraffic = Utils.findRequiredViewAsType(source, R.id.tv_plan_traffic, "field 'mPlanTraffic'", TextView.class);
        target.mChangeIcon = Utils.findRequiredViewAsType(source, R.id.iv_change_icon, "field 'mChangeIcon'", ImageView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", TextView.class);
        target.mlowLevel = Utils.findRequiredViewAsType(source, R.id.iv_lowLevel, "field 'mlowLevel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsFragment target = this.target;
        // Unbinding twice throws IllegalStateException instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the fragment stops referencing the old view tree.
        target.mChartView = null;
        target.mGoSetting = null;
        target.mSaverNum = null;
        target.mUsage = null;
        target.mDataPlan = null;
        target.mProgressBar = null;
        target.mUsageTraffic = null;
        target.mPlanTraffic = null;
        target.mChangeIcon = null;
        target.mShare = null;
        target.mlowLevel = null;
    }
}
