package com.green.banana.app.lockscreenpassword;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.green.b.app.lockscreenpassword.R;

/**
 * Holds at most one invisible system-alert dialog that consumes all touches. showOverlay does
 * nothing while one exists; dismissOverlay clears it so the next call creates a new one.
 */
public class OverlayBlocker {

    private static class OverlayDialog extends AlertDialog {

        public OverlayDialog(Activity activity) {
            super(activity, R.style.OverlayDialog);

            // Get the Window object and set the attributes to that window.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // TYPE_SYSTEM_ALERT requires overlay permission.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            params.dimAmount = 0;

            // Zero size and no dimming keep the window invisible.
            params.width = 0;
            params.height = 0;
            params.gravity = Gravity.BOTTOM;

            getWindow().setAttributes(params);

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    0xFFFFFF);

            setOwnerActivity(activity);

            // Not cancellable, so back does not close it.
            setCancelable(false);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            // Every touch is reported as handled, so none reach other views.
            return true;
        }

        @Override
        protected final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            FrameLayout lay = new FrameLayout(getContext());
            lay.setBackgroundColor(Color.TRANSPARENT);
            setContentView(lay);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Reapplied on each focus gain so the navigation bar stays hidden.
            if (hasFocus) {

                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                getWindow().getDecorView().setSystemUiVisibility(8);
            }
            super.onWindowFocusChanged(hasFocus);
        }

    }

    private OverlayDialog overlayDialog;

    public void dismissOverlay() {
        if (overlayDialog != null) {
            overlayDialog.dismiss();
            overlayDialog = null;
        }
    }

    public void showOverlay(Activity activity) {
        if (overlayDialog == null) {
            overlayDialog = new OverlayDialog(activity);
            overlayDialog.show();
        }
    }
}
