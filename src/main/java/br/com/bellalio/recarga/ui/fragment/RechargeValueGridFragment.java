/*
 * Shows a phone number, a vertical list of recharge values and an optional promotion banner, all
 * driven by the fragment arguments and cached data. newInstance stores the number, a flag and the
 * aggregation in a Bundle. onCreateView binds the views, reads the arguments back and runs
 * refreshUi, and onResume runs refreshUi again. Tapping an active value opens the card-add screen
 * when no card is cached. Otherwise it opens the summary screen with the first cached card, unless
 * the number's DDD is blocked.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.adapter.RechargeValueGridAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RechargeValueGridFragment extends BaseFragment {

    private String mMsisdn;
    private ArrayList<RechargeValue> mRechargeValues;

    @Bind(R.id.fragment_recharge_values_msisdn) TextView mMsisdnTextView;
    @Bind(R.id.fragment_recharge_values_listview) RecyclerView mRechargeValueListView;
    @Bind(R.id.imageview_banner)ImageView bannerImageView;

    private RechargeValuesAggregation mRechargeValuesAggregation;
    private boolean mAddNumberToMyNumbers;

    /**
     * The three Bundle keys must match the ones read in loadArguments, and the aggregation must be
     * Serializable to be stored under its key.
     */
    public static RechargeValueGridFragment newInstance(final String msisdn,
                                                          boolean addNumberToMyNumbers,
                                                          RechargeValuesAggregation rechargeValuesAggregation) {
        final RechargeValueGridFragment fragment = new RechargeValueGridFragment();

        final Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putSerializable("ARG_RECHARGE_VALUES", rechargeValuesAggregation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments the three fields keep their defaults: a null number, a null aggregation
     * and a false flag.
     */
    private void loadArguments() {
        final Bundle extras = this.getArguments();
        if(extras != null) {
            mMsisdn = extras.getString("ARGS_MSISDN");
            mRechargeValuesAggregation = (RechargeValuesAggregation)extras.getSerializable("ARG_RECHARGE_VALUES");
            mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recharge_value_grid, container, false);
        // Binding has to come before refreshUi, which writes into the bound views.
        ButterKnife.bind(this, view);

        this.loadArguments();
        this.refreshUi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs right after the call in onCreateView, so the list gets a
        // second adapter and the banner a second layout listener.
        refreshUi();
    }

    private void refreshUi() {
        mMsisdnTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        mRechargeValues = mRechargeValuesAggregation.getRechargeValueList();

        // Every refresh sets a new LinearLayoutManager and a new adapter, replacing the earlier
        // ones.
        mRechargeValueListView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRechargeValueListView.setHasFixedSize(false);
        // With no fixed size the list re-measures itself when its contents change, and with nested
        // scrolling off it sends no nested scroll events to its parents.
        mRechargeValueListView.setNestedScrollingEnabled(false);
        final RechargeValueGridAdapter adapter = new RechargeValueGridAdapter(getContext(), mRechargeValues);
        adapter.setOnItemClickListener(new RechargeValueGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final RechargeValue rechargeValue, final int position) {
                // Taps on inactive values do nothing.
                if (rechargeValue.isActive()) {
                    // The configuration parameter read here is the DDD list passed to
                    // PhoneUtils.isDddBlocked for this number.
                    final String blockedDdds = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDDS_FOR_RECHARGE_FOR_OTHERS", "");
                    // The card check comes first, so with no cached card the user goes to add one
                    // whatever the number's DDD, with the carrier passed on to that screen.
                    if (CreditCardCache.getInstance().get().isEmpty()) {
                        CreditCardAddActivity.startInstance(getContext(), mMsisdn, rechargeValue, mAddNumberToMyNumbers, mRechargeValuesAggregation.getCarrier());
                    } else if (!PhoneUtils.isDddBlocked(mMsisdn, blockedDdds)) {
                        // numbers with a blocked DDD are silently ignored
                        RechargeSummaryActivity.startInstance(getBaseActivity(), mMsisdn, rechargeValue, CreditCardCache.getInstance().get().get(0), false, mAddNumberToMyNumbers, mRechargeValuesAggregation.getCarrier());
                    }
                }
            }
        });

        mRechargeValueListView.setAdapter(adapter);

        loadBanner();
    }

    /**
     * The banner is shown only when HomeCache has a non-empty URL; otherwise its visibility is
     * left as the layout set it.
     */
    private void loadBanner() {
        final String url = HomeCache.getInstance().get().getPromotionBannerUrl();
        if(!TextUtils.isEmpty(url)){
            bannerImageView.setVisibility(View.VISIBLE);

            // Each refresh adds a listener that loads the banner once, at the first layout pass
            // that gives the view a height, and then removes itself.
            bannerImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // gets called after layout has been done,
                    // so the height of the view is known here

                    if (bannerImageView.getHeight() > 0) {
                        // Removing the listener before loading keeps later layout passes from
                        // loading the image again.
                        bannerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // A width of 0 tells Picasso to scale the image to the view's height while
                        // keeping its aspect ratio.
                        Picasso.with(getContext()).load(url).resize(0,bannerImageView.getHeight()).into(bannerImageView);
                    }

                }
            });
        }
    }
}
