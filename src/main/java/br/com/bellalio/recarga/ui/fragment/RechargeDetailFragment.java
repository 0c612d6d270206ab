/*
 * Shows one recharge: the money value and, when a phone number was supplied, that number formatted
 * as a phone. Callers build it through newInstance, which stores the inputs in the arguments
 * bundle. onCreateView inflates the layout, binds the views, reads the arguments into fields and
 * then fills the views from those fields, so the order of those three steps matters.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

public class RechargeDetailFragment extends BaseFragment {

    @Bind(R.id.textview_recharge_value) TextView rechargeValueTextView;
    @Bind(R.id.textview_recharge_validity) TextView rechargeValidityTextView;
    @Bind(R.id.textview_recharge_phone_number) TextView rechargePhoneNumberTextView;

    private RechargeValue mRechargeValue;
    private String mMsisdn;

    /**
     * Passing a null number means initializeUi hides the phone number view.
     */
    public static RechargeDetailFragment newInstance(RechargeValue rechargeValue) {
        return newInstance(rechargeValue, null);
    }

    /**
     * Values go into the arguments bundle rather than fields, so the framework can restore them
     * when it recreates the fragment.
     */
    public static RechargeDetailFragment newInstance(RechargeValue rechargeValue, String msisdn) {
        RechargeDetailFragment rechargeDetailFragment = new RechargeDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        args.putString("ARGS_MSISDN", msisdn);
        rechargeDetailFragment.setArguments(args);

        return rechargeDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_detail, container, false);
        // Binding must come before initializeUi, because the text view fields are null until this
        // call.
        ButterKnife.bind(this, view);

        loadArguments();
        initializeUi();

        return view;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // With no arguments both fields stay null: the value text keeps its layout default and the
        // phone view is hidden.
        if (args != null) {
            mRechargeValue = (RechargeValue) args.getSerializable("ARGS_RECHARGE_VALUE");
            mMsisdn = args.getString("ARGS_MSISDN");
        }
    }

    private void initializeUi() {
        if (mRechargeValue != null) {
            rechargeValueTextView.setText(getString(R.string.label_money_value, mRechargeValue.getValue()));
        }

        // isEmpty is true for both null and "", so either one hides the phone view entirely, using
        // GONE so it takes no space.
        if (!TextUtils.isEmpty(mMsisdn)) {
            rechargePhoneNumberTextView.setVisibility(View.VISIBLE);
            rechargePhoneNumberTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        } else {
            rechargePhoneNumberTextView.setVisibility(View.GONE);
        }
    }

}
