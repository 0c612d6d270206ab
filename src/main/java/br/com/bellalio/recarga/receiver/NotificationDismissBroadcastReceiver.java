/*
 * Handles the dismissal of a notification by reading its tracking id and local flag from the
 * intent and sending a dismiss callback through a NotificationCallbackFacade.
 */
package br.com.bellalio.recarga.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;

import timber.log.Timber;

public class NotificationDismissBroadcastReceiver extends BroadcastReceiver {

    public static final String DISMISS_TRACKING_ID = "DISMISS_TRACKING_ID";
    public static final String LOCAL_NOTIFICATION = "LOCAL_NOTIFICATION";
    public static String NOTIFICATION_DISMISS_BROADCAST = "NOTIFICATION_DISMISS_BROADCAST";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Notification dismissed");

        // Missing values fall back to an empty tracking id and isLocal false.
        String trackingId = intent.getExtras().getString(DISMISS_TRACKING_ID, "");
        boolean isLocal = intent.getExtras().getBoolean(LOCAL_NOTIFICATION, false);

        // A new facade with a fresh RetrofitUtils and NullRestCallback is built per broadcast, so
        // nothing is kept between dismissals.
        NotificationCallbackFacade notificationCallbackFacade = new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create());
        notificationCallbackFacade.sendDismissCallback(context, trackingId, isLocal);
    }
}
