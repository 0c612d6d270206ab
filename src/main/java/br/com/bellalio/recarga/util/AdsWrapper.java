/*
 * Helpers for Google Mobile Ads: a feature check, banner and interstitial loading, and a hashed
 * test-device id. isAdsEnabled needs both the ADS_ENABLED resource string and the cached remote
 * configuration to say "true". Both load methods build an empty AdRequest, attach either the
 * caller's listener or a logging one, and then start the load. With the built-in listener, an
 * interstitial shows itself as soon as it has loaded.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class AdsWrapper {

    public static boolean isAdsEnabled(Context context) {
        boolean enabled = false;
        // All three conditions must hold. If the configuration cache is empty, ads stay off. The
        // ADS_ENABLED parameter is looked up with "true" as its second argument and must equal
        // "true".
        if ("true".equals(context.getString(R.string.ADS_ENABLED))
                && ConfigurationCache.getInstance().get() != null
                && "true".equals(ConfigurationCache.getInstance().get().getParameterValueByKey("ADS_ENABLED","true"))) {
            enabled = true;
        }
        return enabled;
    }

    public static void loadBanner(final AdView adView, final Context context, AdListener adListener) {
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        final AdRequest adRequest = adRequestBuilder.build();
        // A given listener is attached as it is; without one, the built-in logging listener is set.
        if (adListener == null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("Ad loaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Timber.e("Ad failed to load");
                }
            });
        } else {
            adView.setAdListener(adListener);
        }
        // The listener is attached before loadAd so it receives the result of this request.
        adView.loadAd(adRequest);
    }

    public static void loadInterstitial(final InterstitialAd adView, final Context context, AdListener adListener) {
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        final AdRequest adRequest = adRequestBuilder.build();
        // When the caller supplies a listener, nothing shows the interstitial automatically, and
        // the caller must call showInterstitial from onAdLoaded.
        if (adListener == null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown from the load callback, because showInterstitial does
                    // nothing unless isLoaded() is true.
                    AdsWrapper.showInterstitial(adView);
                    Timber.d("Ad loaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Timber.e("Ad failed to load");
                }
            });
        } else {
            adView.setAdListener(adListener);
        }
        adView.loadAd(adRequest);
    }

    public static void showInterstitial(InterstitialAd interstitialAd) {
        // A null or not-yet-loaded interstitial only logs an error and is never shown.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Timber.e("Error loading banner");
        }
    }

    public static String getTestDeviceId(Context context) {
        String android_id = DeviceInfoUtils.getAndroidId(context);
        // The hash is upper-cased, so the id uses the characters 0-9 and A-F.
        String deviceId = md5(android_id).toUpperCase();
        return deviceId;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. If the
     * MD5 algorithm is unavailable, it returns an empty string.
     */
    private final static String md5(final String s) {
        String str = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1
                // becomes 255, which is "ff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values so each byte takes exactly two characters. For example,
                // 0x0A gives "a", which becomes "0a", and a 16-byte digest gives 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            str = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Timber.e("error getting md5");
        }
        return str;
    }
}
