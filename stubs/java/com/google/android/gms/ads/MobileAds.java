package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served by a registry): initialization does nothing. */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
