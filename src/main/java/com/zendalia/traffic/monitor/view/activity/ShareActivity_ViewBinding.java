/*
 * ButterKnife binding for ShareActivity: the constructor fills each @BindView field by looking up
 * its id in the source view, and unbind clears them all again.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        target.mSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'mSaved'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContent'", RelativeLayout.class);
        target.mDownload = Utils.findRequiredViewAsType(source, R.id.share_download_img, "field 'mDownload'", TextView.class);
        target.mShared = Utils.findRequiredViewAsType(source, R.id.share_share_img, "field 'mShared'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mClosed = Utils.findRequiredViewAsType(source, R.id.share_close_img, "field 'mClosed'", TextView.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mParentLayout'", RelativeLayout.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLinearLayout'", LinearLayout.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'mRelativeLayout'", RelativeLayout.class);
        target.tv_usage_num = Utils.findRequiredViewAsType(source, R.id.tv_usage_num, "field 'tv_usage_num'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second unbind call
        // fails with IllegalStateException instead of running twice.
        ShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound view drops the activity's references to the layout once the bindings
        // are cleared.
        target.mSaved = null;
        target.mContent = null;
        target.mDownload = null;
        target.mShared = null;
        target.mDate = null;
        target.mClosed = null;
        target.mParentLayout = null;
        target.mLinearLayout = null;
        target.mRelativeLayout = null;
        target.tv_usage_num = null;
    }
}
