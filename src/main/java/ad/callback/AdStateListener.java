package ad.callback;

/**
 * Callbacks a banner wrapper raises toward the code that uses it.
 */
public interface AdStateListener {
    void onAdReady(); // AD加载成功

    void onAdError(String msg, int code); // AD请求错误

    void onClickAd(); // 广告点击

    void onDisplayAd(); // 广告展示

    void onCloseAd(int reason); // 广告关闭 通知使用者 关闭原因
}
