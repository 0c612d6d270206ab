/*
 * Wraps the Apptentive SDK: registration, message center, events and push setup. Every method
 * first checks the APPTENTIVE_ENABLED resource string and does nothing unless it equals "true".
 * The push token is fetched from Firebase on a WorkerThread and then handed to Apptentive. Pending
 * and opened push notifications are forwarded to Apptentive as they occur.
 */
package br.com.bellalio.recarga.util;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.workerthread.OnDoInBackgroundListener;
import br.com.bellalio.recarga.util.workerthread.WorkerThread;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import timber.log.Timber;

public class ApptentiveWrapper  {

    public static final String SCREEN_CREATED = "screen_created";
    public static final String RECHARGE_SUCCESS = "recharge_success";

    public static boolean isAppTentiveEnabled(Context context) {
        // The check reads a bundled resource, so it is fixed per build and does not change at
        // runtime.
        return "true".equals(context.getString(R.string.APPTENTIVE_ENABLED));
    }

    public static void init(Application application, String apiKey) {
        if (!isAppTentiveEnabled(application)) return;

        Apptentive.register(application, apiKey);
    }

    public static void setupMessageCenter(final Context context, View v) {
        if (!isAppTentiveEnabled(context)) return;

        // The view is shown with a click handler only while the message center is available.
        // Otherwise it is hidden with GONE, so it takes no space.
        if (Apptentive.canShowMessageCenter()) {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showMessageCenter(context);
                }
            });
        } else {
            v.setVisibility(View.GONE);
        }
    }

    public static void showMessageCenter(Context context) {
        if (!isAppTentiveEnabled(context)) return;

        if (Apptentive.canShowMessageCenter()) {
            Apptentive.showMessageCenter(context);
        }
    }

    public static void event(Context context, String event) {
        if (!isAppTentiveEnabled(context)) return;

        Apptentive.engage(context, event);
    }

    public static void setupPushDirectlyFromApptentive(final Context context) {
        if (!isAppTentiveEnabled(context)) return;

        // FirebaseInstanceId.getToken blocks while it fetches the token, so it runs off the
        // calling thread.
        new WorkerThread.Builder().onDoInBackgroundListener(new OnDoInBackgroundListener() {
            @Override
            public void onDoInBackground() {
                setupPushManually(context);
            }
        }).build().execute();
    }

    private static void setupPushManually(Context context) {
        if (!isAppTentiveEnabled(context)) return;

        final FirebaseInstanceId firebase = FirebaseInstanceId.getInstance();
        // An IOException from the token fetch is only logged, and Apptentive is then left without
        // a push token.
        try {
            final String senderId = context.getString(R.string.gcm_defaultSenderId);
            String token = firebase.getToken(senderId, "FCM");
            Apptentive.setPushNotificationIntegration(0, token);
        } catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    public static void setupPendingPush(Bundle data, Context context) {
        if (!isAppTentiveEnabled(context)) return;

        Apptentive.setPendingPushNotification(data);
    }

    public static void setupPushNotification(Context context, boolean hasFocus) {
        if (!isAppTentiveEnabled(context)) return;

            // The opened notification is handed over only when the window has focus.
            if (hasFocus) {
                Apptentive.handleOpenedPushNotification(context);
            }
    }
}
