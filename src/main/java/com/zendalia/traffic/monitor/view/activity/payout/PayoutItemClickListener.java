/*
 * Click handler that defers a payout request. It captures the presenter, three views, a success
 * callback and the payout item when it is built. On each click it passes them unchanged to
 * PayoutPresenter.sendPayoutRequest.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.View;

import com.zendalia.traffic.monitor.model.PayoutDetailBean;

class PayoutItemClickListener implements View.OnClickListener {
   final PayoutPresenter.PayoutSuccessCallback optionListener;
   final View view, view1, view2;
   final PayoutDetailBean bean;

   final PayoutPresenter presenter;

   PayoutItemClickListener(
           PayoutPresenter presenter, View view, View view1, View view2, PayoutPresenter.PayoutSuccessCallback optionListener1, PayoutDetailBean bean1) {
      this.presenter = presenter;
      this.view = view;
      this.view1 = view1;
      this.view2 = view2;
      optionListener = optionListener1;
      bean = bean1;
   }

   @Override
   public void onClick(View v) {
      // The clicked view v is ignored; the views captured at construction are the ones forwarded.
      this.presenter.sendPayoutRequest(view, view1, view2, optionListener, bean);
   }
}
