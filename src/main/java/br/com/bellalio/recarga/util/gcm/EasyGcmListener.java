/*
 * Turns incoming push or local notification bundles into tray notifications or in-app broadcasts,
 * and reports device registration and notification events to a backend. onMessage logs the bundle
 * and passes it to doNotify, which reads the message text and alarm code and drops the message if
 * a notification with that code is already showing. notifyUser then reports the event through
 * NotificationCallbackFacade and either broadcasts the read intent or posts a notification with
 * tap and dismiss PendingIntents. sendRegistrationIdToBackend reads mContext, which in this class
 * only forceSendRegistrationIdToBackend assigns, so registration should go through that method
 * first.
 */
package br.com.bellalio.recarga.util.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.DeviceRegister;
import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.receiver.NotificationDismissBroadcastReceiver;
import br.com.bellalio.recarga.ui.activity.NotificationDetailActivity;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.DeviceInfoUtils;
import br.com.bellalio.recarga.util.NotificationManagerUtil;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.alarmnotification.NotificationCallbackFacade;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Target;

import java.util.UUID;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Easy GCM listener.
 * <p>
 * Easy interface GCM subscribe class
 */
public class EasyGcmListener {

    /**
     * Action set on the read intent, so the same intent works both as the in-app broadcast and as
     * the notification's activity target.
     */
    public static final String ACTION = "ACTION_EASY_GCM_LISTENER";
    /**
     * OS tag sent both in device registration and in local notification reports.
     */
    private static final String DEVICE_OS = "ANDROID";

    private static final int REQUEST_CODE = 7458;

    /**
     * Lazily created by getInstance and then reused for the rest of the process.
     */
    private static EasyGcmListener sInstance;
    /**
     * Cached by getUserKey: the IMEI when readable, otherwise the Android ID; sent as the user key
     * at registration.
     */
    private String mUserKey;
    /**
     * Assigned only by forceSendRegistrationIdToBackend; sendRegistrationIdToBackend uses it for
     * the app id string and the Apptentive setup.
     */
    private Context mContext;
    private Call<NullAggregation> mNGTCallbackRest;
    private Call<Void> mNGTLocalNotificationWarnCall;
    private Target mViewTarget;

    private int mNotificationCounter = 0;
    /**
     * Latest registration call; each registration replaces it, and getConfigurationRestCall
     * exposes it.
     */
    private Call<NullAggregation> mConfigurationRestCall;
    /**
     * Sends the "received" or "local notification created" reports from notifyUser.
     */
    private NotificationCallbackFacade notificationCallbackFacade;

    private AndroidApplication mApplication;

    /**
     * Private so instances come only from getInstance; the application context is used for
     * notifications and the device serial.
     */
    private EasyGcmListener(AndroidApplication application) {
        super();
        mApplication = application;
        notificationCallbackFacade = new NotificationCallbackFacade(new RetrofitUtils(), NullRestCallback.create());
    }

