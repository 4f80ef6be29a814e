/*
 * Contract for wrapping a view for display and for passing it action events with a tag.
 */
package com.zendalia.traffic.monitor.support;

import android.content.Context;
import android.view.View;

public interface AdRenderer {
    public View wrapView(Context context, View view);

    public void handleEvent(Context context, int action, Object tag);
}
