/*
 * Handles the response to a payout submission made through the presenter. A 502 status switches
 * which of three captured views is shown and leaves the dialog open. Other errors show a formatted
 * failure toast and close the presenter's dialog. A success records an analytics event, notifies
 * the success callback and then closes the dialog.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import android.view.View;

import com.halo.data.R;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.ToastUtil;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.EventTracker;

class PayoutSubmitCallback implements ActionFlagStore.CoinRequestCallback {
   final View view;
   final View view1;
   final View view2;

   final PayoutPresenter presenter;

   final PayoutPresenter.PayoutSuccessCallback optionListener;

   PayoutSubmitCallback(
           PayoutPresenter presenter, PayoutPresenter.PayoutSuccessCallback optionListener1, View view, View view1, View view2) {
      this.presenter = presenter;
      this.optionListener = optionListener1;
      this.view = view;
      this.view1 = view1;
      this.view2 = view2;
   }

   @Override
   public void onError(int status, String msg) {
      // On status 502 only view1 ends up visible; view and view2 become INVISIBLE, so they still
      // take their layout space.
      if(status == 502) {
         this.view.setVisibility(View.INVISIBLE);
         this.view1.setVisibility(View.VISIBLE);
         this.view2.setVisibility(View.INVISIBLE);
      } else {
         // The server message fills the placeholder of the submit_failed string resource through
         // String.format.
         ToastUtil.show(String.format(AppContextHolder.getContext().getString(R.string.submit_failed), new Object[]{msg}));
         if(this.presenter.dialog != null) {
            this.presenter.dialog.dismiss();
         }
      }
   }

   @Override
   public void onSuccess(Object data) {
      // The event is recorded before the callback runs, so it is logged even if the callback
      // throws.
      EventTracker.trackEvent("click_payout_confirm");
      this.optionListener.onSuccess();
      if(this.presenter.dialog != null) {
         this.presenter.dialog.dismiss();
      }
   }
}
