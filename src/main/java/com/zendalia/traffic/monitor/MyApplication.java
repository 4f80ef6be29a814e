/*
 * Application entry point that sets up multidex, per-process WebView storage, a device-ID
 * callback, ad and analytics SDKs, a main-thread Handler, a keep-alive service and a
 * package-install receiver. attachBaseContext installs multidex before onCreate runs; onCreate
 * then performs the setup in a fixed order, and onTerminate shuts the ad client down.
 */
package com.zendalia.traffic.monitor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.android.utilslibrary.AppContextHolder;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.facebook.B;
import com.facebook.a.p;
import com.ralvedor.sdk.HlAdClient;
import com.zendalia.traffic.monitor.service.TraceServiceImpl;
import com.zendalia.traffic.monitor.support.PackageChangeReceiver;
import com.zendalia.traffic.monitor.support.reward.InMobiAdManager;
import com.zendalia.traffic.monitor.support.reward.VungleAdManager;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.umeng.commonsdk.UMConfigure;
import com.xdandroid.hellodaemon.DaemonEnv;

import org.xutils.x;

public class MyApplication extends Application {
	private static Handler mainHandler;
	public static p facebookLogger;

	private void initMonitor() {
		InMobiAdManager.initSdk();
	}

	private void registerPackageReceiver(){
		IntentFilter filter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        PackageChangeReceiver receiver=new PackageChangeReceiver();
        this.registerReceiver(receiver, filter);
	}

	public static Handler getMyHanlder(){
		return mainHandler;
	}

	public static void initVungle(){
		VungleAdManager.initVungle();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

    /**
     * Finds this process's name by matching the current pid against the running app processes;
     * returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //give WebView in non-main processes its own data directory
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(this);
            // Android 9 and later reject WebView use from several processes sharing one data
            // directory, so any process other than the main one, whose name equals the package
            // name, gets a suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        MdidSdkHelper.InitSdk(this, true, (boolean isSupport, IdSupplier _supplier) -> {
            String oaId = _supplier.getOAID();
            // The OAID is forwarded to the ad client only when the supplier returned a non-empty
            // value.
            if(!TextUtils.isEmpty(oaId)) {
                HlAdClient.setOaId(MyApplication.this,oaId);
            }
        });
        HlAdClient.init(this, Constants.appCode,null,true);
        AppContextHolder.init(this, new ForegroundClickListener(this));

        //xutil3
        x.Ext.init(this);
		initMonitor();
		initVungle();
		// Created in onCreate on the main thread, so it posts to the main looper; getMyHanlder
		// returns null before this point.
		mainHandler=new Handler();
		startDaemonService();
		B.d(this);
		facebookLogger=p.b(this);

		registerPackageReceiver();

		//友盟
		UMConfigure.setLogEnabled(false);
		UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	@Override
	public void onTerminate() {
		HlAdClient.onDestroy();
		super.onTerminate();
	}

	private void startDaemonService(){
		// The keep-alive service is started only from Marshmallow on.
		if(!MonitorUtils.isPreMarshmallow()) {
			// Three minutes in milliseconds: 1000 * 60 * 3 = 180000.
			int interval = 1000 * 60 * 3;
			DaemonEnv.initialize(this, TraceServiceImpl.class, interval);
			TraceServiceImpl.sShouldStopService = false;
			DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
		}
	}
}
