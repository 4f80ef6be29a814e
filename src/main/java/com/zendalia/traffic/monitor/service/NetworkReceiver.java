package com.zendalia.traffic.monitor.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.android.utilslibrary.NetworkUtils;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.Logger;

import org.greenrobot.eventbus.EventBus;

class NetworkReceiver extends BroadcastReceiver {

        /**
         * Registered in BlackHoleService.onCreate and unregistered in onDestroy.
         */
        private final BlackHoleService service;

    NetworkReceiver(BlackHoleService service) {
        this.service = service;
    }

    /**
         * 网络有变化的时候重新建立起VPN
         *
         * @param context
         * @param intent
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.log("tmlog", "Received " + intent.getAction());
                // 默认值为8，类型17时忽略
                int networkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, 8);

                if (networkType == 17) {
                    Logger.log("tmlog", networkType + "");
                } else {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        TrafficItem trafficItem = new TrafficItem("mobile");
                        trafficItem.setCount(6);
                        // On mobile data the tunnel is rebuilt through command 2, which
                        // establishes one even if none existed. A "mobile" item is then posted
                        // with count 6.
                        if (NetworkUtils.isMobileNetwork()) {
                            BlackHoleService.restartVpn(service);
                            Logger.log("tmlog", "网络改变,Eventbus 通知界面关闭:" + trafficItem.getName());
                            EventBus.getDefault().post(trafficItem);
                        } else {
                            //wifi下关闭VPN
                            if (networkType == ConnectivityManager.TYPE_WIFI) {
                                trafficItem.setName("other");
                                if (service.vpnInterface != null) {
                                    service.closeVpn(service.vpnInterface);
                                    service.vpnInterface = null;
                                    service.totalTraffic = 0;
                                    Logger.log("tmlog", "网络改变,Eventbus 通知界面关闭:" + trafficItem.getName());
                                    EventBus.getDefault().post(trafficItem);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
