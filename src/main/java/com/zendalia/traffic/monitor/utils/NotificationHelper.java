/*
 * Builds custom RemoteViews notifications through one lazily created instance and posts them under
 * fixed ids: 2 for the data plan, 1 for the ongoing traffic display, 3 for yesterday's summary and
 * 4 for check-in. showTrafficNotification only builds and caches the traffic notification and its
 * two views in fields; updateNotification rebuilds through it and does the posting. Each show
 * method binds its builder to the "traffic" channel on Android O and later and makes a tap open
 * MainActivity.
 */
package com.zendalia.traffic.monitor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.fragment.tools.ToolsFragment;

public class NotificationHelper {
	private Context context;
	/**
	 * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
	 * instance.
	 */
	private static volatile NotificationHelper instance;
	private Notification notification;
	private RemoteViews contentViews;

	private RemoteViews bigContentViews;

	private NotificationManager notificationManager;

	public static NotificationHelper getInstance() {
		// The unlocked check skips synchronization once the instance exists; the second check
		// inside the lock stops two racing threads from each creating one.
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null) {
					instance = new NotificationHelper();
				}
			}
		}
		return instance;
	}

	public NotificationHelper() {
		// The context comes from AppContextHolder, so getInstance takes no arguments.
		context = AppContextHolder.getContext();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Posts usage over the plan size and a bar at percent out of 100 under id 2, so a repeat call
	 * replaces it; each formatter's result is shown as element 0 followed by element 1.
	 */
	public void showPlanNotification(long usage, long saver, int percent) {
		try {
			RemoteViews bigContentViews = new RemoteViews(context.getPackageName(),
					R.layout.custom_notification_plan_layout);
			String[] usageStr = MonitorUtils.formatBytes(usage);
			String[] saverStr = MonitorUtils.formatTrafficAuto(saver);

			bigContentViews.setTextViewText(R.id.tv_usaged, usageStr[0] + usageStr[1]);
			bigContentViews.setTextViewText(R.id.tv_plan, "/" + saverStr[0] + saverStr[1]);
			bigContentViews.setProgressBar(R.id.progress, 100, percent,
					false);
			// 流量用满时换成满格进度条
			if (percent >= 100) {
				bigContentViews.setViewVisibility(R.id.progress,
						View.INVISIBLE);
				bigContentViews.setViewVisibility(
						R.id.progress_full, View.VISIBLE);
			}
			bigContentViews.setTextViewText(R.id.tv_date, TimeUtils.getCurrentDate());

			// The builder starts with channel "plan", but on Android O and later setChannelId
			// below replaces it with "traffic".
			NotificationCompat.Builder nb = new NotificationCompat.Builder(
					context, "plan");
			nb.setSmallIcon(R.drawable.state_icon);
			// Only a collapsed custom view is set, unlike the traffic notification, which also has
			// a big view.
			nb.setCustomContentView(bigContentViews);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				nb.setGroupSummary(false).setGroup("group");
			}
			// Reposting under the same id then updates the shown notification without alerting
			// again.
			nb.setOnlyAlertOnce(true);
			// This silences older releases; on Android O and later the channel's own null sound
			// applies.
			nb.setSound(null);
			try {
				Intent intent = new Intent(context, MainActivity.class);
				// All four show methods use request code 0, FLAG_UPDATE_CURRENT and the same
				// MainActivity intent, so they share one PendingIntent.
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				bigContentViews.setOnClickPendingIntent(R.id.rl_notification,
						pendingIntent);
			} catch (Exception e) {
				// A failure here only loses the tap action; the notification is still built and
				// posted.
				e.printStackTrace();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(
						"traffic", "saver notification", importance);
				notificationChannel.setSound(null, null);
				notificationManager.createNotificationChannel(notificationChannel);
				nb.setChannelId("traffic");
			}
			Notification notification2 = nb.build();
			notificationManager.notify(2, notification2);
		} catch (Exception e) {
			// Any exception is printed and nothing is posted.
			e.printStackTrace();
		}

	}

	/**
	 * Always rebuilds through showTrafficNotification; when nothing was cached before the call it
	 * stops there, so the first call only builds and posting under id 1 starts with the next call.
	 */
	public void updateNotification(String usage, String saver) {
		if (notification == null || bigContentViews == null
				|| contentViews == null) {
			showTrafficNotification(usage, saver);
		} else {
			showTrafficNotification(usage, saver);
			bigContentViews.setTextViewText(R.id.tv_usage, usage);
			bigContentViews.setTextViewText(R.id.tv_saver, saver);
			// Speed and signal text are read from ToolsFragment's static fields at the time of the
			// call.
			bigContentViews.setTextViewText(R.id.tv_speed, ToolsFragment.speedText);
			bigContentViews.setTextViewText(R.id.tv_signal, ToolsFragment.signalText);
			contentViews.setTextViewText(
					R.id.tv_usage,
					String.format(
							AppContextHolder.getContext().getResources()
									.getString(R.string.today_data_usage_notification), usage));
			contentViews.setTextViewText(
					R.id.tv_saver,
					String.format(AppContextHolder.getContext().getResources()
							.getString(R.string.saver_notification), saver));
			// The RemoteViews and notification are rebuilt on each update, so re-posting under id
			// 1 shows the new text.
			notificationManager.notify(1, notification);
		}
	}

	/**
	 * The collapsed view puts usage and saver into format strings, while the expanded view shows
	 * them raw beside current speed and signal text; the result is cached in the notification
	 * field and returned, not posted.
	 */
	public Notification showTrafficNotification(String usage, String saver) {
		try {
			bigContentViews = new RemoteViews(context.getPackageName(),
					R.layout.custom_notification_layout_new);
			bigContentViews.setTextViewText(R.id.tv_usage, usage);
			bigContentViews.setTextViewText(R.id.tv_saver, saver);
			bigContentViews.setTextViewText(R.id.tv_speed, ToolsFragment.speedText);
			bigContentViews.setTextViewText(R.id.tv_signal, ToolsFragment.signalText);

			contentViews = new RemoteViews(context.getPackageName(),
					R.layout.custom_notification_layout);
			contentViews
					.setTextViewText(
							R.id.tv_usage,
							String.format(AppContextHolder.getContext().getResources()
									.getString(R.string.today_data_usage_notification),
									usage));
			contentViews.setTextViewText(
					R.id.tv_saver,
					String.format(AppContextHolder.getContext().getResources()
							.getString(R.string.saver_notification), saver));

			NotificationCompat.Builder nb = new NotificationCompat.Builder(
					context, "traffic");
			// Releases before Marshmallow get a different small icon resource.
			if (MonitorUtils.isPreMarshmallow()) {
				nb.setSmallIcon(R.drawable.logo_notification);
			} else {
				nb.setSmallIcon(R.drawable.state_icon);
			}
			nb.setCustomContentView(contentViews);
			nb.setCustomBigContentView(bigContentViews);
			nb.setOnlyAlertOnce(true);
			// Ongoing keeps the user from swiping the notification away.
			nb.setOngoing(true);
			try {
				Intent intent = new Intent(context, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				bigContentViews.setOnClickPendingIntent(R.id.rl_notification,
						pendingIntent);
				contentViews.setOnClickPendingIntent(R.id.rl_notification,
						pendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(
						"traffic", "saver notification", importance);
				notificationChannel.setSound(null, null);
				notificationManager.createNotificationChannel(notificationChannel);
				nb.setChannelId("traffic");
			}

			notification = nb.build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an exception this returns the previously cached notification, or null if none was
		// built.
		return notification;
	}

	/**
	 * Posts yesterday's summary under id 3; yestody 1 shows only usage, 2 only savings, and any
	 * other value both.
	 */
	public void showYesterdayNotification(String usage, String saver, int yestody) {
		try {
			RemoteViews contentView = new RemoteViews(
					context.getPackageName(), R.layout.custom_notification_yestory);
			// you_used_and_saved takes two arguments and the part not shown gets "", e.g. yestody
			// 2 with saver "3MB" passes "" and the saved label plus " 3MB".
			switch (yestody) {
			case 1://used
				contentView
						.setTextViewText(
								R.id.tv_usage,
								String.format(
										AppContextHolder.getContext().getResources()
												.getString(R.string.you_used_and_saved),
										AppContextHolder.getContext().getResources()
												.getString(R.string.used) + " "
												+ usage, ""));
				break;
			case 2://saved
				contentView
						.setTextViewText(
								R.id.tv_usage,
								String.format(
										AppContextHolder.getContext().getResources()
												.getString(R.string.you_used_and_saved),
										"",
										AppContextHolder.getContext().getResources()
												.getString(R.string.saved) + " "
												+ saver));
				break;

			default:
				// Both parts are filled, with a comma prefixed to the saved part so the two read
				// as a list.
				contentView
						.setTextViewText(
								R.id.tv_usage,
								String.format(
										AppContextHolder.getContext().getResources()
												.getString(R.string.you_used_and_saved),
										AppContextHolder.getContext().getResources()
												.getString(R.string.used) + " "
												+ usage,
												"," + (AppContextHolder.getContext().getResources()
														.getString(R.string.saved) + " " + saver)));
				break;
			}

			NotificationCompat.Builder nb = new NotificationCompat.Builder(
					context, "traffic");
			if (MonitorUtils.isPreMarshmallow()) {
				nb.setSmallIcon(R.drawable.logo_notification);
			} else {
				nb.setSmallIcon(R.drawable.state_icon);
			}

			nb.setCustomContentView(contentView);
			nb.setOnlyAlertOnce(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				nb.setGroupSummary(false).setGroup("group");
			}

			try {
				Intent intent = new Intent(context, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				contentView.setOnClickPendingIntent(R.id.rl_notification,
						pendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(
						"traffic", "saver notification", importance);
				notificationChannel.setSound(null, null);
				notificationManager.createNotificationChannel(notificationChannel);
				nb.setChannelId("traffic");
			}

			Notification yestory = nb.build();
			notificationManager.notify(3, yestory);
		} catch (Resources.NotFoundException e) {
			// Only Resources.NotFoundException is caught here, so other exceptions, apart from
			// those around the tap action, reach the caller.
			e.printStackTrace();
		}

	}

	/**
	 * Posts the current date from TimeUtils under id 4, with the same icon, grouping, channel and
	 * tap handling as the yesterday notification.
	 */
	public void showCheckinNotification() {
		try {
			RemoteViews checkIn = new RemoteViews(
					context.getPackageName(), R.layout.custom_notification_checkin);
			checkIn.setTextViewText(R.id.tv_date, TimeUtils.getCurrentDate());

			NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "traffic");
			if (MonitorUtils.isPreMarshmallow()) {
				nb.setSmallIcon(R.drawable.logo_notification);

			} else {
				nb.setSmallIcon(R.drawable.state_icon);

			}
			nb.setCustomContentView(checkIn);
			nb.setOnlyAlertOnce(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				nb.setGroupSummary(false).setGroup("group");
			}
			try {
				Intent intent = new Intent(context, MainActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context,
						0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				checkIn.setOnClickPendingIntent(R.id.rl_notification,
						pendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel notificationChannel = new NotificationChannel(
						"traffic", "saver notification", importance);
				notificationChannel.setSound(null, null);
				notificationManager.createNotificationChannel(notificationChannel);
				nb.setChannelId("traffic");
			}

			Notification checkin = nb.build();
			notificationManager.notify(4, checkin);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

}
