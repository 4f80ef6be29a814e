/*
 * ButterKnife binding for SettingFragment. The constructor looks up each annotated view in the
 * inflated layout and assigns it to the matching fragment field, and unbind clears those fields
 * again. The string passed with each lookup names the field, so a missing or wrongly typed view
 * produces an error pointing at it. Binding must happen before onInitViews uses the fields, and
 * unbind may run only once per binding.
 */
package com.zendalia.traffic.monitor.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. Every field is therefore non-null once construction finishes.
    target.mRelative_setting = Utils.findRequiredViewAsType(source, R.id.relative_setting, "field 'mRelative_setting'", RelativeLayout.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'mRate'", LinearLayout.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mShare'", LinearLayout.class);
    target.mPolicy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'mPolicy'", LinearLayout.class);
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.ll_terms, "field 'mTerms'", LinearLayout.class);
    target.mUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'mUpdate'", LinearLayout.class);
    target.mDataSave = Utils.findRequiredViewAsType(source, R.id.ll_data_saver, "field 'mDataSave'", LinearLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBack'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    target.mSuggest = Utils.findRequiredViewAsType(source, R.id.ll_suggest, "field 'mSuggest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the fragment.
    this.target = null;

    target.mRelative_setting = null;
    target.mRate = null;
    target.mShare = null;
    target.mPolicy = null;
    target.mTerms = null;
    target.mUpdate = null;
    target.mDataSave = null;
    target.mBack = null;
    target.mVersion = null;
    target.mSuggest = null;
  }
}
