/*
 * Stand-in for the maker's own library (not served): keeps the app's package name.
 */
package com.banana.lib;

import android.content.Context;

public class CoreService {
    static String packageName;

    public static void initPackageName(Context context) {
        packageName = context.getPackageName();
    }
}
