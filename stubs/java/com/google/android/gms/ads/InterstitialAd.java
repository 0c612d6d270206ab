package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served by a registry): an interstitial that never loads here. */
public class InterstitialAd {

    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Fails at once inside loadAd, unlike Google's asynchronous load, so isLoaded always stays
        // false.
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
