/*
 * Status page type that PageSwitcher shows through showEmpty.
 */
package com.zendalia.mvp.page.empty;

import android.content.Context;

import com.zendalia.mvp.page.StatusPage;

public abstract class EmptyPage extends StatusPage {
  public EmptyPage(Context context) {
    super(context);
  }
}
