package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

/** Stand-in for Firebase Instance ID (not served by a registry): one push token for this process. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A new random token for each process; Firebase keeps the same token across restarts.
     */
    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return mToken;
    }
}
