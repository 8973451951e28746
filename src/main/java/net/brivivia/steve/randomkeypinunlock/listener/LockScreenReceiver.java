/*
 * Responds to screen-off and boot broadcasts by showing the passcode unlock activity and starting
 * LockScreenService, and keeps that service off during phone calls. Screen-off goes straight to
 * startUnlockScreen. Boot waits five seconds, then, if the service_enabled preference is true,
 * starts the service and the unlock screen. The first onReceive in the process registers one
 * static CallStateListener, which stops the service while the phone rings or is off-hook and
 * starts it again when idle. The context field is set in onReceive, and the listener and the
 * service helpers rely on it.
 */
package net.brivivia.steve.randomkeypinunlock.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;
import com.green.banana.app.lockscreenpassword.passcode.UnlockPassCodeIMGActivity;
import com.green.banana.app.lockscreenpassword.util.Utils;

public class LockScreenReceiver extends BroadcastReceiver {
	public static String CUSTOM_INTENT_ACTION = "receiver.lockscreen.receiver.CUSTOM_INTENT";
	Context context;
	private SharedPreferences prefs;
	/**
	 * Static and created once, so the listener belongs to the first receiver instance and keeps
	 * using that instance's context field.
	 */
	private static CallStateListener phoneStateListener;


	/**
	 * Opens UnlockPassCodeIMGActivity only when service_enabled is true and a non-empty password
	 * is stored under prefsName; otherwise it does nothing. Both typelock branches lead to the
	 * same activity.
	 */
	private void startUnlockScreen(Context context){

		boolean isPasswordEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service_enabled", false);
		if(!isPasswordEnabled) return;

		System.out.print("LockScreenReceiver ->startUnlockScreen: if(service_enabled)");
		prefs = context.getSharedPreferences(MainPreferenceActivity.lockPrefsName, Context.MODE_PRIVATE);
		Intent intent = null;
		if (prefs.getString("typelock", "").equals("3")) {
			String password = context.getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE).getString("password", null);
			if (password != null && !password.equalsIgnoreCase("")) {
				intent = new Intent(context, UnlockPassCodeIMGActivity.class);
			}
		} else {
			String password = context.getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE).getString("password", null);
			if (password != null && !password.equalsIgnoreCase("")) {
				intent = new Intent(context, UnlockPassCodeIMGActivity.class);
			}
		}

		if (intent != null) {
			// NEW_TASK is required because the activity is started from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}


	/**
	 * Depends on the context field, so it must not run before onReceive has set it.
	 */
	public void stopLockService(){
		Intent svc = new Intent(context, LockScreenService.class);
		context.stopService(svc);
	}

	public void startLockService(){
		Intent svc = new Intent(context, LockScreenService.class);
		// From Android O on, a background start needs startForegroundService, and
		// LockScreenService then calls startForeground in showForegroundNotification.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			context.startForegroundService(svc);
		} else {
			context.startService(svc);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("LockScreenReceiver", "onReceive");
		this.context = context;
		prefs = context.getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			startUnlockScreen(context);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// Posts to the looper of the receiving thread; the 5000 ms delay defers the service
			// start and unlock screen after boot.
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				public void run() {

					// Read when the runnable runs, five seconds later, not when the broadcast
					// arrived.
					boolean isPasswordEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service_enabled", false);

					try{
						System.out.print("LockScreenReceiver: service_enabled" + isPasswordEnabled);
					}catch (Exception e){ e.printStackTrace();}

					if (isPasswordEnabled) {
						System.out.print("LockScreenReceiver: if (service_enabled)");
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
							context.startForegroundService(new Intent(context, LockScreenService.class));
						} else {
							context.startService(new Intent(context, LockScreenService.class));
						}
						System.out.print("LockScreenReceiver: context.startService");
						startUnlockScreen(context);
						System.out.print("LockScreenReceiver: startUnlockScreen");
					}
				}
			};
			handler.postDelayed(r, 5000);
		}

		// Registers only once per process, even though each broadcast may create a new receiver
		// instance.
		if (phoneStateListener == null) {
			phoneStateListener = new CallStateListener();
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
				case TelephonyManager.CALL_STATE_OFFHOOK:
					// Stopping the service runs its onDestroy, which re-enables the system
					// keyguard for the call.
					stopLockService();
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// The unlock screen is shown again only when Utils.getLockedLastState returns
					// true.
					if (Utils.getLockedLastState(context)){
						startUnlockScreen(context);
					}
				// IDLE falls through to here, so the service is started again after the unlock
				// screen is shown, while the lock is turned on.
				default:
					if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service_enabled", false))
						startLockService();
					break;
			}
		}
	}



}
