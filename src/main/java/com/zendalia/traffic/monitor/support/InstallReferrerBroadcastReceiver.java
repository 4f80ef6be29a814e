/*
 * Reports install referrers to Firebase Analytics. Each broadcast stores its context and intent in
 * fields, then picks a path by the Play Store version code. Below a fixed threshold it reads the
 * intent's "referrer" extra. Otherwise it connects an InstallReferrerClient with a
 * ReferrerConnectionListener that holds this receiver. Both the legacy path and
 * handleInstallReferrer pass the referrer to sendReferrerEvent and then forward the intent to
 * CampaignTrackingReceiver.
 */
package com.zendalia.traffic.monitor.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zendalia.traffic.monitor.utils.Logger;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive for use by the later asynchronous handlers; a newer broadcast
     * overwrites them.
     */
    private Context context;
    private Intent intent;
    private InstallReferrerClient referrerClient;

    private InstallReferrerStateListener referrerListener = new ReferrerConnectionListener(this);


    @Override
    public void onReceive(final Context context, Intent intent) {
        // -1 when the Play Store is missing, which takes the legacy path.
        final int version = getVendingVersion(context);
        this.context = context;
        this.intent = intent;
        Logger.log("fza", "收到广播的回调mAction="+intent.getAction());
        if (version < 80837300) {
            // 旧版获取渠道来源数据
            Logger.log("fza", "旧版获取渠道来源数据");
            handleLegacyReferrer();
        } else {
            // 新版获取渠道来源数据
            Logger.log("fza", "新版获取渠道来源数据");
            startReferrerClient();
        }
    }

    public static int getVendingVersion(Context context) {
        try {
            String playPackage = "com.android.vending";
            PackageInfo playPakcageInfo = context.getPackageManager().getPackageInfo(
                    playPackage, 0);
            return playPakcageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void handleLegacyReferrer() {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String referrer = extras.getString("referrer");
                sendReferrerEvent(referrer);
            }
            // Forwarding happens even when the intent has no extras.
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startReferrerClient() {
        try {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            // The connection is asynchronous; its result arrives through referrerListener.
            referrerClient.startConnection(referrerListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void handleInstallReferrer() {
        try {
            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
            String referrer = referrerDetails.getInstallReferrer();
            sendReferrerEvent(referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so forwarding happens even when reading the referrer threw.
        new CampaignTrackingReceiver().onReceive(context, intent);
    }

    /**
     * 发送渠道来源事件统计
     */
    private void sendReferrerEvent(String referrer) {
        try {
            Logger.log("fza", "referer:"+referrer);
            String utmSource = extractUtmSource(referrer);
            // An empty source sends nothing. Example: "utm_source=abc&utm_medium=x" logs the key
            // "abc".
            if (!TextUtils.isEmpty(utmSource)) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                Bundle bundle = new Bundle();
                // The value is the country code of the device's current locale.
                bundle.putString(utmSource, context.getResources().getConfiguration().locale.getCountry());
                mFirebaseAnalytics.logEvent("utm_source", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析渠道来源数据的utm_source值
     */
    private String extractUtmSource(String referrer) {
        try {
            // A null referrer throws here and is caught, giving "".
            String[] res = referrer.split("&");
            for (String sRes : res) {
                String[] sss = sRes.split("=");
                for (int i = 0; i < sss.length; i++) {
                    try {
                        // Only the first piece and the one after it are read. "utm_source=a=b"
                        // gives "a"; "utm_source" with no "=" throws and is caught, so the search
                        // moves on.
                        if ("utm_source".equals(sss[0])) {
                            return sss[1];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
