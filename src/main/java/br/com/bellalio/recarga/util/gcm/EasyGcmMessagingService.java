/*
 * Copies the data map of each incoming Firebase message into a Bundle of strings and passes it,
 * with the sender from getFrom, to the shared EasyGcmListener instance.
 */
package br.com.bellalio.recarga.util.gcm;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Hands every incoming push to the listener.
 */
public class EasyGcmMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        EasyGcmListener.getInstance().onMessage(remoteMessage.getFrom(), data);
    }
}
