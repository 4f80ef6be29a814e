package com.zendalia.traffic.monitor.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.utilslibrary.NetworkUtils;
import com.android.utilslibrary.TopAppUtils;
import com.zendalia.traffic.monitor.utils.Logger;

import java.util.HashSet;

/**
 * Runs on topAppThread every 5 s. On mobile data it exempts the foreground app from the tunnel,
 * then records traffic while a tunnel is up.
 */
class TopAppHandler extends Handler {

        private final BlackHoleService service;

    TopAppHandler(BlackHoleService service, Looper looper) {
        super(looper);
        this.service = service;
    }


    @Override
        public void handleMessage(Message msg) {
            // 前台应用变化时, 更新当前应用的包名
            if (NetworkUtils.isMobileNetwork()) {
                String packageName = TopAppUtils.getTopPackageName();
                Logger.log("tmlog", "top packageName: " + packageName);
                if (
                        service.vpnInterface != null && packageName != null &&
                                !packageName.equals(service.currentPackage)) {
                    //让前台应用绕过VPN
                    if (service.disallowedApps == null) {
                        service.disallowedApps = new HashSet<>();
                        service.disallowedApps.add(packageName);
                        service.currentPackage = packageName;
                    } else {
                        // Only one package is exempted as foreground at a time: the previous one
                        // is removed before the new one is added.
                        service.disallowedApps.remove(service.currentPackage);
                        service.disallowedApps.add(packageName);
                        service.currentPackage = packageName;
                    }
                    // Rebuilding the tunnel is what makes the changed exclusion take effect.
                    BlackHoleService.restartVpn(service);
                }

            }
            if (service.vpnInterface != null) {
                service.tickCount++;//启动了VPN才能统计
                service.recordTraffic();
            } else {
                // Resetting to 0 makes the next tick with a tunnel tick 1, which re-reads the
                // traffic baseline.
                service.tickCount = 0;
                service.lastStartTime = System.currentTimeMillis();
            }

            Logger.log("tmlog", "time: " + service.tickCount + "  startTime:" + service.lastStartTime);

            // Re-posts itself, so the loop lasts until topAppThread quits in onDestroy.
            service.topAppHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }
