package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served by a registry): the ad callbacks. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
