/*
 * Receives banner ad callbacks for the tools screen. Every event is logged under the ToolsFragment
 * tag, and only a close also changes the screen, by emptying the fragment's bannerContainer.
 */
package com.zendalia.traffic.monitor.view.fragment.tools;

import android.util.Log;

import com.ralvedor.sdk.listener.HlAdListener;

class BannerAdListener2 implements HlAdListener {
    final ToolsFragment fragment;

    BannerAdListener2(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdError(String msg, int code) {
        Log.e("ToolsFragment","onAdError:tools==="+msg+code);
    }
    @Override
    public void onAdReady() {
        Log.e("ToolsFragment","onAdReady");
    }

    @Override
    public void onClickAd() {
        Log.e("ToolsFragment","onClickAd");
    }

    @Override
    public void onCloseAd() {
        Log.e("ToolsFragment","onCloseAd");
        // Needs the fragment's views to be bound, because unbind sets bannerContainer to null.
        fragment.bannerContainer.removeAllViews();
    }

    @Override
    public void onDisplayAd() {
        Log.e("ToolsFragment","onDisplayAd");
    }
}
