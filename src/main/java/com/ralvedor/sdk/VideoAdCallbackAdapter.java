/*
 * Relays video ad events to HlVideoAd's mVideoListener and keeps the shared load and display state
 * on that object. The success, click, close, show and play-end callbacks clear loading at once,
 * but the two failure callbacks clear it only when onFailCheck() returns false. HlVideoAd.ishowing
 * is static, so show and close change it for every HlVideoAd instance. sendStat() records 1 on
 * success and 2 on each onAdFailed call.
 */
package com.ralvedor.sdk;

import ad.callback.VideoAdListener;

import ad.channel.TrackManager;

import app.async.util.AdLog;

/**
 * VideoAdCallbackAdapter 适配器
 *
 */
class VideoAdCallbackAdapter implements VideoAdListener {

    /**
     * The Video ad.
     */
    final HlVideoAd videoAd;

    /**
     * Instantiates a new Video ad callback adapter.
     *
     * @param videoAd the video ad
     */
    VideoAdCallbackAdapter(HlVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    /**
     * 广告加载成功的回调方法
     *
     * @param channel 渠道
     */
    @Override
    public void onVideoStatus(int channel) {
        // sendStat(1) runs only inside the listener check, so a load with no listener records no
        // success stat.
        AdLog.log(videoAd.TAG + "onSuccess channel: " + channel);
        videoAd.loading = false;
        if (videoAd.mVideoListener != null) {
            videoAd.mVideoListener.onSuccess();
            videoAd.sendStat(1);
        }
    }

    /**
     * 广告被点击的回调方法
     *
     */
    @Override
    public void onAdClick() {
        AdLog.log(videoAd.TAG + "onAdClick");
        videoAd.loading = false;
        if (videoAd.mVideoListener != null) {
            videoAd.mVideoListener.onAdClick();
        }
    }

    /**
     * 广告被关闭的回调方法
     *
     */
    @Override
    public void onAdClose() {
        AdLog.log(videoAd.TAG + "onAdClose");
        // Because ishowing is static, closing any instance's ad clears the flag for all instances.
        HlVideoAd.ishowing = false;
        videoAd.loading = false;
        if (videoAd.mVideoListener != null) {
            videoAd.mVideoListener.onAdClose();
        }
    }

    /**
     * 广告失败的回调方法
     *
     * @param msg 失败原因
     */
    @Override
    public void onAdFailed(String msg) {
        AdLog.log(videoAd.TAG + "onAdFailed msg:" + msg);
        // The stat is sent for every failed channel before onFailCheck() decides whether to go on.
        // For example, two channels failing in turn send 2 twice.
        videoAd.sendStat(2);
        if (!videoAd.onFailCheck()) {
            videoAd.loading = false;
            if (videoAd.mVideoListener != null) {
                // channelIndex returns to 0 and the tracking JSON is posted only when a listener
                // is set.
                videoAd.channelIndex = 0;
                videoAd.mVideoListener.onAdFailed(msg);
                TrackManager.getInstance().postJson(videoAd.mPostJson.toString());
            }
        }
    }

    /**
     * 广告加载到并展示的回调方法
     *
     */
    @Override
    public void onAdShow() {
        AdLog.log(videoAd.TAG + "onAdShow");
        HlVideoAd.ishowing = true;
        videoAd.loading = false;
        // A show resets channelIndex, so the next request starts again from channel 0.
        videoAd.channelIndex = 0;
        if (videoAd.mVideoListener != null) {
            videoAd.mVideoListener.onAdShow();
        }
    }

    /**
     * 广告失败的回调方法
     */
    @Override
    public void onFail() {
        AdLog.log(videoAd.TAG + "onFail currentState: channelIndex");
        // The fallback rule is the same as in onAdFailed, but this path sends no stat and posts no
        // JSON.
        if (!videoAd.onFailCheck()){
            videoAd.loading = false;
            if (videoAd.mVideoListener != null) {
                videoAd.channelIndex = 0;
                videoAd.mVideoListener.onFail();
            }
        }
    }

    /**
     * 广告播放完成的回调方法
     *
     */
    @Override
    public void onPlayEnd() {
        AdLog.log(videoAd.TAG + "onPlayEnd");
        videoAd.loading = false;
        if (videoAd.mVideoListener != null) {
            videoAd.mVideoListener.onPlayEnd();
        }
    }
}
