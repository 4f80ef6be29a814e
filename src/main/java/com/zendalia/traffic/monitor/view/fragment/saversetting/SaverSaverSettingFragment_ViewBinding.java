/*
 * Connects the setting page's four views to SaverSaverSettingFragment by id and releases them
 * again. Each lookup fails if the id is missing or the view type differs. unbind clears the target
 * first, so a second call throws IllegalStateException, and then nulls each view field;
 * settingAdapter and appItems are left alone.
 */
package com.zendalia.traffic.monitor.view.fragment.saversetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

public class SaverSaverSettingFragment_ViewBinding implements Unbinder {
  private SaverSaverSettingFragment target;

  @UiThread
  public SaverSaverSettingFragment_ViewBinding(SaverSaverSettingFragment target, View source) {
    this.target = target;

    // mClear is bound from tv_clear as an ImageView, matching the tv_clear case in onClick.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'mRecyclerView'", RecyclerView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mClear'", ImageView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mTop'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverSaverSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mClear = null;
    target.mTop = null;
    target.back = null;
  }
}
