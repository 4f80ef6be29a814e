/*
 * Status page type that PageSwitcher shows through showError.
 */
package com.zendalia.mvp.page.error;

import android.content.Context;

import com.zendalia.mvp.page.StatusPage;

public abstract class ErrorPage extends StatusPage {
  public ErrorPage(Context context) {
    super(context);
  }
}
