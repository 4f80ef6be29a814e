/*
 * Status page type that PageSwitcher shows through toggleLoading(false).
 */
package com.zendalia.mvp.page.loading;

import android.content.Context;

import com.zendalia.mvp.page.StatusPage;

public abstract class LoadingPage extends StatusPage {
  public LoadingPage(Context context) {
    super(context);
  }
}
