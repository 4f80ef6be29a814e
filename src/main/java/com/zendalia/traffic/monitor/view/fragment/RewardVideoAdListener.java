/*
 * Receives reward video ad events for SettingFragment and logs each one under the SettingFragment
 * tag. It keeps the fragment's rewardVideoReady flag in step with loading. Both failure callbacks
 * clear the flag. onSuccess sets it and, if the fragment holds an ad that reports ready, shows
 * that ad at once.
 */
package com.zendalia.traffic.monitor.view.fragment;

import android.util.Log;

import com.ralvedor.sdk.listener.HlVideoListener;

class RewardVideoAdListener implements HlVideoListener {
   final SettingFragment fragment;

   RewardVideoAdListener(SettingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAdClick() {
      Log.e("SettingFragment", "onAdClick");
   }

   @Override
   public void onAdClose() {
      Log.e("SettingFragment", "onAdClose");
   }

   @Override
   public void onAdFailed(String message) {
      Log.e("SettingFragment", "onAdFailed: " + message);
      fragment.rewardVideoReady = false;
   }

   @Override
   public void onAdShow() {
      Log.e("SettingFragment", "onAdShow");
   }

   @Override
   public void onFail() {
      Log.e("SettingFragment", "onFail");
      fragment.rewardVideoReady = false;
   }

   @Override
   public void onPlayEnd() {
      Log.e("SettingFragment", "onPlayEnd");
   }

   @Override
   public void onSuccess() {
      Log.e("SettingFragment", "onSuccess");
      fragment.rewardVideoReady = true;
      // The ad is shown as soon as loading succeeds. A load started from the relative_setting
      // click therefore plays without a second tap.
      if(fragment.rewardVideoAd != null && fragment.rewardVideoAd.isReady()) {
         fragment.rewardVideoAd.show();
      }

   }
}
