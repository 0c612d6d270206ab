/*
 * Checks that AdsWrapper hands one given AdListener to both a banner AdView and an InterstitialAd,
 * by counting the failure callbacks that listener receives.
 */
package br.com.bellalio.recarga.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsWrapperTest {

    private final Application mApplication = RuntimeEnvironment.getApplication();

    @Test
    public void aGivenListenerHearsTheBannerAndTheInterstitial() {
        // Only the number of error codes is checked, not their values: one is expected per load.
        final List<Integer> heard = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                heard.add(errorCode);
            }
        };

        // The same listener goes to both loads, so both failures must reach the same list.
        AdsWrapper.loadBanner(new AdView(mApplication), mApplication, listener);
        AdsWrapper.loadInterstitial(new InterstitialAd(mApplication), mApplication, listener);

        // The stand-in ads never load, so each load ends in a failure.
        assertEquals(2, heard.size());
    }
}
