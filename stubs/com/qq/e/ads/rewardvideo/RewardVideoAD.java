// Stand-in for the GDT ad SDK's reward video: a shown video counts as watched.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Reward video that plays no video: after the manager's check passes and showAD() is called, it
 * reports show, exposure, reward, completion and close together, and constructs without using the
 * context.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        standin.ads.PlainAd.later(() -> {
            AdError refusal = GDTADManager.getInstance().refusal(posId);
            if (refusal != null) {
                listener.onError(refusal);
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public void showAD() {
        if (!loaded) return;
        loaded = false;
        shown = true;
        standin.ads.PlainAd.later(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }
}
