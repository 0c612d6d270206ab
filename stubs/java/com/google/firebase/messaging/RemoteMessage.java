package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by a registry): the sender and the data of a push. */
public class RemoteMessage {

    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    public String getFrom() {
        return mBundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mBundle.keySet()) {
            // Only "from" is dropped here; FCM also leaves its own google. and gcm. keys out of
            // getData.
            if (!key.equals("from")) {
                data.put(key, String.valueOf(mBundle.get(key)));
            }
        }
        return data;
    }
}
