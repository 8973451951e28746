/*
 * Runs as a foreground service that, while alive, disables the system keyguard and listens for
 * screen-off through its own LockScreenReceiver. onCreate posts the foreground notification, takes
 * and disables a keyguard lock, then registers the receiver; onDestroy reverses these steps and
 * cancels the notification. onStartCommand posts the notification again and returns START_STICKY,
 * so the system recreates the service after killing it.
 */
package net.brivivia.steve.randomkeypinunlock.listener;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class LockScreenService extends Service {
	LockScreenReceiver receiver;
	Context context;
	KeyguardManager.KeyguardLock mLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void cancelNotification(Context context) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id as startForeground, so this removes the service's notification.
		mNotificationManager.cancel(34648);
	}

	public void showForegroundNotification() {
		// Below Android O no notification is posted, which matches the plain startService used
		// there.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			String NOTIFICATION_CHANNEL_ID = "Lock_notification_start_service";
			String channelName = "Lock notification service";
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(notificationChannel);
			// Builds with the context field, so it must run after onCreate has assigned it.
			Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
					.setCategory(Notification.CATEGORY_SERVICE).setPriority(NotificationManager.IMPORTANCE_NONE).build();
			startForeground(34648, notification);
		}
	}

	@Override
	public void onCreate() {
		// Assigned before showForegroundNotification because that method reads the context field.
		context = this;
		showForegroundNotification();
		Log.d("LockScreenService", "onCreate");
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Disabling the keyguard lasts until reenableKeyguard is called on this same lock in
		// onDestroy.
		mLock = mKeyGuardManager.newKeyguardLock("IN");
		mLock.disableKeyguard();
		IntentFilter lockFilter = new IntentFilter();
		lockFilter.addAction(Intent.ACTION_SCREEN_OFF);
		receiver = new LockScreenReceiver();
		// Screen-off can only be received by a receiver registered at runtime, so it lives as long
		// as this service.
		registerReceiver(receiver, lockFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		mLock.reenableKeyguard();
		try {
			cancelNotification(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showForegroundNotification();
		Log.d("LockScreenService", "onStartCommand");
		// START_STICKY restarts the service with a null intent after a kill; onStartCommand
		// ignores the intent.
		return START_STICKY;
	}
}
