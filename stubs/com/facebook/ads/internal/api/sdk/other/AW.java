/*
 * Stand-in for a class of the Audience Network SDK that no served version holds: it asks for
 * nothing, so that the settings screen's onCreate goes on.
 */
package com.facebook.ads.internal.api.sdk.other;

import android.app.Activity;

public class AW {
    public static void initPermission(Activity activity) {
    }
}
