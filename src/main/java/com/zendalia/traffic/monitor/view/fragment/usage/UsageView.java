/*
 * Screen contract extending LoadableView: show or hide loading, show account info, and show a
 * check-in result passed as a plain Object.
 */
package com.zendalia.traffic.monitor.view.fragment.usage;

import com.zendalia.traffic.monitor.model.AccountInfoBean;
import com.zendalia.mvp.page.LoadableView;

public interface UsageView extends LoadableView {

    void hideLoading();

    void showAccountInfo(AccountInfoBean accountInfoBean);

    void showCheckInResult(Object obj);

    void showLoading();
}
