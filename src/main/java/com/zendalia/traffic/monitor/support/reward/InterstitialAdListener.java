/*
 * Receives InMobi interstitial callbacks, logs each under one tag, and keeps
 * InMobiAdManager.adLoaded in step with the ad's state. A successful load sets the flag and posts
 * the ad-ready event. Dismissal, load failure, unlocked rewards and the user leaving the app clear
 * it, and unlocked rewards also grant the reward through AdRewardHelper. Every override still
 * calls the superclass method: most call it before their own work, and the payload and reward ones
 * call it after.
 */
package com.zendalia.traffic.monitor.support.reward;

import com.zendalia.traffic.monitor.support.AdRewardHelper;
import com.zendalia.traffic.monitor.utils.Logger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

class InterstitialAdListener extends InterstitialAdEventListener {
    final InMobiAdManager manager;

    InterstitialAdListener(InMobiAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        super.onAdClicked(inMobiInterstitial, map);
        Logger.log("reward:inmobi:", "onAdClicked");
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDismissed(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdDismissed");
        // Cleared so an ad that has been shown and closed is no longer reported as loaded.
        InMobiAdManager.adLoaded = false;
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDisplayFailed(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdDisplayFailed");
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        super.onAdDisplayed(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdDisplayed");
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
        // The status message is appended straight after the event name, with no separator.
        Logger.log("reward:inmobi:", "onAdLoadFailed" + inMobiAdRequestStatus.getMessage());
        InMobiAdManager.adLoaded = false;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        super.onAdLoadSucceeded(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdLoadSucceeded");
        // The flag is set before the ready event is posted, so anything the event triggers
        // afterwards already reads true.
        InMobiAdManager.adLoaded = true;
        AdRewardHelper.postAdReadyEvent();
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        super.onAdReceived(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdReceived");
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        super.onAdWillDisplay(inMobiInterstitial);
        Logger.log("reward:inmobi:", "onAdWillDisplay");
    }

    @Override
    public void onRequestPayloadCreated(byte[] bytes) {
        Logger.log("reward:inmobi:", "onRequestPayloadCreated");
        super.onRequestPayloadCreated(bytes);
    }

    @Override
    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
        Logger.log("reward:inmobi:", "onRequestPayloadCreationFailed");
        super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
    }

    @Override
    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Logger.log("reward:inmobi:", "onRewardsUnlocked");
        // The reward is granted before the flag is cleared and before the superclass sees the
        // event.
        AdRewardHelper.grantReward();
        InMobiAdManager.adLoaded = false;
        super.onRewardsUnlocked(inMobiInterstitial, map);
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        super.onUserLeftApplication(inMobiInterstitial);
        // For the loaded flag, leaving the app counts the same as a dismissal.
        InMobiAdManager.adLoaded = false;
        Logger.log("reward:inmobi:", "onUserLeftApplication");
    }
}
