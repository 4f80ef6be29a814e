/*
 * Payout screen that loads the user's payout details, shows totals and a form that depends on the
 * status, and submits a withdrawal request. initData shows the loading page and asks
 * PayoutPresenter for details; initDataResult or initDataFailed then shows the content or an error
 * page with a retry button. Three text watchers keep paypal, email and facebook plus their
 * validity flags in fields. updateSubmitButton enables submit only when all three flags are true
 * and the status is 1. Submitting hands a bean built from those fields to the presenter, whose
 * success handler reloads the details.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.mvp.factory.CreatePresenter;
import com.zendalia.traffic.monitor.base.BaseMvpLecActivity;
import com.zendalia.traffic.monitor.model.PayoutDetailBean;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.activity.TrafficWebViewActivity;

import java.text.DecimalFormat;

/**
 * 提现
 */

@CreatePresenter(PayoutPresenter.class)
public class PayoutActivity extends BaseMvpLecActivity<PayoutView, PayoutPresenter> implements PayoutView, View.OnClickListener {

    @BindView(R.id.tv_total_coins)
    TextView mTotalCoins;
    @BindView(R.id.tv_total_money)
    TextView mTotalMoney;
    @BindView(R.id.tv_Withdraw_money)
    TextView mWithDrawMoney;
    @BindView(R.id.iv_payout_info)
    ImageView info;

    @BindView(R.id.et_paypal_acount)
    EditText mPayPalAcount;
    @BindView(R.id.et_contact_email)
    EditText mEmail;
    @BindView(R.id.et_fb_username)
    EditText mFaceBook;
    @BindView(R.id.tv_click_btn)
    TextView mPayoutBtn;
    @BindView(R.id.tv_error_tips)
    TextView mErrorTips;
    @BindView(R.id.tv_successful_applicaton)
    TextView mSuccessTips;
    @BindView(R.id.tv_connect_fb)
    TextView mConnectTips;
    @BindView(R.id.tv_back)
    ImageView mBack;
    @BindView(R.id.tv_fb_tips)
    TextView mFbTips;
    @BindView(R.id.tv_bottom)
    TextView mBottom;

    /**
     * Taken from the last loaded details and sent back unchanged on submit; it stays 0 until the
     * details arrive.
     */
    private float currentWithdrawalAmount;
    /**
     * Mirrors the status of the last load. 1 allows submission, 2 shows an error line and 3 locks
     * the form; it starts at 0, which keeps submit disabled.
     */
    private int payoutStatus;
    /**
     * These flags are package-private so the watchers in this package can set them. Each starts
     * false, so submit stays disabled until every field has been edited or filled from the loaded
     * details.
     */
    boolean paypalValid, emailValid, facebookValid;


    /**
     * These fields hold the latest text reported by each watcher; onClick submits these values,
     * not the EditText contents read afresh.
     */
    String email;
    String paypal;
    String facebook;

    /**
     * Called by every watcher on each edit and once more after each load. For example, all three
     * fields filled but status 2 leaves the button dimmed and unclickable.
     */
    final void updateSubmitButton() {
        if (paypalValid && emailValid && facebookValid&&payoutStatus==1) {
            mPayoutBtn.setTextColor(Color.parseColor("#ffffff"));
            mPayoutBtn.setClickable(true);
        } else {
            mPayoutBtn.setTextColor(Color.parseColor("#80ffffff"));
            mPayoutBtn.setClickable(false);
        }
    }



    /**
     * Used only on the status 3 path; resetInputState undoes it at the start of the next load.
     */
    private void disableInputs() {
        mPayPalAcount.setFocusable(false);
        mEmail.setFocusable(false);
        mFaceBook.setFocusable(false);
        mPayoutBtn.setClickable(false);
        mPayoutBtn.setTextColor(Color.parseColor("#80ffffff"));
    }

    private void setupStatusBar() {
        StatusBarHelper.apply(this);
        StatusBarHelper.setStatusBarMode(1);
    }

    private void bindTextWatchers() {
        mFaceBook.addTextChangedListener(new FacebookTextWatcher(this));
        mEmail.addTextChangedListener(new EmailTextWatcher(this));
        mPayPalAcount.addTextChangedListener(new PaypalTextWatcher(this));
    }

    /**
     * Runs first on every load so that error text, connecting text or a hidden button from an
     * earlier status does not carry over. It makes the button clickable with dimmed text; the
     * updateSubmitButton call in initDataResult then settles the real state.
     */
    private void resetInputState() {
        mEmail.setFocusable(true);
        mFaceBook.setFocusable(true);
        mPayoutBtn.setClickable(true);
        mPayPalAcount.setFocusable(true);
        mPayoutBtn.setTextColor(Color.parseColor("#80ffffff"));
        mPayoutBtn.setVisibility(View.VISIBLE);
        mErrorTips.setVisibility(View.GONE);
        mSuccessTips.setVisibility(View.GONE);
        mConnectTips.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // PayoutRetryListener and PayoutSuccessHandler also call this, so each reload passes
        // through the loading page first.
        showLoadingPage(false);
        getMvpPresenter().loadPayoutDetail();
    }

    @Override
    public void initDataFailed() {
        showErrorPage();
        // The listener is reattached each time the error page is shown, replacing any earlier one
        // on that button.
        getDefaultLecViewImpl().getErrorPage().getView().findViewById(R.id.tv_again_load).setOnClickListener(new PayoutRetryListener(this));
    }

