package net.brivivia.steve.randomkeypinunlock.listener;

import static com.green.banana.app.lockscreenpassword.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;
import com.green.banana.app.lockscreenpassword.passcode.UnlockPassCodeIMGActivity;
import com.green.banana.app.lockscreenpassword.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test is a new process: the receiver's process-wide call listener starts unset.
        Field listener = LockScreenReceiver.class.getDeclaredField("phoneStateListener");
        listener.setAccessible(true);
        listener.set(null, null);
    }

    private void lock(boolean on, String password) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("service_enabled", on).commit();
        app.getSharedPreferences(MainPreferenceActivity.prefsName, 0).edit().putString("password", password).commit();
    }

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void serviceShowsLockAtScreenOffUntilStopped() {
        lock(true, "1234");
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
        assertEquals(34648, shadowOf(service.get()).getLastForegroundNotificationId());
        assertFalse(shadowOf(service.get().mLock).isEnabled());
        Intent lock = screenOff();
        assertEquals(UnlockPassCodeIMGActivity.class.getName(), name(lock));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        service.destroy();
        assertTrue(shadowOf(service.get().mLock).isEnabled());
        assertNull(screenOff());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(34648));
    }

    @Test
    public void screenOffShowsNothingWithoutPasscodeOrWithLockOff() {
        Robolectric.buildService(LockScreenService.class).create();
        lock(true, "");
        assertNull(screenOff());
        lock(false, "1234");
        assertNull(screenOff());

        // A call ending while the lock is off starts no lock service.
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(app).clearStartedServices();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void rightPasscodeUnlocksWrongOneIsRejected() {
        lock(true, "1234");
        UnlockPassCodeIMGActivity screen = Robolectric.setupActivity(UnlockPassCodeIMGActivity.class);
        assertTrue(Utils.getLockedLastState(app));
        type(screen, "4321");
        assertEquals(app.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        type(screen, "1234");
        assertTrue(screen.isFinishing());
        assertFalse(Utils.getLockedLastState(app));
    }

    @Test
    public void callClosesLockAndStopsServiceThenBothComeBack() {
        lock(true, "1234");
        Robolectric.buildService(LockScreenService.class).create();
        ActivityController<UnlockPassCodeIMGActivity> screen =
                Robolectric.buildActivity(UnlockPassCodeIMGActivity.class, screenOff()).setup();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(screen.get().isFinishing());
        assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStoppedService()));
        screen.destroy();
        shadowOf(app).clearStartedServices();

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(UnlockPassCodeIMGActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
        assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStartedService()));
    }

    @Test
    public void bootStartsServiceAndLockFiveSecondsLater() {
        lock(true, "1234");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(UnlockPassCodeIMGActivity.class.getName(), name(shadowOf(app).getNextStartedActivity()));
        assertNotNull(shadowOf(app).getNextStartedService());
    }
}
