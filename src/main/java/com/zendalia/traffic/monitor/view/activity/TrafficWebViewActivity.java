/*
 * Shows the page named by the starting intent's url extra in a WebView bound from the layout
 * through ButterKnife. configureWebView sets the view up with an SslWebViewClient, the page starts
 * loading, and a GeolocationChromeClient is attached after that. A back key press drops the
 * activity from ActivityHolder before default handling, and onDestroy tears the WebView down.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.android.utilslibrary.ActivityHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;

public class TrafficWebViewActivity extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView mWebView;

    /**
     * Stays empty when there is no starting intent; if the intent lacks the extra it becomes null.
     */
    private String url = "";

    /**
     * Null clients are skipped, leaving whatever client the view already had; onViewsCreated
     * passes a null chrome client and sets one itself after loadUrl.
     */
    private void configureWebView(
            Context context,
            WebView webView,
            WebViewClient webViewClient,
            WebChromeClient webChromeClient) {
        WebSettings webSettings = webView.getSettings();

        // Set webview's mixed content mode for Android 5.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS page here will not load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setSupportZoom(false);          //支持缩放，默认为true。是下面那个的前提。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);      //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);      //自适应屏幕
        webSettings.setBlockNetworkImage(false);

        // support debugging web page via chrome
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Limits the application cache to 5 MB (5 * 1024 * 1024 = 5,242,880 bytes), stored in the
        // app's cache directory.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        // File access is off in all three forms, so pages can't read local files through file
        // URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        if (null != webViewClient) {
            webView.setWebViewClient(webViewClient);
        }
        if (null != webChromeClient) {
            webView.setWebChromeClient(webChromeClient);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

    }

    @Override
    protected void onDestroy() {
        // Teardown runs only while the view is still attached to a ViewGroup; a detached WebView
        // is left as it is.
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                mWebView.removeAllViews();
                mWebView.destroy();
                ((ViewGroup) parent).removeView(mWebView);
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Drops this activity from ActivityHolder's records; the event still goes on to
                // default handling, which closes the screen.
                ActivityHolder.remove(this);
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intent) {
        Intent startIntent = getIntent();
        if (startIntent != null) {
            url = startIntent.getStringExtra("url");
        }
        configureWebView(this, mWebView, new SslWebViewClient(this), null);
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new GeolocationChromeClient(this));

        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_webview;
    }
}
