package com.ralvedor.sdk;

import com.ralvedor.sdk.listener.HlHandlerAdListener;

import ad.channel.AdConfig2.ChannelBean;

/**
 * HlHandlerAdListener 适配器
 *
 */
class SplashHandlerAdapter implements HlHandlerAdListener {

    /**
     * The Splash ad.
     */
    final HlSplashAd splashAd;
    /**
     * The Callback.
     */
    final ChannelBean callback;

    /**
     * Instantiates a new Splash handler adapter.
     *
     * @param splashAd the splash ad
     * @param callback the callback
     */
    SplashHandlerAdapter(HlSplashAd splashAd, ChannelBean callback) {
        this.splashAd = splashAd;
        this.callback = callback;
    }


    @Override
    public void onHandlerSuccess() {
        // initJDSplash runs only after the handler reports success, with the ChannelBean captured
        // in the constructor. No failure path is handled here.
        this.splashAd.initJDSplash(this.callback);
    }

}
