/*
 * View contract for the payout screen, adding a data-load failure hook to LoadableView.
 */
package com.zendalia.traffic.monitor.view.activity.payout;

import com.zendalia.mvp.page.LoadableView;

public interface PayoutView extends LoadableView {
   void initDataFailed();
}
