/*
 * Splash ad contract: build slot-report JSON for an action and fetch the ad.
 */
package ad.callback;

import org.json.JSONArray;

public interface SplashAd {

    JSONArray handleSlot(JSONArray slotArray, int action);

    /**
     * 拉取开屏广告并将其显示到指定的ViewGroup中
     */
    void fetchAd();
}
