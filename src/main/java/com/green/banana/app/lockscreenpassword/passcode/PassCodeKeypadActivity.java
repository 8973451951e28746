package com.green.banana.app.lockscreenpassword.passcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;

/**
 * The keypad of layout_passcode, shared by the passcode screens and the lock screen. Digits typed
 * so far are shown masked; each full passcode is handed to onPassCodeEntered and the entry starts
 * over.
 */
public abstract class PassCodeKeypadActivity extends Activity {
    static final int PASSCODE_LENGTH = 4;
    TextView titleView;
    private TextView dotsView;
    private String typed = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_passcode);
        titleView = (TextView) findViewById(R.id.passcode_title);
        dotsView = (TextView) findViewById(R.id.passcode_dots);
    }

    /**
     * android:onClick of every key in layout_passcode: the delete key drops the last digit, the
     * others add theirs.
     */
    public void onKeyClick(View key) {
        if (key.getId() == R.id.passcode_delete) {
            if (typed.length() > 0) {
                typed = typed.substring(0, typed.length() - 1);
            }
        } else {
            typed += ((Button) key).getText();
        }
        if (typed.length() == PASSCODE_LENGTH) {
            String passCode = typed;
            typed = "";
            onPassCodeEntered(passCode);
        }
        dotsView.setText(new String(new char[typed.length()]).replace('\0', '*'));
    }

    /**
     * Whether passCode is the one stored as "password" in MainPreferenceActivity.prefsName.
     */
    boolean isStoredPassCode(String passCode) {
        return passCode.equals(getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE)
                .getString("password", null));
    }

    protected abstract void onPassCodeEntered(String passCode);
}
