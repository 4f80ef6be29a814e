/*
 * Default loading page inflated from a layout; startShow only logs the view's current animation,
 * and endShow clears any animation on the view before logging.
 */
package com.zendalia.mvp.page.loading;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.welmerio.R;

public class DefaultLoadingPage extends LoadingPage {

  public DefaultLoadingPage(Context context) {
    super(context);
  }

  @Override public View createView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.default_loading, null);
    return view;
  }

  @Override public void startShow() {
    Log.e("Main", "DefaultLoadingPage startShow translate = " + getView().getAnimation());

  }

  @Override public void endShow() {
    getView().clearAnimation();
    Log.e("Main", "DefaultLoadingPage endShow translate = " + getView().getAnimation());
  }
}
