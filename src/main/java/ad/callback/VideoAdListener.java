/*
 * Video ad events: show, click, play end, close, failures and an integer loading status.
 */
package ad.callback;

public interface VideoAdListener {

    void onAdShow();

    void onAdClick();

    void onPlayEnd();

    void onAdClose();

    void onAdFailed(String errorMsg);

    void onFail();

    void onVideoStatus(int isLoading);

}
