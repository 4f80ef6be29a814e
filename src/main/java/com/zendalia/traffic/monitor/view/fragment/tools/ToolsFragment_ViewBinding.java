/*
 * Finds each view the tools fragment uses in an inflated layout and stores it in the fragment's
 * fields, then clears those same fields when the view is torn down. The constructor and unbind
 * form a pair: every field unbind nulls is one the constructor set. Code that reaches the fragment
 * after unbind, such as BannerAdListener2 or InitDataRunnable, therefore finds these views null.
 * One binding can be unbound only once.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;
import com.zendalia.traffic.monitor.view.weight.SettingButton;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment fragment;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws IllegalStateException when an id is
   * absent from source or the view has another type, and the quoted field name appears in that
   * message. The layout must therefore contain all nineteen ids.
   */
  @UiThread
  public ToolsFragment_ViewBinding(ToolsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.speedUp = Utils.findRequiredViewAsType(source, R.id.rl_speed_up, "field 'speedUp'", RelativeLayout.class);
    fragment.mSafe = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSafe'", TextView.class);
    fragment.mSaverNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mSaverNum'", TextView.class);
    fragment.mUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnit'", TextView.class);
    fragment.mSpeedNum = Utils.findRequiredViewAsType(source, R.id.tv_speed_num, "field 'mSpeedNum'", TextView.class);
    fragment.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    fragment.boosted = Utils.findRequiredViewAsType(source, R.id.tv_save_1, "field 'boosted'", TextView.class);
    fragment.mTrafficNum = Utils.findRequiredViewAsType(source, R.id.tv_traffic_num, "field 'mTrafficNum'", TextView.class);
    fragment.mSettingButton = Utils.findRequiredViewAsType(source, R.id.setting_button, "field 'mSettingButton'", SettingButton.class);
    fragment.boostNum = Utils.findRequiredViewAsType(source, R.id.tv_speed_up_num, "field 'boostNum'", TextView.class);
    fragment.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
    fragment.share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'share'", TextView.class);
    fragment.mUpIcon = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'mUpIcon'", ImageView.class);
    fragment.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    fragment.mSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'mSignal'", TextView.class);
    fragment.lowLevel = Utils.findRequiredViewAsType(source, R.id.iv_lowLevel, "field 'lowLevel'", ImageView.class);
    fragment.content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'content'", LinearLayout.class);
    fragment.mRela_Speed = Utils.findRequiredViewAsType(source, R.id.relative_speed, "field 'mRela_Speed'", RelativeLayout.class);
    // This is the group that BannerAdListener2 empties when the banner closes.
    fragment.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", ViewGroup.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks. The fragment reference is
   * taken and cleared first, so a second call finds it null and throws instead of clearing the
   * fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToolsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.speedUp = null;
    fragment.mSafe = null;
    fragment.mSaverNum = null;
    fragment.mUnit = null;
    fragment.mSpeedNum = null;
    fragment.mTime = null;
    fragment.boosted = null;
    fragment.mTrafficNum = null;
    fragment.mSettingButton = null;
    fragment.boostNum = null;
    fragment.refresh = null;
    fragment.share = null;
    fragment.mUpIcon = null;
    fragment.mStatus = null;
    fragment.mSignal = null;
    fragment.lowLevel = null;
    fragment.content = null;
    fragment.mRela_Speed = null;
    fragment.bannerContainer = null;
  }
}
