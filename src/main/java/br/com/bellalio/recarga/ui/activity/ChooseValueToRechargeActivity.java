/*
 * Shows the grid of recharge values for one number. startInstance packs the msisdn, the
 * add-to-my-numbers flag and the values aggregation into extras, and loadExtras reads them back
 * into fields. onCreateContainer then passes all three to RechargeValueGridFragment.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeValueGridFragment;

public class ChooseValueToRechargeActivity extends ContainerActivity {

    private String mMsisdn;
    private boolean mAddNumberToMyNumbers;
    private RechargeValuesAggregation mRechargeValues;

    public static void startInstance(Context context, String msisdn, boolean addNumberToMyNumbers, RechargeValuesAggregation rechargeValuesAggregation) {
        Intent intent = new Intent(context, ChooseValueToRechargeActivity.class);

        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        // These three keys must match those in loadExtras character for character; otherwise the
        // field is read as null or false.
        args.putSerializable("ARG_RECHARGE_VALUES", rechargeValuesAggregation);

        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CHOOSE_RECHARGE_VALUE");
        // Extras are loaded before the fragment is built, because its arguments come from the
        // fields filled here.
        loadExtras();
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), RechargeValueGridFragment.newInstance(mMsisdn, mAddNumberToMyNumbers, mRechargeValues));
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
                // getBoolean without a default gives false when the key is absent.
                mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
                mRechargeValues = (RechargeValuesAggregation) extras.getSerializable("ARG_RECHARGE_VALUES");
            }
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_recharge_value;
    }
}
