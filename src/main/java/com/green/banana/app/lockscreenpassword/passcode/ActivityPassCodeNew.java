package com.green.banana.app.lockscreenpassword.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.green.b.app.lockscreenpassword.R;
import com.green.banana.app.lockscreenpassword.MainPreferenceActivity;
import com.green.banana.app.lockscreenpassword.SavingConfigActivity;

/**
 * Creates a passcode: typed once, then again to confirm. When both match it is stored as
 * "password" in MainPreferenceActivity.prefsName, the lock is turned on and the saving screen
 * shows.
 */
public class ActivityPassCodeNew extends PassCodeKeypadActivity {
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.passcode_new);
    }

    @Override
    protected void onPassCodeEntered(String passCode) {
        if (firstEntry == null) {
            firstEntry = passCode;
            titleView.setText(R.string.passcode_confirm);
        } else if (!firstEntry.equals(passCode)) {
            // A differing confirmation starts the screen over.
            firstEntry = null;
            titleView.setText(R.string.passcode_new);
            Toast.makeText(this, R.string.passcode_mismatch, Toast.LENGTH_SHORT).show();
        } else {
            getSharedPreferences(MainPreferenceActivity.prefsName, MODE_PRIVATE).edit()
                    .putString("password", passCode).commit();
            if (MainPreferenceActivity.getInstance() != null) {
                MainPreferenceActivity.getInstance().enableLockService();
            }
            startActivity(new Intent(this, SavingConfigActivity.class));
            finish();
        }
    }
}
