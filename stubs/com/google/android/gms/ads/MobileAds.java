/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): there is no ad service
 * to set up, so initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
