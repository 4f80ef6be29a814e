/*
 * Base for a status page whose view is created once, in the constructor, and given start and end
 * hooks.
 */
package com.zendalia.mvp.page;

import android.content.Context;
import android.view.View;

public abstract class StatusPage {

  private View view;

  public StatusPage(Context context) {
    this.view = createView(context);
  }

  public abstract View createView(Context context);

  public abstract void startShow();

  public abstract void endShow();

  public View getView() {
    return view;
  }
}
