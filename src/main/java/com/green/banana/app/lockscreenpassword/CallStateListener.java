package com.green.banana.app.lockscreenpassword;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Closes the given screen when a call rings or goes off-hook, so the call screen is reachable.
 * context must be an Activity, or the cast throws.
 */
public class CallStateListener extends PhoneStateListener {
    Context context;

    public CallStateListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        // The idle state leaves the screen open.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                ((Activity) context).finish();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                ((Activity) context).finish();
                break;
        }
    }
}