    public static EasyGcmListener getInstance() {
        if (sInstance == null) {
            sInstance = new EasyGcmListener(AndroidApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * Message receiver
     * <p>
     * Internally, this method will call {@link #doNotify} method to build a new notification
     *
     * @param from Message source from
     * @param data Message data
     */
    public void onMessage(String from, Bundle data) {

        logOnMessage(from, data);

        // The comparison is written null-safe, so a null sender counts as remote; the application
        // context is used rather than a caller's context.
        doNotify(mApplication, data, "local".equals(from));
    }

    /**
     * A null or empty token does nothing; otherwise the context is stored and mUserKey is
     * refreshed before sending, so the registration carries a current user key.
     */
    public void forceSendRegistrationIdToBackend(String token, Context context) {
        if (!TextUtils.isEmpty(token)) {
            mContext = context;
            getUserKey(context);
            sendRegistrationIdToBackend(token);
        }
    }

    /**
     * IMEI access may throw SecurityException without the phone permission, and it may also return
     * empty, so both cases fall back to the Android ID; the result is cached in mUserKey as a side
     * effect.
     */
    private String getUserKey(Context context) {
        String userKey;
        try {
            userKey = DeviceInfoUtils.getImei(context);
        } catch (SecurityException e) {
            userKey = DeviceInfoUtils.getAndroidId(context);
        }

        if (TextUtils.isEmpty(userKey)) {
            userKey = DeviceInfoUtils.getAndroidId(context);
        }

        mUserKey = userKey;
        return userKey;
    }

    /**
     * Push token sender
     * <p>
     * This method may be used for force register device token to backend
     *
     * @param token GCM refreshed token
     */
    public void sendRegistrationIdToBackend(String token) {
        Timber.v("### registration id: %s", token);
        if (!TextUtils.isEmpty(token)) {
            // Only SecurityException is caught here, so any other failure while building the
            // request propagates to the caller.
            try {
                DeviceRegister deviceRegister = new DeviceRegister();
                deviceRegister.setApplication(mContext.getString(R.string.PUSH_APP_ID));
                deviceRegister.setDeviceOS(DEVICE_OS);
                deviceRegister.setSerial(DeviceInfoUtils.getAndroidId(mApplication));
                deviceRegister.setToken(token);
                deviceRegister.setUserKey(mUserKey);

                // Enqueued asynchronously; this method returns before the backend answers.
                mConfigurationRestCall = new RestFactory(mApplication).getGcmRest().postDeviceRegister(deviceRegister);
                mConfigurationRestCall.enqueue(new NullRestCallback());
            } catch (SecurityException e) {
                Timber.d("Cannot get IMEI to generate serial and register to NGT");
            }
            // Runs for every non-empty token, even when building the registration threw
            // SecurityException.
            ApptentiveWrapper.setupPushDirectlyFromApptentive(mContext);
        }
    }

    public Call<NullAggregation> getConfigurationRestCall() {
        return mConfigurationRestCall;
    }

    /**
     * The bundle must be non-null because keySet is called on it; each line logs only the value,
     * not its key.
     */
    private void logOnMessage(String from, Bundle bundle) {
        Timber.v("### message from: %s", from);
        Timber.v("### bundle: ");

        for (String key : bundle.keySet()) {
            Timber.v("> %s : ", bundle.get(key));
        }
    }

    /**
     * The action parameter is not read; ACTION is always used. The tracking id is stored under the
     * read extra so the tap or broadcast can be tied back to the event.
     */
    private Intent createOnReadIntent(String title, String message, boolean isLocal, String traking, String action) {

        Intent notificationIntent = new Intent();

        notificationIntent.putExtra("AGS_NOTIFICATION_TITLE", title);
        notificationIntent.putExtra("AGS_NOTIFICATION_MESSAGE", message);
        notificationIntent.putExtra("LOCAL_NOTIFICATION", isLocal);
        notificationIntent.putExtra("READ_TRACKING_ID", traking);
        notificationIntent.setAction(ACTION);

        return notificationIntent;
    }

    /**
     * The notification id is the request code, so notifications with different ids keep separate
     * PendingIntents, and FLAG_CANCEL_CURRENT replaces one with the same id so the newest extras
     * are delivered.
     */
    private PendingIntent createOnReadPendingIntent(Context context, Intent notificationIntent, int mNotificationId) {

        notificationIntent.setClass(context, NotificationDetailActivity.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return PendingIntent.getActivity(context, mNotificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Do notification
     *
     * @param context {@link Context}
     * @param data    Easy GCM data
     */
    public void doNotify(Context context, Bundle data, boolean isLocal) {

        // The title is always the app name. A bundle without an alarm code gives code 0, so two
        // such messages share id 0; while the first is still showing, the second is dropped by the
        // visibility check below.
        String title = context.getString(R.string.app_name);
        String message = EasyGcmUtils.getSimpleNotificationFromBundle(data);
        int requestCode = EasyGcmUtils.getExtraAlarmCode(data);
        NotificationManager notificationManager = NotificationManagerUtil.getNotificationManager(context);
        if (!NotificationManagerUtil.notificationIsVisible(notificationManager, requestCode)) {
            notifyUser(context, data, isLocal, title, message, requestCode, notificationManager);
        }
    }

    private void notifyUser(Context context, Bundle data, boolean isLocal, String title, String message,
                            int requestCode, NotificationManager notificationManager) {
        // An empty tracking id means the backend did not create this notification: a random UUID
        // is made and a "local created" report is sent. A backend id only gets a "received"
        // report. PUSH_APP_ID must parse as an integer here, or Integer.valueOf throws
        // NumberFormatException.
        String trackingId = data.getString("TRAKING_ID", "");
        if (TextUtils.isEmpty(trackingId)) {
            trackingId = String.valueOf(UUID.randomUUID());
            NgtLocalNotificationWarn ngtLocalNotificationWarn = new NgtLocalNotificationWarn();
            ngtLocalNotificationWarn.setApplication(Integer.valueOf(context.getString(R.string.PUSH_APP_ID)));
            ngtLocalNotificationWarn.setDeviceOS(DEVICE_OS);
            ngtLocalNotificationWarn.setMessage(message);
            ngtLocalNotificationWarn.setTrackingId(trackingId);
            ngtLocalNotificationWarn.setToken(FirebaseInstanceId.getInstance().getToken());
            ngtLocalNotificationWarn.setUserKey(getUserKey(context));
            ngtLocalNotificationWarn.setDeviceSerial(DeviceInfoUtils.getAndroidId(mApplication));
            notificationCallbackFacade.sendLocalNotificationCreatedCallback(context, ngtLocalNotificationWarn);
        } else {
            notificationCallbackFacade.sendReceivedCallback(context, trackingId);
        }

        Intent notificationIntent = createOnReadIntent(title, message, isLocal, trackingId, ACTION);

        // A remote message that arrives while an activity is visible is delivered as a broadcast
        // instead of a notification; local notifications always go to the tray.
        if (AndroidApplication.isActivityVisible() && !isLocal) {
            context.sendBroadcast(notificationIntent);
        } else {
            PendingIntent contentIntent = createOnReadPendingIntent(context, notificationIntent, requestCode);
            // The backend reports above have already been sent, even when an empty message means
            // no notification is shown.
            if (!TextUtils.isEmpty(message)) {
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setVibrate(new long[]{300L, 300L})
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setColor(ContextCompat.getColor(context, R.color.recarga_color_primary))
                                .setContentIntent(contentIntent)
                                .setDeleteIntent(createOnDismissedIntent(
                                        context,
                                        requestCode,
                                        trackingId, isLocal));
                // The alarm code is the notification id, matching the id used by the visibility
                // check in doNotify and by the tap and dismiss intents.
                notificationManager.notify(requestCode, mBuilder.build());
            } else {
                Timber.e("Mensagem não pode ser nulo ou conter texto vazio.");
            }
        }
    }

    private PendingIntent createOnDismissedIntent(Context context, int notificationId, String trackingId,
                                                  boolean isLocalNotification) {
        Intent intent = new Intent(context, NotificationDismissBroadcastReceiver.class);
        intent.putExtra(NotificationDismissBroadcastReceiver.NOTIFICATION_DISMISS_BROADCAST, notificationId);
        intent.putExtra("DISMISS_TRACKING_ID", trackingId);
        intent.putExtra("LOCAL_NOTIFICATION", isLocalNotification);
        // Uses the notification id as request code so dismiss intents of different notifications
        // do not overwrite each other's extras; FLAG_UPDATE_CURRENT gives a later notification
        // with the same id its own extras.
        return PendingIntent.getBroadcast(context.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
