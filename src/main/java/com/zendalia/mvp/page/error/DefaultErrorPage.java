/*
 * Default error page inflated from a layout; LazyFragment finds its retry view there, and start
 * and end only log.
 */
package com.zendalia.mvp.page.error;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerio.R;

public class DefaultErrorPage extends ErrorPage {
  public DefaultErrorPage(Context context) {
    super(context);
  }

  @Override public View createView(Context context) {
    // With a null root, the layout's own root layout parameters are not applied when it is
    // inflated.
    View view = LayoutInflater.from(context).inflate(R.layout.default_error,null);
    return view;
  }
  @Override public void startShow() {
    Log.e("Main", "DefaultLoadingPage startShow  = " );

  }

  @Override public void endShow() {
    Log.e("Main", "DefaultLoadingPage endShow  = " );
  }
}
