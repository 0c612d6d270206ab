package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for Apptentive (not served by a registry): no message center, events and pushes go nowhere. */
public class Apptentive {

    /**
     * Ignores the key and sets up nothing; Apptentive's own register starts its SDK.
     */
    public static void register(Application application, String apiKey) {
    }

    public static boolean canShowMessageCenter() {
        return false;
    }

    public static boolean showMessageCenter(Context context) {
        return false;
    }

    public static boolean engage(Context context, String event) {
        return false;
    }

    public static void setPushNotificationIntegration(int pushProvider, String token) {
    }

    public static boolean setPendingPushNotification(Bundle data) {
        return false;
    }

    public static boolean handleOpenedPushNotification(Context context) {
        return false;
    }
}
