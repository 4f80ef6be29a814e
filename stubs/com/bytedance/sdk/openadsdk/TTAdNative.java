// Stand-in for the TT/Pangle ad SDK's TTAdNative: each load answers later on the main thread, with
// a plain ad when the SDK has an app id and the slot id is not empty, else through onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int NO_AD = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static String refusal(AdSlot slot) {
        if (TextUtils.isEmpty(TTAdSdk.appId)) return "TT SDK not initialised with an app id";
        return TextUtils.isEmpty(slot.codeId) ? "empty slot id" : null;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            String refusal = refusal(slot);
            if (refusal != null) {
                listener.onError(NO_AD, refusal);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    /**
     * This stub never calls onTimeout, which the SDK calls when a splash load runs past its time
     * limit.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        MAIN.post(() -> {
            String refusal = refusal(slot);
            if (refusal != null) {
                listener.onError(NO_AD, refusal);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(standin.ads.PlainAd.view(context, 0xFFFF9800)));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            String refusal = refusal(slot);
            if (refusal != null) {
                listener.onError(NO_AD, refusal);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Always exactly adCount ads here, while the SDK may return fewer than asked for.
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(standin.ads.PlainAd.view(context, 0xFFFF9800), slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
