/*
 * Confirmation screen for a recharge. A caller uses one of the startInstance methods to pack the
 * phone number and recharge value into intent extras, and in the long form also the card, two
 * flags and the carrier. The container base class then calls onCreateContainer. That method
 * unpacks the extras into the fields via loadExtras and hands them to RechargeSummaryFragment, or
 * shows the error layout when the number or value is missing. The string keys written by the
 * starters and read in loadExtras must stay identical.
 */
package br.com.bellalio.recarga.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeSummaryFragment;

public class RechargeSummaryActivity extends ContainerActivity {

    private String mMsisdn;
    private RechargeValue mRechargeValue;
    private CreditCard mCreditCard;
    private boolean mNewCreditCard;
    private boolean mAddNumberToMyNumbers;
    private String mCarrier;

    @SuppressWarnings("unused")
    public static void startInstance(final Activity activity,
                                     final String msisdn,
                                     final RechargeValue rechargeValue,
                                     final CreditCard creditCard,
                                     final boolean newCreditCard,
                                     final boolean addNumberToMyNumbers,
                                     final String carrier) {
        Intent intent = new Intent(activity, RechargeSummaryActivity.class);
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        // The card key is written only when a card exists, which is why loadExtras checks
        // containsKey before reading it.
        if (creditCard != null) {
            args.putSerializable("ARGS_CREDIT_CARD", creditCard);
        }
        args.putBoolean("ARGS_NEW_CREDIT_CARD", newCreditCard);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putString("ARGS_CARRIER", carrier);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Short form: no card, flag or carrier extras are written, so loadExtras leaves the card and
     * carrier null and both flags false.
     */
    @SuppressWarnings("unused")
    public static void startInstance(final Activity activity,
                                     final String msisdn,
                                     final RechargeValue rechargeValue) {
        Intent intent = new Intent(activity, RechargeSummaryActivity.class);
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_confirm_recharge;
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("RECHARGE_SUMMARY");
        loadExtras();
        // Either branch ends the loading state that the base class started in
        // initializeDynamicBox.
        if (isValid()) {
            getDynamicBox().hideAll();
            putFragment(getContainerLinearLayout(),
                    RechargeSummaryFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard, mNewCreditCard, mAddNumberToMyNumbers, mCarrier));
        } else {
            getDynamicBox().showExceptionLayout();
        }
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.mMsisdn = extras.getString("ARGS_MSISDN");
                this.mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
                if (extras.containsKey("ARGS_CREDIT_CARD")) {
                    this.mCreditCard = (CreditCard) extras.getSerializable("ARGS_CREDIT_CARD");
                }
                // getBoolean yields false for an absent key, so extras from the short starter read
                // as false for both flags.
                this.mNewCreditCard = extras.getBoolean("ARGS_NEW_CREDIT_CARD");
                this.mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
                this.mCarrier = extras.getString("ARGS_CARRIER");
            }
        }
    }

    /**
     * Only the number and value are checked: an empty or null number, or a null value, fails,
     * while a missing card or carrier still passes.
     */
    private boolean isValid() {
        return TextUtils.isEmpty(mMsisdn) == false
                && mRechargeValue != null;
    }

}
