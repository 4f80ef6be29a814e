package com.zendalia.traffic.monitor;

import android.view.View;

import com.android.utilslibrary.ActivityHolder;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.EventTracker;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.weight.speedup.SpeedUpWindow;

/**
 * Click handler given to the app context holder that, only while the app has been entered and the
 * speed-up window is showing, logs a return-to-foreground event and sets the stored enterApp flag,
 * plus indexPage when the current activity is MainActivity.
 */
class ForegroundClickListener implements View.OnClickListener{
	final MyApplication app;

	ForegroundClickListener(MyApplication app){
		this.app=app;
	}

	@Override
	public void onClick(View v) {
		if(MainActivity.enterApp){
			if(SpeedUpWindow.isShowing) {
				EventTracker.trackEvent("app_backto_forgound");
				ActionFlagStore.setFlag("enterApp", true);
				if (ActivityHolder.getCurrentActivity() != null && ActivityHolder.getCurrentActivity() instanceof MainActivity) {
					ActionFlagStore.setFlag("indexPage", true);
				}
			}
		}
	}
}
