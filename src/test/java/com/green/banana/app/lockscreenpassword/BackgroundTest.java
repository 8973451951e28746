package com.green.banana.app.lockscreenpassword;

import static com.green.banana.app.lockscreenpassword.TestScreens.clickPreference;
import static com.green.banana.app.lockscreenpassword.TestScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.gallery.GalleryBackground;
import com.green.banana.app.lockscreenpassword.passcode.UnlockPassCodeIMGActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainPreferenceActivity main;
    private Dialog backgrounds;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.setupActivity(MainPreferenceActivity.class);
        backgrounds = TestScreens.openBackgrounds(main);
    }

    private int lockScreenColor() {
        Activity lock = Robolectric.setupActivity(UnlockPassCodeIMGActivity.class);
        return ((BitmapDrawable) lock.findViewById(R.id.passcode_root).getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void galleryChoiceIsShownByLockScreen() {
        clickPreference(find(backgrounds.getWindow().getDecorView(), ListView.class), "background");
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(GalleryBackground.class, intent).setup().get();
        ((LinearLayout) gallery.findViewById(R.id.gallery_list)).getChildAt(1).performClick();
        assertEquals(app.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
        assertEquals(0xFF2E7D32, lockScreenColor());
    }

    @Test
    public void pickedDeviceImageReplacesGalleryChoiceOnLockScreen() {
        app.getSharedPreferences(MainPreferenceActivity.prefsName, 0).edit().putString("imagebackground", "0").commit();
        clickPreference(find(backgrounds.getWindow().getDecorView(), ListView.class), "devicebackground");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);

        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(0xFFFF0000, lockScreenColor());
    }
}
