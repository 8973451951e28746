package com.green.banana.app.lockscreenpassword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.green.b.app.lockscreenpassword.R;

import java.util.ArrayList;

/** Taps as a person would: preference rows, keypad keys. */
public final class TestScreens {

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void clickPreference(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** Opens the nested backgrounds screen and returns its dialog. */
    public static Dialog openBackgrounds(MainPreferenceActivity main) {
        clickPreference(main.getListView(), "backgrounds");
        return ((PreferenceScreen) main.findPreference("backgrounds")).getDialog();
    }

    /** Types on the keypad; '<' is the delete key. */
    public static void type(Activity screen, String keys) {
        View root = screen.getWindow().getDecorView();
        for (char key : keys.toCharArray()) {
            if (key == '<') {
                root.findViewById(R.id.passcode_delete).performClick();
                continue;
            }
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, String.valueOf(key), View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view instanceof Button) {
                    view.performClick();
                    break;
                }
            }
        }
    }
}
