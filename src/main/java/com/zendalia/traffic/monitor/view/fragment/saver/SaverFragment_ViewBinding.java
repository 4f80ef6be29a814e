/*
 * Binds the saver page's eight views by id into SaverFragment's fields and clears them again. The
 * constructor uses Butter Knife's findRequiredViewAsType, which fails when an id is missing or the
 * view has another type. unbind nulls every field, which is why TimerHandler checks mTime for null
 * before writing to it.
 */
package com.zendalia.traffic.monitor.view.fragment.saver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;
import com.zendalia.traffic.monitor.view.weight.SettingButton;

public class SaverFragment_ViewBinding implements Unbinder {
  private SaverFragment target;

  @UiThread
  public SaverFragment_ViewBinding(SaverFragment target, View source) {
    this.target = target;

    target.mSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SettingButton.class);
    target.mSafe = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSafe'", TextView.class);
    target.mSaverNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mSaverNum'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnit'", TextView.class);
    target.mOnOff = Utils.findRequiredViewAsType(source, R.id.tv_on_off, "field 'mOnOff'", TextView.class);
    target.mTrafficNum = Utils.findRequiredViewAsType(source, R.id.tv_traffic_num, "field 'mTrafficNum'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetting = null;
    target.mSwitchButton = null;
    target.mSafe = null;
    target.mSaverNum = null;
    target.mUnit = null;
    target.mOnOff = null;
    target.mTrafficNum = null;
    target.mTime = null;
  }
}
