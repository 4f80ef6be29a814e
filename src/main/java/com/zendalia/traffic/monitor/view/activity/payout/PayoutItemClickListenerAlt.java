/*
 * Click handler with the same fields and behaviour as PayoutItemClickListener. The presenter,
 * three views, a success callback and a payout item are captured once. Every click hands them to
 * PayoutPresenter.sendPayoutRequest.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.View;

import com.zendalia.traffic.monitor.model.PayoutDetailBean;

class PayoutItemClickListenerAlt implements View.OnClickListener {
   final PayoutPresenter presenter;

   final PayoutPresenter.PayoutSuccessCallback optionListener;
   final View view;
   final View view1;
   final View view2;
   final PayoutDetailBean bean;

   PayoutItemClickListenerAlt(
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
      // The argument v plays no part, so the same listener gives the same request whichever view
      // it is attached to.
      this.presenter.sendPayoutRequest(view, view1, view2, optionListener, bean);
   }
}
