package com.green.banana.app.lockscreenpassword.passcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Toast;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.CallStateListener;
import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;
import com.green.banana.app.lockscreenpassword.OverlayBlocker;
import com.green.banana.app.lockscreenpassword.util.Utils;

/**
 * The lock screen, shown over the keyguard on the chosen background. The stored passcode closes
 * it; back does nothing. While it is up the last locked state is true, OverlayBlocker holds its
 * overlay and a CallStateListener closes it when a call comes.
 */
public class UnlockPassCodeIMGActivity extends PassCodeKeypadActivity {
    private final OverlayBlocker overlayBlocker = new OverlayBlocker();
    private CallStateListener callStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        titleView.setText(R.string.passcode_unlock);
        Drawable background = loadBackground();
        if (background != null) {
            findViewById(R.id.passcode_root).setBackgroundDrawable(background);
        }
        Utils.setLockedLastState(this, true);
        overlayBlocker.showOverlay(this);
        callStateListener = new CallStateListener(this);
        telephonyManager().listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * The gallery choice ("imagebackground", an index into gallery_backgrounds) comes first, then
     * the device image ("deviceimagebackground": Base64 of its bytes, or below API 19 its URI).
     * Null leaves the layout's plain background.
     */
    private Drawable loadBackground() {
        String image = getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE)
                .getString("imagebackground", "");
        if (!image.isEmpty()) {
            TypedArray backgrounds = getResources().obtainTypedArray(R.array.gallery_backgrounds);
            Drawable drawable = backgrounds.getDrawable(Integer.parseInt(image));
            backgrounds.recycle();
            return drawable;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceImage = prefs.getString("deviceimagebackground", "");
        if (deviceImage.isEmpty()) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT < 19) {
                return Drawable.createFromStream(getContentResolver().openInputStream(Uri.parse(deviceImage)), null);
            }
            byte[] bytes = Base64.decode(deviceImage, Base64.DEFAULT);
            return new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private TelephonyManager telephonyManager() {
        return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected void onPassCodeEntered(String passCode) {
        if (isStoredPassCode(passCode)) {
            Utils.setLockedLastState(this, false);
            overlayBlocker.dismissOverlay();
            finish();
        } else {
            Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        overlayBlocker.dismissOverlay();
        telephonyManager().listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
}
