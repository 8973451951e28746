package com.green.banana.app.lockscreenpassword.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Overlay permission, stream reading and the lock screen's last state, kept in
 * MainPreferenceActivity.prefsName under "lockedlaststate".
 */
public class Utils {

    /**
     * Below API 23 the permission is granted at install, so this is always true there.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system's overlay-permission screen for this package; the result returns to the
     * activity's onActivityResult with requestCode.
     */
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * True while the lock screen is up, or when it was closed by a call rather than unlocked.
     */
    public static boolean getLockedLastState(Context context) {
        return context.getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE)
                .getBoolean("lockedlaststate", false);
    }

    public static void setLockedLastState(Context context, boolean locked) {
        context.getSharedPreferences(MainPreferenceActivity.prefsName, Context.MODE_PRIVATE).edit()
                .putBoolean("lockedlaststate", locked).commit();
    }
}
