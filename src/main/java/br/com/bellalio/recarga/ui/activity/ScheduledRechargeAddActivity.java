/*
 * Opens the screen for creating a scheduled recharge, either prefilled with a number, value and
 * card or empty. onCreateContainer always hides the loading layout and adds
 * ScheduledRechargeAddFragment with whatever loadExtras found. There is no validation, so the
 * fragment receives null arguments when the screen is opened empty.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ScheduledRechargeAddFragment;

public class ScheduledRechargeAddActivity extends ContainerActivity {

    private String mMsisdn;
    private RechargeValue mRechargeValue;
    private CreditCard mCreditCard;

    public static void startInstance(final Context context,
                                     final String msisdn,
                                     final RechargeValue rechargeValue,
                                     final CreditCard creditCard) {
        Intent intent = new Intent(context, ScheduledRechargeAddActivity.class);
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        // Unlike the summary screen, the card is written even when null; getSerializable then
        // returns null, the same as for an absent key.
        args.putSerializable("ARGS_CREDIT_CARD", creditCard);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * No extras at all: getExtras returns null in loadExtras, so every field stays null.
     */
    public static void startInstance(final Context context) {
        Intent intent = new Intent(context, ScheduledRechargeAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_new_scheduled_recharge;
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("SCHEDULED_RECHARGE_ADD");
        // Hidden before the extras are read because this screen has no invalid case to show an
        // error for.
        getDynamicBox().hideAll();
        loadExtras();
        putFragment(getContainerLinearLayout(), ScheduledRechargeAddFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard));
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
                mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
                mCreditCard = (CreditCard) extras.getSerializable("ARGS_CREDIT_CARD");
            }
        }
    }

}
