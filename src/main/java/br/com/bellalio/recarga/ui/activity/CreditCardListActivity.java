/*
 * Lists the stored credit cards, or shows an empty-state view when CreditCardCache has none.
 * onCreateContainer logs the analytics tag and calls initializeUi, which first prepares the
 * interstitial ad and then picks the branch from the cache contents.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.CreditCardListFragment;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.DynamicBoxUtils;

import com.google.android.gms.ads.InterstitialAd;

public class CreditCardListActivity extends ContainerActivity {

    private InterstitialAd mInterstitialAd;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, CreditCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CREDIT_CARD_LIST");
        initializeUi();
    }


    private void initializeUi() {
        initAds();

        if (!CreditCardCache.getInstance().get().isEmpty()) {
            getDynamicBox().hideAll();
            putFragment(getContainerLinearLayout(), CreditCardListFragment.newInstance());
        } else {
            // Only the filled branch calls hideAll; here DynamicBoxUtils shows the empty-list view
            // with its title and message resources instead.
            DynamicBoxUtils.showEmptyListView(this, getDynamicBox(), R.string.label_credit_card_list_empty_title, R.string.label_credit_card_list_empty_message);
        }
    }

    private void initAds() {
        // The ad is created and loaded only when AdsWrapper reports ads as enabled; otherwise
        // mInterstitialAd stays null.
        if (AdsWrapper.isAdsEnabled(this)) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.credit_card_list_intersticial_ad_id));
            AdsWrapper.loadInterstitial(mInterstitialAd, this, null);
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_my_credit_cards;
    }
}
