package com.google.android.gms.analytics;

import java.util.Map;

/** Stand-in for Google Analytics (not served by a registry): keeps the screen name, sends hits nowhere. */
public class Tracker {

    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
    }
}
