package com.zendalia.traffic.monitor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.zendalia.traffic.monitor.utils.TaskExecutor;
import com.zendalia.traffic.monitor.storage.TrafficDetailsDao;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.xdandroid.hellodaemon.AbsWorkService;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import daemon.work.control.WorkHandle;

public class TraceServiceImpl extends AbsWorkService {
    // 是否取消对服务的保活.
    public static boolean sShouldStopService;
    public static WorkHandle sBinder;
    /**
     * Static and shared, but it holds the service only through a WeakReference.
     */
    private static WeakHandler handler;
    /*
     * 计时器.
     */
    private TimerTask timerTask;
    TrafficDetailsDao trafficDao;
    // ------------------------------- 实现相关代码.

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void onServiceKilled(Intent intent) {
        Logger.log("tmlog", "保存数据到磁盘。");
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        try {
            Logger.log("tmlog", "检查磁盘中是否有上次销毁时保存的数据");
            if (trafficDao == null) {
                trafficDao = new TrafficDetailsDao();
            }

            scheduleCheck();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // True while sBinder exists and has not been cancelled.
        return sBinder != null && !sBinder.isCancelled();
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        requestStop();
    }

    public static void requestStop() {
        // The flag is set before sBinder is cancelled and AbsWorkService.cancelJobAlarmSub() is called.
        sShouldStopService = true;
        if (sBinder != null) {
            sBinder.cancel();
        }
        AbsWorkService.cancelJobAlarmSub();
    }

    /**
     * 检查是否需要通知
     */

    final void checkNeedNotification() {
        // Rescheduled first, so the 30 s loop keeps running even when returning early for missing
        // permissions.
        scheduleCheck();
        if (!MonitorUtils.hasTrafficPermissions()) {
            return;
        }
        Logger.log("tmlog", "保活service:checkNeedNotification");
        //有权限才检查是否需要push通知信息
        if (SpHelper.getInstance().getLong("push_time") != TimeUtils.getTodayZeroTime()) {
            //顺便检测安装和活跃天数
            checkInstallDay();
            // Runs on every tick until push_time holds today's midnight.
            checkActiveDay();
            //今天8点之后才推送
            if (System.currentTimeMillis() > TimeUtils.getTodayZeroTime() + 8 * 60 * 60 * 1000l) {
                runInBackground();  //弹出
            }

        }
    }

    /**
     * 检测当安装时长已经隔过一天的时候
     */

    private void checkInstallDay() {
        //安装时间
        long install_time = SpHelper.getInstance().getLong("install_time", 0l);
        // Exact equality: this fires only when install_time is exactly yesterday's midnight.
        // Removing the key makes later reads return 0, so it fires once.
        if (TimeUtils.getTodayZeroTime() - install_time == 24 * 60 * 60 * 1000l) {
            Context context = AppContextHolder.getContext();
            //记录一个启动的用户，和国家
            String country = context.getResources().getConfiguration().locale.getCountry();
            EventTracker.trackInstallCountry(country);
            EventTracker.trackInstallDay();

            SpHelper.getInstance().remove("install_time");
        }
    }

    /**
     * 甩入子线程在checkNeedNotification里面使用
     */
    private void runInBackground() {
        TaskExecutor.getInstance().execute(new TrafficNotifyTask(this));


    }


    private void scheduleCheck() {
        try {
            if (handler == null) {
                handler = new WeakHandler(this);
            }
            // Clears pending ticks, so repeated calls keep a single pending 30 s check.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new TraceTickTask(this), 30 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class WeakHandler extends Handler {
        private final WeakReference<TraceServiceImpl> mRef;

        public WeakHandler(TraceServiceImpl service) {
            mRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    /**
     * 检测活跃用户
     */

    private void checkActiveDay() {
        long leftTime = SpHelper.getInstance().getLong("install_time_left", 0l);
        long ACTIVE_TIME = SpHelper.getInstance().getLong("today_active_time", 0l);
        // Fires when the stored active day is exactly yesterday's midnight and later than
        // install_time_left.
        if (leftTime > 0 && ACTIVE_TIME > leftTime && TimeUtils.getTodayZeroTime() - ACTIVE_TIME ==
                24 * 60 * 60 * 1000l) {
            Context context = AppContextHolder.getContext();
            String country = context.getResources().getConfiguration().locale.getCountry();
            EventTracker.trackActiveCountry(country);  //用户启动天数统计
        }
        // Written on every call, so the next day compares against today's midnight.
        SpHelper.getInstance().putLong("today_active_time", TimeUtils.getTodayZeroTime());   //存下作为上一日的时间标记保存

    }

}
