/*
 * Keeps a push connection open, wakes the service every five minutes through an alarm, and passes
 * each received message on to bound clients through a callback list. onCreate sets the tick alarm,
 * creates the partial wake lock, builds the push client, then the message helper and the count
 * receiver; onDestroy releases these. Commands come in as the CMD extra to onStartCommand: TICK
 * and RESET take the wake lock, which PushClient.b() releases, and RESET also rebuilds the client.
 * OnlineBinder registers clients into callbacks, and ServiceListener broadcasts through it.
 */
package com.example.androidpushdemo.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.example.androidpushdemo.receiver.TickAlarmReceiver;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.DataCallback;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.db.PushMessageDao;

public class OnlineService extends Service {
	protected PendingIntent alarmIntent;
	PowerManager.WakeLock wakeLock;
	PushClient pushClient;
	PushMessageHelper messageManager;
	PushMessageDao messageDao;
	protected TickAlarmReceiver tickReceiver = new TickAlarmReceiver();
	Handler handler = new Handler();
	String tag = "OnlineService";
	RemoteCallbackList<PushMessageCallback> callbacks = new RemoteCallbackList<PushMessageCallback>();

	final void broadcastMessage(String type) {
		// beginBroadcast takes a snapshot of the registered callbacks and must be paired with
		// finishBroadcast before another broadcast starts; RemoteCallbackList drops callbacks
		// whose process has died.
		final int count = callbacks.beginBroadcast();
		Log.i(tag, "mCallbacks.beginBroadcast() is " + count);
		for (int i = 0; i < count; i++) {
			try {
				PushMessageCallback cb = callbacks.getBroadcastItem(i);
				cb.onMessage(type);
			} catch (RemoteException e) {
				Log.e(tag, "", e);
			}
		}
		callbacks.finishBroadcast();
	}

	private DataCallback serviceListener = new ServiceListener(this);
	private PushMessageServiceStub binder = new OnlineBinder(this);
	Handler aliveHandler = new AliveHandler(this);

	private void refresh() {
	}

	PushCountReceiver reduceReceiver = new PushCountReceiver(this);

	private void registerPushReceiver() {
		// Listens for the PushMsgReduce action; it must be unregistered exactly once, which
		// onDestroy does.
		IntentFilter pushCountFilter = new IntentFilter("PushMsgReduce");
		registerReceiver(reduceReceiver, pushCountFilter);
	}

	private void unregisterPushReceiver() {
		unregisterReceiver(reduceReceiver);
	}

	/**
	 * Stops any current client, ignoring its errors, then builds a new one from the application's
	 * device id; any failure during setup is shown as a long toast carrying the exception message.
	 */
	protected void restartPushClient() {
		if (pushClient != null) {
			try {
				pushClient.f();
			} catch (Exception e) {
			}
		}
		try {
			MyApplication app = (MyApplication) getApplication();
			byte[] device = NetworkUtils.toDeviceToken(app.getDeviceUuid());
			PushClient nc = new PushClient(this, device, 1, "notify-host.example", 9966);
			// Stored before a and e run, so a client that fails while starting is still stopped on
			// the next restart or in onDestroy.
			pushClient = nc;
			nc.a(50);
			nc.e();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "操作失败：" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Does nothing when the lock was never created or is not held, so PushClient.b() can call it
	 * after any tick.
	 */
	protected void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, and
	 * setRepeating replaces an alarm already set for it, so repeat calls do not stack alarms. The
	 * first fire is immediate and later ones come every 5 * 60 * 1000 = 300000 ms, waking the
	 * device.
	 */
	protected void scheduleTickAlarm() {

		AlarmManager service = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this,
				TickAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		service.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 5* 60 * 1000, alarmIntent);
	}

	/**
	 * Clears only notification id 0; ServiceListener posts each notification under its message
	 * type as the id.
	 */
	protected void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(0);
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.d(tag, tag + " ====== " + "onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		scheduleTickAlarm();
		LogUtils.d(tag, tag + " ====== " + "onCreate");
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// The partial wake lock keeps the CPU running with the screen off; it is taken on TICK or
		// RESET and released through PushClient.b().
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"OnlineService");
		restartPushClient();
		messageDao = new PushMessageDao(this);
		// The helper reports fetched messages to serviceListener, which broadcasts them and posts
		// notifications.
		messageManager = PushMessageHelper.init(this, serviceListener);
		refresh();
		registerPushReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		cancelNotification();
		releaseWakeLock();
		unregisterPushReceiver();
		if (pushClient != null) {
			try {
				pushClient.f();
			} catch (Exception e) {
			}
		}
		LogUtils.d(tag, tag + " ====== " + "onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system recreates the sticky service after killing it, and
		// then no command runs.
		if (intent != null) {
			String cmd = intent.getStringExtra("CMD");
			// A missing CMD becomes the empty string, so the equals checks below match nothing and
			// never see null.
			cmd = cmd == null ? "" : cmd;
			// Wake locks are reference counted by default, so acquiring only when the lock is free
			// keeps a single release in b() enough to let it go.
			if (cmd.equals("TICK") && wakeLock != null && !wakeLock.isHeld()) {
				wakeLock.acquire();
			}
			if (cmd.equals("RESET")) {
				if (wakeLock != null && !wakeLock.isHeld()) {
					wakeLock.acquire();
				}
				// Drops the old connection and opens a new one.
				restartPushClient();
				refresh();
			}
			if (cmd.equals("TOAST")) {
				String txt = intent.getStringExtra("TEXT");
				// Missing or blank TEXT shows nothing.
				if (txt != null && txt.trim().length() != 0) {
					Toast.makeText(this, txt, Toast.LENGTH_LONG).show();
				}
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed, passing a null
		// intent.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtils.d(tag, tag + " ====== " + "onUnbind");
		return super.onUnbind(intent);
	}

}
