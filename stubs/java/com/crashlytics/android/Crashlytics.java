package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Stand-in for Crashlytics (not served by a registry): reports go to the device log. */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? TAG : tag, message);
    }

    public static void logException(Throwable throwable) {
        // Only logged here; Crashlytics would also send the exception as a non-fatal report.
        Log.e(TAG, "logException", throwable);
    }
}
