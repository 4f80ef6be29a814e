/*
 * Presenter for the payout screen that fetches payout details through ActionFlagStore and runs the
 * submit flow in a full-screen dialog. submitPayout builds the dialog and wires its confirm and
 * retry buttons to sendPayoutRequest. That method switches the dialog to its loading state and
 * sends the entered details. PayoutSubmitCallback receives the result along with the three state
 * views and the success callback. The dialog field holds the most recent submit dialog.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.LayoutInflater;
import android.view.View;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.mvp.presenter.BasePresenter;
import com.zendalia.traffic.monitor.model.PayoutDetailBean;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.CustomDialog;

import java.util.HashMap;

public class PayoutPresenter extends BasePresenter<PayoutView> {

    public void loadPayoutDetail() {

        ActionFlagStore.getPayoutDetail(new PayoutDataCallback(this));
    }

    public void showInfoDialog() {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.dialog_info, null);
        CustomDialog dialog = new CustomDialog(view);
        dialog.showFullScreen();
    }

    CustomDialog dialog;

    /**
     * PayoutSuccessHandler implements this, and the activity passes a new one with each
     * submission.
     */
    public interface PayoutSuccessCallback {
        void onSuccess();
    }

    public void submitPayout(final PayoutSuccessCallback payoutSuccessCallback, final PayoutDetailBean payoutDetailBean) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.dialog_tips, null);
        final View errorView = view.findViewById(R.id.layout_error);
        final View loadingView = view.findViewById(R.id.layout_loading);
        final View successView = view.findViewById(R.id.ll_content);


        final PayoutDetailBean pd = payoutDetailBean;
        // Retry and confirm send the same captured bean, so a retry resends the values taken when
        // submit was pressed.
        view.findViewById(R.id.tv_again_load).setOnClickListener((v) -> {
            sendPayoutRequest(loadingView, errorView,
                    successView, payoutSuccessCallback, pd);
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
            sendPayoutRequest(loadingView, errorView, successView, payoutSuccessCallback, pd);
        });
        dialog = new CustomDialog(view);
        dialog.showFullScreen();
    }

    final void sendPayoutRequest(View loadingView, View errorView, View successView, PayoutSuccessCallback payoutSuccessCallback, PayoutDetailBean payoutDetailBean) {
        // Loading is shown and the error and content views are hidden before the request leaves;
        // INVISIBLE keeps their layout space.
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        successView.setVisibility(View.INVISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("withdrawalAmount", payoutDetailBean.data.currentWithdrawalAmount + "");
        params.put("paypal", payoutDetailBean.data.paypal);
        params.put("email", payoutDetailBean.data.email);
        params.put("facebook", payoutDetailBean.data.facebook);
        ActionFlagStore.requestPayout(params, new PayoutSubmitCallback(this, payoutSuccessCallback, loadingView, errorView, successView));
    }
}
