package com.green.banana.app.lockscreenpassword;

import static com.green.banana.app.lockscreenpassword.TestScreens.clickPreference;
import static com.green.banana.app.lockscreenpassword.TestScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.green.banana.app.lockscreenpassword.gallery.GalleryBackground;
import com.green.banana.app.lockscreenpassword.passcode.ActivityPassCodeNew;

import net.brivivia.steve.randomkeypinunlock.listener.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainPreferenceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsPreferencesUnderToolbarAndAsksForOverlayPermission() {
        MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);

        ListView list = activity.getListView();
        assertEquals(4, list.getAdapter().getCount());
        AppBarLayout bar = find(activity.getWindow().getDecorView(), AppBarLayout.class);
        assertTrue(bar.getChildAt(0) instanceof Toolbar);
        int[] barAt = new int[2], listAt = new int[2];
        bar.getLocationInWindow(barAt);
        list.getLocationInWindow(listAt);
        assertTrue(bar.getHeight() > 0 && barAt[1] + bar.getHeight() <= listAt[1]);
        assertEquals(View.VISIBLE, activity.findViewById(com.green.b.app.lockscreenpassword.R.id.adView).getVisibility());

        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= dialog instanceof MaterialDialog && dialog.isShowing();
        }
        assertTrue(asked);
    }

    @Test
    public void lockToggleStartsAndStopsServiceOrAsksForPasscode() {
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences(MainPreferenceActivity.prefsName, 0).edit().putString("password", "1234").commit();
        MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);

        clickPreference(activity.getListView(), "service_enabled");
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        clickPreference(activity.getListView(), "service_enabled");
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        app.getSharedPreferences(MainPreferenceActivity.prefsName, 0).edit().remove("password").commit();
        clickPreference(activity.getListView(), "service_enabled");
        assertEquals(ActivityPassCodeNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockToggleWithoutPermissionAsksThenResumesOnReturn() {
        MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);
        clickPreference(activity.getListView(), "service_enabled");

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1990, request.requestCode);
        assertFalse(((CheckBoxPreference) activity.findPreference("service_enabled")).isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ActivityPassCodeNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialOpensPendingScreensAndNestedScreenGetsToolbar() {
        ShadowSettings.setCanDrawOverlays(true);
        MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);
        assertNotNull(find(activity.getWindow().getDecorView(), Toolbar.class).getNavigationIcon());

        clickPreference(activity.getListView(), "about");
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Dialog nested = TestScreens.openBackgrounds(activity);
        Toolbar toolbar = find(nested.getWindow().getDecorView(), Toolbar.class);
        assertEquals("Background", toolbar.getTitle().toString());
        clickPreference(find(nested.getWindow().getDecorView(), ListView.class), "background");
        assertEquals(GalleryBackground.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        find(toolbar, ImageButton.class).performClick();
        assertFalse(nested.isShowing());
    }
}
