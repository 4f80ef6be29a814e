/*
 * Wires UsageFragment's view fields to the views of an inflated layout and later releases them, in
 * the pattern of Butter Knife's Unbinder. The constructor looks up 21 views by id in the given
 * source view and loads two drawables through that view's context; unbind nulls the same 21 view
 * fields and forgets the target. A binding is used once: construct it after the layout exists and
 * call unbind at most once, since a second call throws. The two drawables stay set on the fragment
 * after unbind.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

/**
 * Binds UsageFragment's view fields to fragment_usage and its two coin drawables, and clears the
 * views again. Every view is required: a missing id or a view of another type throws, naming the
 * field.
 */
public class UsageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null is how unbind detects a repeated call.
   */
  private UsageFragment target;

  /**
   * Must run on the main thread. Lookups go in the order listed, so the first failing id stops the
   * constructor and the fields after it stay unassigned.
   */
  @UiThread
  public UsageFragment_ViewBinding(UsageFragment target, View source) {
    this.target = target;

    target.checkIn = Utils.findRequiredViewAsType(source, R.id.ll_check_in, "field 'checkIn'", RelativeLayout.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTips'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnit'", TextView.class);
    target.mForms = Utils.findRequiredViewAsType(source, R.id.ll_forms, "field 'mForms'", LinearLayout.class);
    target.mLowLevel = Utils.findRequiredViewAsType(source, R.id.iv_lowLevel, "field 'mLowLevel'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mProgress'", FrameLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContent'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.checkin_loading, "field 'mLoading'", ProgressBar.class);
    target.mRetryLayout = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'mRetryLayout'", LinearLayout.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
    target.mDataPlan = Utils.findRequiredViewAsType(source, R.id.iv_data_plan, "field 'mDataPlan'", ImageView.class);
    target.checkInProgressBar = Utils.findRequiredViewAsType(source, R.id.checkin_progress, "field 'checkInProgressBar'", ProgressBar.class);
    target.mProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_progress_num, "field 'mProgressNum'", TextView.class);
    target.mGoldCoins = Utils.findRequiredViewAsType(source, R.id.tv_all_coin, "field 'mGoldCoins'", TextView.class);
    target.mCheckinBtn = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'mCheckinBtn'", TextView.class);
    target.mCheckedIn = Utils.findRequiredViewAsType(source, R.id.tv_checkedin, "field 'mCheckedIn'", TextView.class);
    target.countTimeNum = Utils.findRequiredViewAsType(source, R.id.countTimeNum, "field 'countTimeNum'", TextView.class);
    // Typed as ViewGroup, so any layout class at item_check_in passes the type check.
    target.checkInGroup = Utils.findRequiredViewAsType(source, R.id.item_check_in, "field 'checkInGroup'", ViewGroup.class);
    target.mCoinBtn = Utils.findRequiredViewAsType(source, R.id.iv_coin_btn, "field 'mCoinBtn'", ImageView.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);

    // The drawables are resolved with the source view's context, so that context's theme is the
    // one applied to them.
    Context context = source.getContext();
    target.coinBg = ContextCompat.getDrawable(context, R.drawable.img_01);
    target.coinAnim = ContextCompat.getDrawable(context, R.drawable.coin_anim);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment afterwards.
    this.target = null;

    // With each view field nulled, the fragment no longer keeps these views reachable; fragment
    // code that reads these fields after unbind gets null.
    target.checkIn = null;
    target.mTips = null;
    target.mNum = null;
    target.mUnit = null;
    target.mForms = null;
    target.mLowLevel = null;
    target.mProgress = null;
    target.mContent = null;
    target.mLoading = null;
    target.mRetryLayout = null;
    target.mRetry = null;
    target.mDataPlan = null;
    target.checkInProgressBar = null;
    target.mProgressNum = null;
    target.mGoldCoins = null;
    target.mCheckinBtn = null;
    target.mCheckedIn = null;
    target.countTimeNum = null;
    target.checkInGroup = null;
    target.mCoinBtn = null;
    target.mExpressContainer = null;
  }
}
