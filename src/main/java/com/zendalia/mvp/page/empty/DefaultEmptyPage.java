/*
 * Default empty page inflated from a layout, keeping its icon and text views; start and end only
 * log.
 */
package com.zendalia.mvp.page.empty;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerio.R;

public class DefaultEmptyPage extends EmptyPage {
  /**
   * Assigned in createView, which runs inside the superclass constructor; an initializer on these
   * fields would overwrite the values afterwards.
   */
  private ImageView emptyIcon;
  private TextView emptyText;

  public DefaultEmptyPage(Context context) {
    super(context);
  }

  @Override public View createView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.default_no_content_layout, null);
    emptyIcon = view.findViewById(R.id.iv_empty);
    emptyText = view.findViewById(R.id.tv_empty);
    return view;
  }

  @Override public void startShow() {
    Log.e("Main", "DefaultLoadingPage startShow  = " );

  }

  @Override public void endShow() {
    Log.e("Main", "DefaultLoadingPage endShow  = " );
  }
}
