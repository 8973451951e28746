package com.green.banana.app.lockscreenpassword.passcode;

import android.os.Bundle;
import android.widget.Toast;

import com.green.b.app.lockscreenpassword.R;

/**
 * Changes the passcode: the current one is checked first, then the new one is made as in
 * ActivityPassCodeNew.
 */
public class ActivityPassCodeChange extends ActivityPassCodeNew {
    private boolean currentChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.passcode_current);
    }

    @Override
    protected void onPassCodeEntered(String passCode) {
        if (currentChecked) {
            super.onPassCodeEntered(passCode);
        } else if (isStoredPassCode(passCode)) {
            currentChecked = true;
            titleView.setText(R.string.passcode_new);
        } else {
            Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
