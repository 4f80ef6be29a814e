/*
 * Fills MainActivity's annotated view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts it. A missing view or a view of the wrong type
 * fails with a message that names the field. unbind nulls every field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.halo.data.R;
import com.zendalia.traffic.monitor.view.weight.MyRelativeLayout;
import com.zendalia.traffic.monitor.view.weight.wave.MultiWaveHeader;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mViewPager'", ViewPager.class);
        target.mWaveHeader = Utils.findRequiredViewAsType(source, R.id.multiWaveHeader, "field 'mWaveHeader'", MultiWaveHeader.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlLayout'", MyRelativeLayout.class);
        target.mShare2Friends = Utils.findRequiredViewAsType(source, R.id.main_share_2_friends, "field 'mShare2Friends'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied into a local before the field is nulled, so the resets below still
        // reach the activity while a repeat call finds null and throws.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mWaveHeader = null;
        target.appBar = null;
        target.mTabLayout = null;
        target.rlLayout = null;
        target.mShare2Friends = null;
    }
}
