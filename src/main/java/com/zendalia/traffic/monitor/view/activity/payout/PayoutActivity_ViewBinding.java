/*
 * Butter Knife binding for PayoutActivity. The constructor finds each annotated view in the
 * inflated layout by id and assigns it to the matching field, and unbind clears those fields
 * again. findRequiredViewAsType throws when an id is missing or the view has another type, naming
 * the field in the message. Construction must run on the UI thread, after the layout is inflated
 * and before the activity uses its views. unbind may run only once per binding.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

public class PayoutActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; setting it to null marks the bindings as cleared.
     */
    private PayoutActivity activity;

    @UiThread
    public PayoutActivity_ViewBinding(PayoutActivity activity, View source) {
        this.activity = activity;
        // Each id here must match the @BindView annotation on the same field of PayoutActivity. A
        // field added there needs a line here and a matching line in unbind.
        activity.mTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins,
                "field 'mTotalCoins'", TextView.class);
        activity.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money,
                "field 'mTotalMoney'", TextView.class);
        activity.mWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_Withdraw_money,
                "field 'mWithDrawMoney'", TextView.class);
        activity.mPayPalAcount = Utils.findRequiredViewAsType(source, R.id.et_paypal_acount,
                "field 'mPayPalAcount'", EditText.class);
        activity.mEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_email,
                "field 'mEmail'", EditText.class);
        activity.mFaceBook = Utils.findRequiredViewAsType(source, R.id.et_fb_username,
                "field 'mFaceBook'", EditText.class);
        activity.mPayoutBtn = Utils.findRequiredViewAsType(source, R.id.tv_click_btn,
                "field 'mPayoutBtn'", TextView.class);
        activity.mErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips,
                "field 'mErrorTips'", TextView.class);
        activity.mSuccessTips = Utils.findRequiredViewAsType(source, R.id.tv_successful_applicaton,
                "field 'mSuccessTips'", TextView.class);
        activity.mConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_connect_fb,
                "field 'mConnectTips'", TextView.class);
        activity.mBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mBack'",
                ImageView.class);
        activity.mFbTips = Utils.findRequiredViewAsType(source, R.id.tv_fb_tips, "field " +
                "'mFbTips'", TextView.class);
        activity.mBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field " +
                "'mBottom'", TextView.class);
        // info is bound last and holds the iv_payout_info image whose click opens the web page.
        activity.info = Utils.findRequiredViewAsType(source, R.id.iv_payout_info, "field 'info'"
                , ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local first lets the field be cleared while the views of the target can
        // still be reached.
        PayoutActivity target = activity;
        if (target != null) {
            activity = null;
            target.mTotalCoins = null;
            target.mTotalMoney = null;
            target.mWithDrawMoney = null;
            target.mPayPalAcount = null;
            target.mEmail = null;
            target.mFaceBook = null;
            target.mPayoutBtn = null;
            target.mErrorTips = null;
            target.mSuccessTips = null;
            target.mConnectTips = null;
            target.mBack = null;
            target.mFbTips = null;
            target.mBottom = null;
            target.info = null;
        } else {
            // A second unbind reaches this branch because the first one set activity to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
