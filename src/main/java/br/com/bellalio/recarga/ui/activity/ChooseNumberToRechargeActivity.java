/*
 * Shows the screen for picking which number receives a chosen recharge value. startInstance stores
 * the value under ARGS_RECHARGE_VALUE. onCreateContainer reads it back, then adds a detail
 * fragment and a number-chooser fragment to the same container, and both receive that value.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.ChooseNumberToRechargeFragment;
import br.com.bellalio.recarga.ui.fragment.RechargeDetailFragment;

public class ChooseNumberToRechargeActivity extends ContainerActivity {

    private RechargeValue mRechargeValue;

    public static void startInstance(Context context, RechargeValue rechargeValue) {
        Intent intent = new Intent(context, ChooseNumberToRechargeActivity.class);

        Bundle args = new Bundle();
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHOOSE_NUMBER_TO_RECHARGE");
        // Must run before the fragments are created, since both newInstance calls read
        // mRechargeValue; with no intent or no extras it stays null, and null is passed on.
        loadExtras();
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), RechargeDetailFragment.newInstance(mRechargeValue));
        putFragment(getContainerLinearLayout(), ChooseNumberToRechargeFragment.newInstance(mRechargeValue));
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
            }
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_number_for_recharging;
    }
}
