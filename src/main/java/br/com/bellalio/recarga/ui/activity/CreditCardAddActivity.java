/*
 * Hosts CreditCardAddFragment and hands it the recharge context it was started with.
 * startForResultFragmentInstance passes only the msisdn with ARGS_START_FOR_RESULT true and starts
 * for a result with REQUEST_CODE_FOR_RESULT. startInstance passes the msisdn, recharge value,
 * add-to-my-numbers flag and carrier. loadExtras reads all five values, so whichever entry point
 * was used leaves the rest at null or false.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.CreditCardAddFragment;

import com.mikepenz.materialize.util.KeyboardUtil;

import java.io.Serializable;

public class CreditCardAddActivity extends ContainerActivity {

    /**
     * The calling fragment's onActivityResult receives this code back, which tells it the result
     * came from this screen.
     */
    public static final int REQUEST_CODE_FOR_RESULT = 715;
    public static final String RETURN_CREDIT_CARD = "RETURN_CREDIT_CARD";

    private String mMsisdn;
    private boolean mStartForResult;
    private RechargeValue mRechargeValue;
    private boolean mAddNumberToMyNumbers;
    private String mCarrier;

    public static void startForResultFragmentInstance(Fragment fragment, String msisdn) {
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putBoolean("ARGS_START_FOR_RESULT", true);
        Intent intent = new Intent(fragment.getContext(), CreditCardAddActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, REQUEST_CODE_FOR_RESULT);
    }

    public static void startInstance(Context context, String msisdn, RechargeValue rechargeValue, boolean addNumberToMyNumbers, String carrier) {
        Intent intent = new Intent(context, CreditCardAddActivity.class);

        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putString("ARGS_CARRIER", carrier);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("CREDIT_CARD_ADD");
        loadExtras();
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), CreditCardAddFragment.newInstance(mMsisdn, mRechargeValue, mStartForResult, mAddNumberToMyNumbers, mCarrier));
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_choose_credit_card;
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");
                // The value is cast only when present; the for-result entry sends none, which
                // leaves mRechargeValue null.
                Serializable rechargeValue = extras.getSerializable("ARGS_RECHARGE_VALUE");
                if (rechargeValue != null) {
                    mRechargeValue = (RechargeValue) rechargeValue;
                }
                // Explicit false defaults cover startInstance, which never sets the for-result
                // flag, and the widget launch, which sets neither flag.
                mStartForResult = extras.getBoolean("ARGS_START_FOR_RESULT", false);
                mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS", false);
                mCarrier = extras.getString("ARGS_CARRIER");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling, so it does not stay open once
        // the screen is left.
        KeyboardUtil.hideKeyboard(this);
        super.onBackPressed();
    }
}
