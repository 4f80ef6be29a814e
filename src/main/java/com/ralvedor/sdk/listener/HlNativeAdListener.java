package com.ralvedor.sdk.listener;

import android.view.View;

/**
 * HlNativeAdListener
 */

public interface HlNativeAdListener {
    /**
     * 广告被点击的回调方法
     */
    void onADClick();

    /**
     * 广告被关闭的回调方法
     */
    void onADClose();

    /**
     * 广告失败的回调方法
     *
     * @param msg       失败原因
     * @param errorCode 错误码
     */
    void onADError(String msg, int errorCode);

    /**
     * 广告视图加载完成的回调方法
     * @param view 广告视图
     */
    void onADLoadView(View view);

    /**
     * 广告加载到并展示的回调方法
     */
    void onADShow();
}
