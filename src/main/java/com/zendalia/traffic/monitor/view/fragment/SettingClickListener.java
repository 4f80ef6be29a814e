/*
 * Dispatches clicks on the settings screen by view id; repeat taps are filtered by the
 * DebouncedClickListener base. Most rows record an analytics event and open another screen. These
 * are the data saver fragment, the protocol activity for policy or terms, the store page, a share
 * sheet, the suggestion screen or an update check. The relative_setting row starts a reward video
 * load through the fragment's ad, and the back item finishes the fragment's activity.
 */
package com.zendalia.traffic.monitor.view.fragment;

import android.content.Intent;
import android.view.View;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.ToastUtil;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.support.DebouncedClickListener;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.activity.SuggestionActivity;
import com.zendalia.traffic.monitor.view.activity.TrafficProtocolActivity;
import com.zendalia.traffic.monitor.view.fragment.saversetting.SaverSaverSettingFragment;

class SettingClickListener extends DebouncedClickListener {
   final SettingFragment fragment;

   SettingClickListener(SettingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   protected void onDebouncedClick(View v) {
      switch(v.getId()) {
      case R.id.ll_data_saver:
         EventTracker.trackEvent("data_saver_setting");
         // Below Marshmallow the data saver screen is not opened; a toast shows the minimum
         // supported version tip instead.
         if(MonitorUtils.isPreMarshmallow()) {
            ToastUtil.show(AppContextHolder.getContext().getResources()
            		.getString(R.string.tm_lowest_api_support_tip));
         } else {
            MonitorUtils.startFragmentActivity(SaverSaverSettingFragment.class.getName());
         }
         break;
      case R.id.ll_policy: {
          Intent policyIntent = new Intent(ActivityHolder.getCurrentActivity(), TrafficProtocolActivity.class);
          // Policy and terms both use TrafficProtocolActivity; only the "type" extra differs, "1"
          // here and "2" in the terms branch.
          policyIntent.putExtra("type", "1");
          ActivityHolder.startActivity(policyIntent);
          EventTracker.trackEvent("privacy_policy");
          break;
      }
      case R.id.ll_rate:
          MonitorUtils.openPlayStore(ActivityHolder.getCurrentActivity());
          EventTracker.trackEvent("rate");
          break;
      case R.id.ll_share:
          MonitorUtils.shareApp(ActivityHolder.getCurrentActivity());
          EventTracker.trackEvent("share");
          break;
      case R.id.ll_suggest:
          // This row starts its activity through the fragment's own activity rather than
          // ActivityHolder, and records no event.
          fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SuggestionActivity.class));
          break;
      case R.id.ll_terms: {
          Intent termsIntent = new Intent(ActivityHolder.getCurrentActivity(),
          		TrafficProtocolActivity.class);
          termsIntent.putExtra("type", "2");
          ActivityHolder.startActivity(termsIntent);
          EventTracker.trackEvent("terms of service");
          break;
      }
      case R.id.ll_update:
          // checkUpdate(true) runs only while the fragment is attached, and the cast requires the
          // host to extend BaseActivity. The event is tracked in either case.
          if(fragment.getActivity() != null) {
              ((BaseActivity) fragment.getActivity()).checkUpdate(true);
          }
          EventTracker.trackEvent("check_update");
          break;
      case R.id.relative_setting:
          // The ready flag is cleared before loadAd, so it stays false until
          // RewardVideoAdListener.onSuccess sets it and shows the ad. Without an ad object the
          // click does nothing.
          if(fragment.rewardVideoAd != null) {
              fragment.rewardVideoReady = false;
              fragment.rewardVideoAd.loadAd();
          }
          break;
      // Ids not matched by any case fall out of the switch and are ignored.
      case R.id.tv_back:
          if(fragment.getActivity() != null) {
              ActivityHolder.finishActivity(fragment.getActivity());
          }
      }

   }
}
