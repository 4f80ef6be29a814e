package com.ralvedor.sdk.listener;

/**
 * HlVideoListener
 */

public interface HlVideoListener {
    /**
     * 广告被点击的回调方法
     */
    void onAdClick();

    /**
     * 广告被关闭的回调方法
     */
    void onAdClose();

    /**
     * 广告失败的回调方法
     *
     * @param msg 失败原因
     */
    void onAdFailed(String msg);

    /**
     * 广告加载到并展示的回调方法
     */
    void onAdShow();

    /**
     * 广告失败的回调方法
     */
    void onFail();

    /**
     * 广告播放完成的回调方法
     */
    void onPlayEnd();

    /**
     * 广告加载成功的回调方法
     */
    void onSuccess();
}
