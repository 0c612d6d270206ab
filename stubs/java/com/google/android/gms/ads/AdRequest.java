package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served by a registry): a request that carries nothing. */
public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