    @Override
    public void initDataResult(Object model) {
        showContentPage();
        // The cast needs the presenter to deliver a PayoutDetailBean.
        PayoutDetailBean payoutDetailBean = (PayoutDetailBean) model;
        showPayoutStatus(payoutDetailBean);
        // Must come after showPayoutStatus. The setText calls in fillPayoutInfo fire the watchers
        // while payoutStatus still holds its old value, so this call applies the new status.
        updateSubmitButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_click_btn:
                EventTracker.trackEvent("click_payout_button");
                // The new bean carries only the four values the request sends: the watcher texts
                // plus the stored amount.
                PayoutDetailBean p = new PayoutDetailBean();
                p.data = new PayoutDetailBean.Data();
                p.data.email = email;
                p.data.paypal = paypal;
                p.data.currentWithdrawalAmount = currentWithdrawalAmount;
                p.data.facebook = facebook;
                getMvpPresenter().submitPayout(new PayoutSuccessHandler(this),p);
                break;
            case R.id.tv_back:
                ActivityHolder.finishActivity(this);
                break;
            case R.id.tv_fb_tips:
                getMvpPresenter().showInfoDialog();
                break;
            case R.id.iv_payout_info:
                Intent intent = new Intent(ActivityHolder.getCurrentActivity(), TrafficWebViewActivity.class);
                // Opens a fixed page in TrafficWebViewActivity, passed through the "url" extra.
                intent.putExtra("url", "http://docs.google.com/document/d/1coJlGqNJ4qa5gH58gabjJ0G24hzn5cwVqps6qiBo6xQ/edit?usp=sharing");
                ActivityHolder.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewsCreated(View view, Bundle savedViewState, Intent intent) {
        setupStatusBar();
        setSwipeBackEnable(false);
        // The watchers are added once here; the fields that fillPayoutInfo fills later fire them
        // and so set the validity flags.
        bindTextWatchers();
        mBack.setOnClickListener(this);
        mFbTips.setOnClickListener(this);
        info.setOnClickListener(this);
        mPayoutBtn.setOnClickListener(this);
        EventTracker.trackEvent("enter_payout_page");
    }

    private void fillPayoutInfo(PayoutDetailBean model) {
        mTotalCoins.setText(MonitorUtils.formatCount(model.data.totalCoins));
        DecimalFormat decimalFormat = new DecimalFormat();
        // Allows up to five decimals and drops trailing zeros, so 0.0123456 shows as "$ 0.01235"
        // and 2.5 shows as "$ 2.5".
        decimalFormat.setMaximumFractionDigits(5);
        mTotalMoney.setText("$ " + decimalFormat.format(model.data.dollar));
        mWithDrawMoney.setText(String.format("$%s", model.data.withdrawalAmount));
        currentWithdrawalAmount =  model.data.currentWithdrawalAmount;
        mBottom.setText(String.format(AppContextHolder.getContext().getString(R.string.payout_notice), model.data.currentWithdrawalAmount + ""));
        mBottom.append(Html.fromHtml("<font color=#000000>contact@payout.example</font>"));
        // An empty value leaves its field as it was, so that watcher does not fire and its
        // validity flag keeps its earlier value.
        if (!TextUtils.isEmpty(model.data.paypal)) {
            mPayPalAcount.setText(model.data.paypal);
        }


        if (!TextUtils.isEmpty(model.data.email)) {
            mEmail.setText(model.data.email);
        }

        if (!TextUtils.isEmpty(model.data.facebook)) {
            mFaceBook.setText(model.data.facebook);
        }
    }




    /**
     * Status 3 path: inputs are locked, the button is hidden and a five-part coloured message is
     * built around the stored facebook name.
     */
    private void showConnecting(PayoutDetailBean payoutDetailBean) {
        try {
            disableInputs();
            mSuccessTips.setVisibility(View.VISIBLE);
            mConnectTips.setVisibility(View.VISIBLE);
            mPayoutBtn.setVisibility(View.GONE);

            String s1 = "<font color=#77BCFF>" + AppContextHolder.getContext().getString(R.string.payout_loading1) + "</font>";
            String s2 = "<font color=#2A95FC>" + AppContextHolder.getContext().getString(R.string.payout_loading2) + "</font>";
            String s3 = "<font color=#77BCFF>" + AppContextHolder.getContext().getString(R.string.payout_loading3) + "</font>";
            String s4 = "<font color=#2A95FC>" + payoutDetailBean.data.facebook + "</font>";
            String s5 = "<font color=#77BCFF>" + AppContextHolder.getContext().getString(R.string.payout_loading4) + "</font>";

            mConnectTips.setText(Html.fromHtml(s1 + s2 + s3 + s4 + s5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showPayoutStatus(PayoutDetailBean payoutDetailBean) {

        resetInputState();
        // Any other status gets only the reset state: no details are filled and payoutStatus keeps
        // its previous value.
        switch (payoutDetailBean.data.status) {
            case 1: //满足条件，未申请过
                fillPayoutInfo(payoutDetailBean);
                payoutStatus = 1;
                break;

            case 2: //申请过但失败

                fillPayoutInfo(payoutDetailBean);
                mErrorTips.setVisibility(View.VISIBLE);
                payoutStatus = 2;
                mErrorTips.setText(String.format(AppContextHolder.getContext().getString(R.string.reach_s_to_cash_out_to_paypal), payoutDetailBean.data.currentWithdrawalAmount + ""));

                break;
            case 3: //正在审核中

                fillPayoutInfo(payoutDetailBean);
                showConnecting(payoutDetailBean);
                payoutStatus = 3;
                break;
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_payout;
    }
}
