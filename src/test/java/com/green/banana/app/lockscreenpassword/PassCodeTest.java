package com.green.banana.app.lockscreenpassword;

import static com.green.banana.app.lockscreenpassword.TestScreens.clickPreference;
import static com.green.banana.app.lockscreenpassword.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.widget.TextView;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.passcode.ActivityPassCodeChange;
import com.green.banana.app.lockscreenpassword.passcode.ActivityPassCodeNew;

import net.brivivia.steve.randomkeypinunlock.listener.LockScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(MainPreferenceActivity.prefsName, 0);
    private MainPreferenceActivity main;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    private <T extends Activity> T openPassCodeScreen(Class<T> expected) {
        main = Robolectric.setupActivity(MainPreferenceActivity.class);
        clickPreference(main.getListView(), "button");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void newPasscodeIsConfirmedStoredAndTurnsLockOn() throws Exception {
        ActivityPassCodeNew screen = openPassCodeScreen(ActivityPassCodeNew.class);
        type(screen, "1234");
        type(screen, "5678");
        assertEquals(app.getString(R.string.passcode_mismatch), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("password", null));

        type(screen, "129<94");
        assertEquals(app.getString(R.string.passcode_confirm), ((TextView) screen.findViewById(R.id.passcode_title)).getText());
        type(screen, "1294");
        assertEquals("1294", prefs.getString("password", null));
        assertTrue(screen.isFinishing());
        assertTrue(((CheckBoxPreference) main.findPreference("service_enabled")).isChecked());
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent saving = shadowOf(app).getNextStartedActivity();
        assertEquals(SavingConfigActivity.class.getName(), saving.getComponent().getClassName());
        Activity savingScreen = Robolectric.buildActivity(SavingConfigActivity.class, saving).setup().get();
        assertFalse(savingScreen.isFinishing());
        Thread.sleep(1000);
        assertTrue(savingScreen.isFinishing());
    }

    @Test
    public void changeChecksCurrentPasscodeBeforeNewOneReplacesIt() {
        prefs.edit().putString("password", "1234").commit();
        ActivityPassCodeChange screen = openPassCodeScreen(ActivityPassCodeChange.class);
        type(screen, "4321");
        assertEquals(app.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
        type(screen, "4321");
        assertEquals("1234", prefs.getString("password", null));

        type(screen, "1234");
        type(screen, "4321");
        type(screen, "4321");
        assertEquals("4321", prefs.getString("password", null));
        assertTrue(screen.isFinishing());
    }
}
