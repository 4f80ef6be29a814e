package com.ralvedor.sdk.listener;

import android.app.Activity;

/**
 * One loaded native ad: bind its listeners, render it, destroy it.
 */
public interface HlNativeAdInfo {

    void bindAdListener();

    void bindDislike(Activity activity);

    void render();

    void destroy();
}
