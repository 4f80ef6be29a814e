/*
 * Splash ad events for the caller: display, click, skip, close and error.
 */
package ad.callback;

public interface SplashAdCallback {

    void onDisplayAd();

    void onClickAd();

    void onAdSkip();

    void onCloseAd();

    void onAdError(String msg, int state);
}
