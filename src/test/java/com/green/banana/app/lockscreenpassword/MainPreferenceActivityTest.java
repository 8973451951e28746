package com.green.banana.app.lockscreenpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPreferenceActivityTest {

    @Test
    public void launcherShowsPreferencesUnderToolbarAndAsksForOverlayPermission() {
        MainPreferenceActivity activity = Robolectric.setupActivity(MainPreferenceActivity.class);

        ListView list = activity.getListView();
        assertEquals(4, list.getAdapter().getCount());
        View root = activity.getWindow().getDecorView();
        AppBarLayout bar = find(root, AppBarLayout.class);
        assertNotNull(bar);
        assertTrue(bar.getChildAt(0) instanceof Toolbar);
        int[] barAt = new int[2], listAt = new int[2];
        bar.getLocationInWindow(barAt);
        list.getLocationInWindow(listAt);
        assertTrue(barAt[1] + bar.getHeight() <= listAt[1]);

        boolean asked = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= dialog instanceof MaterialDialog && dialog.isShowing();
        }
        assertTrue(asked);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
