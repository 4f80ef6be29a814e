/*
 * Adds a numeric ad-state callback to the SDK's HlAdListener events.
 */
package ad.callback;

import com.ralvedor.sdk.listener.HlAdListener;

public interface HlAdCallback extends HlAdListener {
    /**
     * 广告状态回调
     */
    void onStatusChange(int state);

}
