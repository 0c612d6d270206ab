package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics (not served by a registry): hands out trackers that send nowhere. */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        // configResId is ignored here; Google Analytics reads the tracker's settings from that XML
        // resource.
        return new Tracker();
    }
}
