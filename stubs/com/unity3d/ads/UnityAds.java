// Stand-in for the Unity Ads SDK (com.unity3d.ads), which no registry serves in this version: once
// initialised with a game id, the game's default placements "video" and "rewardedVideo" are ready,
// and a shown placement plays to its end. Callbacks come later on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<String> DEFAULT_PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final Set<String> READY = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    /** The stand-in logs nothing either way. */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        MAIN.post(() -> {
            if (TextUtils.isEmpty(gameId)) {
                listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
                return;
            }
            for (String placement : DEFAULT_PLACEMENTS) {
                READY.add(placement);
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady() {
        return !READY.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        boolean ready = READY.contains(placementId);
        MAIN.post(() -> {
            if (!ready) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                return;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        INVALID_ARGUMENT, SHOW_ERROR
    }
}
