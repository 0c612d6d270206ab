/*
 * Reports notification events back to a server through Retrofit calls. Each send method builds a
 * RestFactory from the given context, creates a call and enqueues it asynchronously with the
 * shared restCallback, so results arrive there rather than at the caller. The last call of each
 * kind is kept in a field so that cancelRequests can pass them all to RetrofitUtils for
 * cancellation.
 */
package br.com.bellalio.recarga.util.alarmnotification;

import android.content.Context;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.NgtLocalNotificationWarn;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.network.rest.NGTCallbackRest;
import br.com.bellalio.recarga.util.RetrofitUtils;

import retrofit2.Call;

public class NotificationCallbackFacade {

    private static final String FROM_DEVICE = "DEVICE";

    private static final String RECEIVED_ACTION = "RECEIVED";

    private static final String READ_ACTION = "READ";

    private static final String DISMISS_ACTION = "DISMISS";

    private RetrofitUtils retrofitUtils;

    private RestCallback restCallback;

    /**
     * Each of these fields holds only the most recent call of its kind and stays null until that
     * kind is sent. A second send replaces the reference, so cancelRequests no longer reaches the
     * earlier call.
     */
    private Call localNotificationCall;

    private Call receivedCall;

    private Call readCallback;

    private Call dismissCallback;

    public NotificationCallbackFacade(RetrofitUtils retrofitUtils, RestCallback restCallback) {
        this.retrofitUtils = retrofitUtils;
        this.restCallback = restCallback;
    }

    public void sendLocalNotificationCreatedCallback(Context context, NgtLocalNotificationWarn data) {
        RestFactory restFactory = new RestFactory(context);

        NGTCallbackRest ngtCallbackRest = restFactory.getNgtCallbackRest();

        localNotificationCall = ngtCallbackRest.postCallBackLocal(data);
        localNotificationCall.enqueue(restCallback);

    }

    public void sendReceivedCallback(Context context, String trackingId){
        //Enviando callback
        RestFactory restFactory = new RestFactory(context);
        NGTCallbackRest ngtCallbackRest = restFactory.getNgtCallbackRest();
        // Received events always use the three-argument form, with no device marker.
        receivedCall = ngtCallbackRest.postCallBack(context.getString(R.string.PUSH_APP_ID), RECEIVED_ACTION, trackingId);
        receivedCall.enqueue(restCallback);
    }

    public void sendReadCallback(Context context, String trackingId, boolean isLocal){
        RestFactory restFactory = new RestFactory(context);
        NGTCallbackRest ngtCallbackRest = restFactory.getNgtCallbackRest();
        String appId = context.getString(R.string.PUSH_APP_ID);
        // For local notifications FROM_DEVICE is prepended, which selects the four-argument
        // postCallBack overload.
        if (isLocal)
            readCallback = ngtCallbackRest.postCallBack(FROM_DEVICE, appId, READ_ACTION, trackingId);
        else
            readCallback = ngtCallbackRest.postCallBack(appId, READ_ACTION, trackingId);

        readCallback.enqueue(restCallback);
    }

    public void sendDismissCallback(Context context, String trackingId, boolean isLocal){
        RestFactory restFactory = new RestFactory(context);
        NGTCallbackRest ngtCallbackRest = restFactory.getNgtCallbackRest();
        String appId = context.getString(R.string.PUSH_APP_ID);
        if (isLocal)
            dismissCallback = ngtCallbackRest.postCallBack(FROM_DEVICE, appId, DISMISS_ACTION, trackingId);
        else
            dismissCallback = ngtCallbackRest.postCallBack(appId, DISMISS_ACTION, trackingId);

        dismissCallback.enqueue(restCallback);
    }

    /**
     * May pass null for any kind of call that was never sent.
     */
    public void cancelRequests() {
        retrofitUtils.cancellCalls(localNotificationCall, receivedCall, readCallback, dismissCallback);
    }
}
