/*
 * Shows the recharge history in the container layout, or an empty-state view when
 * RechargeHistoryCache holds no entries, and prepares an interstitial ad when ads are enabled.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.RechargeHistoryCache;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeHistoryListFragment;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.DynamicBoxUtils;

import com.google.android.gms.ads.InterstitialAd;

public class RechargeHistoryActivity extends ContainerActivity {
	private InterstitialAd mInterstitialAd;

	/* methods */
	public static void startInstance(Context context){
		final Intent intent = new Intent(context, RechargeHistoryActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreateContainer() {
		sendToAnalytics("RECHARGE_HISTORY");
		initializeUi();
	}

	/**
	 * Only builds and loads the interstitial, with a null listener. With ads disabled,
	 * mInterstitialAd stays null.
	 */
	private void initAds(){
		if(AdsWrapper.isAdsEnabled(this)) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.recharge_history_list_intersticial_ad_id));
			AdsWrapper.loadInterstitial(mInterstitialAd, this, null);
		}
	}

	private void initializeUi(){
		initAds();
		// The choice rests entirely on the cached list. No request is made here, so the screen
		// shows only what the cache held when it opened: the list fragment when there is at least
		// one entry, otherwise the empty-list title and message.
		if(!RechargeHistoryCache.getInstance().get().isEmpty()){
			getDynamicBox().hideAll();

			putFragment(getContainerLinearLayout(), RechargeHistoryListFragment.newInstance());
		} else {
			DynamicBoxUtils.showEmptyListView(this,
					getDynamicBox(),
					R.string.label_recharge_history_list_empty_title,
					R.string.label_recharge_history_list_empty_message);
		}
	}

	@Override
	public int getToolbarTitle() {
		return R.string.label_recharge_history;
	}
}
