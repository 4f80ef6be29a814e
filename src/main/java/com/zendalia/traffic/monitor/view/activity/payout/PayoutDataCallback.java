/*
 * Relays the result of a coin data request to the presenter's view. A failure calls initDataFailed
 * and a success passes the received object to initDataResult. Both calls are skipped when the
 * presenter has no view attached.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import com.zendalia.traffic.monitor.utils.ActionFlagStore;

class PayoutDataCallback implements ActionFlagStore.CoinRequestCallback {
   final PayoutPresenter presenter;

   PayoutDataCallback(PayoutPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(int code, String message) {
      if(this.presenter.getView() != null) {
         this.presenter.getView().initDataFailed();
      }

   }

   @Override
   public void onSuccess(Object data) {
      if(this.presenter.getView() != null) {
         this.presenter.getView().initDataResult(data);
      }

   }
}
