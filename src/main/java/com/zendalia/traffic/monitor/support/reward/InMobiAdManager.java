/*
 * Keeps one InMobi interstitial behind a lazily built singleton and drives it through load and
 * show calls. Building the manager creates the interstitial with an InterstitialAdListener that
 * points back to it, and that listener writes the static adLoaded flag and calls AdRewardHelper.
 * initSdk is static and needs no instance.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.android.utilslibrary.AppContextHolder;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理类
 * 广告的加载，显示
 */

public class InMobiAdManager {

    /**
     * Volatile so the double-checked read in getInstance never sees a half-built manager from
     * another thread.
     */
    private static volatile InMobiAdManager instance;
    /**
     * InterstitialAdListener sets this true on load success and false on dismissal, load failure,
     * unlocked rewards or the user leaving the app.
     */
    public static boolean adLoaded = false;

    /**
     * Building the manager also builds the interstitial, bound to the application context so that
     * the shared instance holds no activity.
     */
    public InMobiAdManager() {
        createInterstitial();
    }

    public static InMobiAdManager getInstance() {
        // The outer null check skips locking once the instance exists, and the inner one stops two
        // threads that both passed it from each building a manager.
        if (instance == null) {
            synchronized (InMobiAdManager.class) {
                if (instance == null)
                    instance = new InMobiAdManager();
            }
        }
        return instance;
    }

    public static void initSdk() {
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SDK is initialized even if the consent put fails, because that catch only prints the
        // stack trace.
        InMobiSdk.init(AppContextHolder.getContext(), "YOUR_INMOBI_ACCOUNT_ID", consentObject);
    }

    private InMobiInterstitial interstitial;

    private void createInterstitial() {
        interstitial = new InMobiInterstitial(AppContextHolder.getContext(), 1566484978478L, new InterstitialAdListener(InMobiAdManager.this));
    }

    public void loadAd() {
        // The outcome of the load arrives later in InterstitialAdListener, not as a return value
        // here.
        if (interstitial != null)
            interstitial.load();
    }

    public void showAd() {
        if (interstitial != null)
            interstitial.show();
    }

}
