package com.zendalia.traffic.monitor.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.NetworkUtils;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.storage.PackageDetailsDao;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.support.bean.TrafficItem;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.NotificationHelper;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;
import com.zendalia.traffic.monitor.view.fragment.tools.ToolsFragment;
import com.zendalia.traffic.monitor.view.fragment.usage.UsageFragment;
import com.qq.e.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VPN service that routes all IPv4 and IPv6 traffic into a tunnel that nothing in this class reads
 * from. Only this app and the packages in disallowedApps bypass the tunnel and keep network
 * access.
 */
public class BlackHoleService extends VpnService {
    /**
     * Non-null while a tunnel is up. TopAppHandler and NetworkReceiver test this field to decide
     * whether the VPN is running.
     */
    ParcelFileDescriptor vpnInterface = null;
    public Set<String> disallowedApps = new HashSet<>();
    /**
     * Package currently exempted as the foreground app. TopAppHandler swaps it in and out of
     * disallowedApps.
     */
    String currentPackage = "com.halo.data";
    /**
     * Running sum of the recorded (scaled and capped) bytes since the service started. It is reset
     * in onDestroy and when NetworkReceiver closes the tunnel on Wi-Fi.
     */
    long totalTraffic = 0;
    /**
     * Counts 5 s ticks while the tunnel is up. TopAppHandler sets it back to 0 whenever
     * vpnInterface is null, so the next tick with a tunnel is tick 1 and re-reads the baseline.
     */
    int tickCount;


    private TrafficDetailsDao trafficDao;//流量记录存取
    long lastStartTime;  //上一次统计流量的时间
    /**
     * Holds a byte total, not a time: today's usage as measured at the previous tick.
     */
    private long lastCheckTime;  //上一次统计的流量
    private long serviceStartTime = 0;  //VpnService#onCreate()时间
    /**
     * Recorded bytes per tick are the measured delta times this factor, capped at maxTrafficKb *
     * 1024 = 307200 bytes.
     */
    private float trafficRatio = 0.21f;  //系数
    private float maxTrafficKb = 300f;   // 单次统计流量上限 300KB


    /**
     * 接收界面事件，count为3时更新屏蔽的app并重启VPN
     *
     * @param item
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleMessage(TrafficItem item) {
        // recordTraffic posts count 2 itself, so this subscriber receives its own updates and
        // ignores them.
        if (item.getCount() == 2) {

        } else if (item.getCount() == 3) {
            //更新一下屏蔽的app数据
            Set<String> packageSet = new PackageDetailsDao().getAllPackageNames();
            // A null or empty result keeps the previous set instead of clearing it.
            if (packageSet != null && packageSet.size() > 0) {
                disallowedApps = packageSet;
            }
            // The tunnel is rebuilt only when one exists and mobile data is connected. Otherwise
            // the new set applies at the next establishVpn.
            if (vpnInterface != null && NetworkUtils.isMobileNetwork()) {
                restartVpn(this);
            }
        }
    }

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    Handler topAppHandler;
    private HandlerThread topAppThread;


    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听网络改变
        registerReceiver(networkReceiver, filter);
        super.onCreate();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        trafficDao = new TrafficDetailsDao();

        //获取到屏蔽App
        PackageDetailsDao dbDao = new PackageDetailsDao();
        Set<String> packageSet = dbDao.getAllPackageNames();
        if (packageSet != null && packageSet.size() > 0) {
            disallowedApps = packageSet;
        }

        //显示通知
        showNotification();
        // This must run before the next line, because it creates topAppHandler. If it failed
        // inside its catch, the next line throws.
        startTopAppChecker();
        topAppHandler.sendEmptyMessageDelayed(0, 5000);
        // Service duration reported in onDestroy is measured from this point, not from the start
        // of onCreate.
        serviceStartTime = System.currentTimeMillis();

    }

    @Override
    public void onDestroy() {
        Logger.log("tmlog", "VPNService Destroy");
        unregisterReceiver(networkReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (topAppThread != null) {
            topAppThread.quit();
        }
        totalTraffic = 0;
        EventTracker.trackServiceDuration(System.currentTimeMillis() - serviceStartTime);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // 1 启动, 2 重启, 3 停止
            int command;
            // With START_STICKY the system may restart the service with a null intent; that case
            // is treated as a start.
            if (intent == null) {
                command = 1;
            } else {
                // An intent without the extra is treated as a restart.
                command = intent.getIntExtra("Command", 2);
            }

            Logger.log("tmlog", "执行：" + command);
            switch (command) {
                case 1:
                    // Start does nothing if a tunnel already exists or mobile data is not connected.
                    if (NetworkUtils.isMobileNetwork() && vpnInterface == null) {
                        lastStartTime = System.currentTimeMillis();
                        establishVpn();

                    }
                    break;
                case 2:
                    // The new interface is established before the old one is closed, so traffic
                    // moves over without a gap between tunnels.
                    ParcelFileDescriptor oldInterface = vpnInterface;
                    establishVpn();
                    if (oldInterface != null) {
                        closeVpn(oldInterface);
                    }
                    break;
                case 3:
                    // Stop closes and clears the interface, then ends the service.
                    if (vpnInterface != null) {
                        closeVpn(vpnInterface);
                        vpnInterface = null;
                    }
                    stopSelf();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;

    }


    /***
     * 显示通知
     */

