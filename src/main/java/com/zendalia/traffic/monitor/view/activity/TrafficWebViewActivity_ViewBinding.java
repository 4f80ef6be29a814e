/*
 * Binds TrafficWebViewActivity's mWebView to the wv_content view in a source view, failing if it
 * is absent or not a WebView. unbind clears it once, and a second unbind throws because target is
 * nulled first.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.halo.data.R;

public class TrafficWebViewActivity_ViewBinding implements Unbinder {
    private TrafficWebViewActivity target;

    @UiThread
    public TrafficWebViewActivity_ViewBinding(TrafficWebViewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
