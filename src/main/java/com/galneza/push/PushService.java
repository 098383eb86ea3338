/*
 * Runs as a started Android service that keeps two repeating timers, records elapsed play time
 * when started with a game-time action, fetches push messages through DataReporter and posts each
 * one as a notification, and tells a handler whether the app's own process is in the foreground.
 * onCreate creates and schedules the timers and onDestroy cancels them. The SavedAccounts storage
 * is shared state, holding both the play-time values and the push credentials. initPush settles
 * which app id and key to use and then calls startPush, which saves them and requests the
 * messages.
 */
package com.galneza.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.galneza.config.AppConfig;
import com.galneza.gift.news.NewsItem;
import com.galneza.http.ApiRequestListener;
import com.galneza.sdk.DataReporter;
import com.galneza.utils.SavedAccounts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class PushService extends Service {

	private Handler handler = new PushHandler(this);
	private Timer syncTimer;
	private Timer checkTimer;
	private SyncTask syncTask;
	private CheckTask checkTask;
	private NotificationManager notificationManager;

	/**
	 * These static fields are read only in onCreate or startPush, so changing an interval after
	 * the service is created does not reschedule timers that are already running.
	 */
	public static boolean pushEnabled = true; 
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, one hour.
	 */
	public static long syncIntervalMs = 1000 * 60 * 60;
	public static long checkIntervalMs = 600;
	private SavedAccounts storage; 

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		syncTimer = new Timer();
		checkTimer = new Timer();
		syncTask = new SyncTask(this);
		checkTask = new CheckTask(this);
		// The first run comes after one full interval, not at once.
		syncTimer.schedule(syncTask, syncIntervalMs, syncIntervalMs);
		checkTimer.schedule(checkTask, checkIntervalMs, checkIntervalMs);

		storage = new SavedAccounts(this);
		super.onCreate();
	}

	// 记录游戏时间
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getAction() != null && intent.getAction().equals("com.game.time")) {
			Bundle ex = intent.getExtras();
			String action = ex.getString("exit");
			int mode = ex.getInt("id");
			String key = ex.getString("key");
			String uid = ex.getString("uid");
			if (action!=null && !action.isEmpty()) {
				this.saveTotalTime(mode, key, uid);
			}
		}
		// START_NOT_STICKY keeps the system from recreating the service after it kills it, unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means clients cannot bind, so the service is only ever started.
		return null;
	}

	@Override
	public void onDestroy() {
		Log.v("PushService", "onDestroy");
		// Cancelling stops each timer's thread and drops its scheduled task, so no check or sync
		// runs after destruction.
		syncTimer.cancel();
		checkTimer.cancel();
		super.onDestroy();
	}

	private void saveTotalTime(int mode, String key, String uid) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// Now is formatted with the pattern shown, and the stored "begin" value is passed with it
		// to AppConfig.minutesBetween; the result replaces "totalTime".
		String between = AppConfig.minutesBetween(storage.getString(AppConfig.gameTimeKey, "begin"), df.format(new Date()));
		storage.putString(AppConfig.gameTimeKey, "totalTime", between); // 游戏结束时设置最终时间
		System.out.println("between:" + between);
	}

	@SuppressWarnings({ "unused" })
	final void initPush() {

		int appId = 0;
		String appKey = "";

		// The fallback applies only when the config has neither an id nor a key. Example: config 0
		// and "", stored appkey "abc" and appid "12", gives 12 and "abc". A stored appid that is
		// not numeric makes parseInt throw NumberFormatException.
		if (AppConfig.appId == 0 && "".equals(AppConfig.appKey)) {
			String pushInfo = storage.getString("push", "appkey");

			if (pushInfo.length() == 0) {
				appId = AppConfig.appId;
				appKey = AppConfig.appKey;
			} else {
				appId = Integer.parseInt(storage.getString("push", "appid"));
				appKey = storage.getString("push", "appkey");
			}
		} else {
			appId = AppConfig.appId;
			appKey = AppConfig.appKey;
		}

		// Push is requested only when gameExtra is non-empty.
		if (!AppConfig.gameExtra.equals("")) {
			startPush(appId, appKey);
		}
	}

	@SuppressWarnings("deprecation")
	private void startPush(final int appid, final String appkey) {
		if (!pushEnabled) {
			return;
		}
		// The credentials are saved before the request, so a later initPush can recover them from
		// storage.
		storage.putString("push", "appid", String.valueOf(appid));
		storage.putString("push", "appkey", appkey);
		DataReporter.getInstance().pushMessage(this, appid, appkey, AppConfig.gameExtra, new ApiRequestListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object object) {
				// The result is cast to a list of NewsItem, and each item becomes its own
				// notification; errors are ignored.
				for (NewsItem message : (List<NewsItem>) object) {
					showMessage(message);
				}
			}

			@Override
			public void onError(int errorCode) {
			}
		});
	}

	/** One push message on the notification bar; tapping it opens the game. */
	@SuppressWarnings("deprecation")
	private void showMessage(NewsItem message) {
		Notification.Builder builder = new Notification.Builder(this);
		// Channels are needed from Android O on; creating the same id again leaves the existing
		// channel in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("push");
		}
		Intent game = getPackageManager().getLaunchIntentForPackage(getPackageName());
		builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(message.getTitle()).setContentText(message.getContent())
				.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 0, game, PendingIntent.FLAG_IMMUTABLE));
		// The id comes from the message id's hash, so a message with the same id replaces its
		// earlier notification.
		notificationManager.notify(message.getId().hashCode(), builder.build());
	}
	
	/**
	 * 检测应用是否在前台，并向 handler 发送相应的消息
	 */
	public void checkAppForeground() {

		try {
			PackageInfo info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
			String packageName = info.packageName;
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
			// The first matching process in the foreground sends 52 and returns; each matching
			// process that is not in the foreground sends 53. A null process list makes the loop
			// throw, and that exception is caught below.
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName)) {
					if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						handler.sendEmptyMessage(52);
						return;
					} else {
						handler.sendEmptyMessage(53);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