    private void showNotification() {
        // Falls back to "0M" labels until the fragments have computed their values. Each array
        // holds the value first, then the unit.
        String u = "0M", d = "0M";

        if (UsageFragment.summary != null) {
            u = UsageFragment.summary[0] + UsageFragment.summary[1];
        }
        if (ToolsFragment.savedTrafficParts != null) {
            d = ToolsFragment.savedTrafficParts[0] + ToolsFragment.savedTrafficParts[1];
        }
        Notification notification = NotificationHelper.getInstance().showTrafficNotification(u, d);
        // Runs from onCreate, which provides the startForeground call required after
        // startForegroundService.
        this.startForeground(1, notification);
    }

    /***
     * 暂停VPN
     */

    public static void stopVpn(Context context) {
        Intent intent = new Intent(context, BlackHoleService.class);
        intent.putExtra("Command", 3);
        // From Android O on, starting the service in the background requires
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    /**
     * 启动虚拟网卡
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void establishVpn() {
        try {
            // A new builder each time, so apps no longer excluded go back into the tunnel.
            vpnBuilder = createVpnBuilder();
            // Keeps this app's own traffic out of the tunnel.
            vpnBuilder.addDisallowedApplication(getPackageName());// 不要监听自己的流量
            if (disallowedApps != null && disallowedApps.size() > 0) {
                for (String pn : disallowedApps) {
                    try {
                        vpnBuilder.addDisallowedApplication(pn);
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.log("tmlog", e.toString());
                    }
                }
            }
            // establish() returns null when VPN consent has not been granted, leaving vpnInterface
            // null.
            vpnInterface = vpnBuilder.establish();
        } catch (Exception e) {
            Logger.log("tmlog", e.toString());
        }
    }

    /**
     * 销毁VPN
     */

    void closeVpn(ParcelFileDescriptor oldInterface) {

        if (oldInterface != null) {
            try {
                Logger.log("tmlog", "vpn stop!");
                oldInterface.close();
            } catch (IOException e) {
                Logger.log("tmlog", e.toString() + '\n' + Log.getStackTraceString(e));
            }
        }
    }

    private VpnService.Builder vpnBuilder;

    /**
     * 重启VPN
     */

    public static void restartVpn(Context context) {
        Intent intent = new Intent(context, BlackHoleService.class);
        intent.putExtra("Command", 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 启动VPN
     */

    public static void startVpn(Context context) {
        Intent intent = new Intent(context, BlackHoleService.class);
        intent.putExtra("Command", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 请求VPN授权
     */

    public static Intent prepareVpn(Context context) {
        try {
            // Returns null when consent is already granted, otherwise the consent Intent. It also
            // returns null on any exception.
            return VpnService.prepare(context.getApplicationContext());
        } catch (Exception e) {
            Logger.log("tmlog", e.toString());
            return null;
        }
    }

    /**
     * 创建VpnBuilder，配置VPN参数
     *
     * @return VpnBuilder
     */
    @NonNull
    private VpnService.Builder createVpnBuilder() {
        vpnBuilder = new VpnService.Builder();
        vpnBuilder.setSession(getString(R.string.app_name));
        // Single-host addresses for the tunnel. The two zero-length routes send every IPv4 and
        // IPv6 destination of non-excluded apps into it.
        vpnBuilder.addAddress("10.1.10.1", 32);
        vpnBuilder.addAddress("fd00:1:fd00:1:fd00:1:fd00:1", 128);
        vpnBuilder.addRoute("0.0.0.0", 0);
        vpnBuilder.addRoute("0:0:0:0:0:0:0:0", 0);
        return vpnBuilder;
    }


    /**
     * 查询前台应用
     */
    private void startTopAppChecker() {
        try {
            // The thread is created once; repeated calls only replace the handler bound to its
            // looper.
            if (topAppThread == null) {
                topAppThread = new HandlerThread("check_top_package");
                topAppThread.start();
            }
            topAppHandler = new TopAppHandler(this, topAppThread.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 流量统计
     */

    final void recordTraffic() {
        try {
            if (!MonitorUtils.hasTrafficPermissions()) {
                return;
            }
            // On the first tick after the tunnel comes up, the baseline becomes today's usage so
            // far. Usage from before the tunnel started is therefore not counted.
            if (tickCount == 1) {
                //监听开始之前的流量
                TrafficCalculator calculator = new TrafficCalculator();
                long id = TimeUtils.getTodayZeroTime();
                long longTimeId = System.currentTimeMillis();
                long t = calculator.getTrafficBetween(AppContextHolder.getContext(), id, longTimeId);
                //先用系统流量
                lastCheckTime = t;
            }
            if (trafficDao != null) {
                TrafficCalculator calculator = new TrafficCalculator();
                long timeId = TimeUtils.getTodayZeroTime();
                long longTimeId = System.currentTimeMillis();
                long nowTraffic = calculator.getTrafficBetween(AppContextHolder.getContext(), timeId, longTimeId);
                // Bytes used since the previous tick, clamped at 0 if today's total comes back
                // smaller than the baseline.
                long cht = nowTraffic - lastCheckTime;  //本次监听到的流量
                cht = cht < 0 ? 0 : cht;
                SaverTrafficDetails trafficDetails = new SaverTrafficDetails();
                trafficDetails.setTimeId(timeId);

                //模拟百分比
                float t = cht * trafficRatio;
                float p = maxTrafficKb * 1024f;//最大的流量压制
                float finalT = t < p ? t : p;
                trafficDetails.setTrafficNum((long) finalT);

                trafficDetails.setIsmi(TrafficCalculator.getImsi(AppContextHolder.getContext()));
                // Today's row is keyed by its midnight time. The new amount is added to the stored
                // total, or stored alone when no row exists.
                List<SaverTrafficDetails> details = trafficDao.findById(timeId);
                long sum = 0;
                if (details != null && details.size() > 0) {
                    SaverTrafficDetails details1 = details.get(0);
                    sum = details1.getTrafficNum();//当前今天的节省流量，注意这是模拟压制之后的流量
                    sum += (long) finalT;
                    trafficDetails.setTrafficNum(sum);

                } else {
                    sum = (long) finalT;
                }
                lastStartTime = System.currentTimeMillis();
                trafficDao.saveTraffic(trafficDetails);


                // The baseline advances only after the save, so a failure above leaves the delta
                // to be counted on the next tick.
                lastCheckTime = nowTraffic;//当前总流量
                totalTraffic += (long) finalT; //今天起服务以来流量

                // Payload is "serviceTotal,todayTotal". Count 2 marks a traffic update.
                TrafficItem trafficItem = new TrafficItem(totalTraffic + "," + sum);
                trafficItem.setCount(2);
                EventBus.getDefault().post(trafficItem);
                //更新通知栏信息
                String[] U = MonitorUtils.formatBytes(nowTraffic);
                String u = U[0] + U[1];
                String[] D = MonitorUtils.formatBytes(sum);
                String d = D[0] + D[1];
                NotificationHelper.getInstance().updateNotification(u, d);
                Logger.log("tmlog", "startTrafficNum:" + lastCheckTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
