/*
 * Shows the outcome of a recharge. startInstance packs nine values into intent extras and clears
 * the task. onCreate binds the container, unpacks those extras into fields, wraps the container in
 * a DynamicBox, hands every field to RechargeSuccessFragment, and then loads a banner ad when ads
 * are enabled. Back goes to HomeActivity rather than to earlier screens.
 */
package br.com.bellalio.recarga.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeSuccessFragment;
import br.com.bellalio.recarga.util.AdsWrapper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import mehdi.sakout.dynamicbox.DynamicBox;

public class RechargeSuccessActivity extends BaseActivity {

    @Bind(R.id.linearlayout_container)
    LinearLayout containerLinearLayout;

    /**
     * Created in initializeDynamicBox over containerLinearLayout and null until then, so
     * initializeUi must run after it.
     */
    private DynamicBox mDynamicBox;

    private String mMsisdn;

    private RechargeValue mRechargeValue;
    private CreditCard mCreditCard;
    private String mNsu;
    private String mMessage;
    private boolean mAddNumberToMyNumbers;
    private boolean mIsRegisteredEmail;
    private String mCarrier;
    private boolean mIsSuccess;

    /**
     * Set only when ads are enabled; otherwise it stays null.
     */
    AdView mAdView;

    public static void startInstance(Activity activity, String msisdn, RechargeValue rechargeValue, CreditCard creditCard, String message, boolean addToMyNumbers, String nsu
            , boolean registeredEmail, String carrier, boolean isSuccess) {
        Intent intent = new Intent(activity, RechargeSuccessActivity.class);
        // Clearing the task leaves this as the only screen, so back cannot reach the screens that
        // launched it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        args.putSerializable("ARGS_CREDIT_CARD", creditCard);
        args.putSerializable("ARGS_MESSAGE", message);
        args.putBoolean("ADD_TO_MY_NUMBERS", addToMyNumbers);
        args.putString("ARGS_NSU", nsu);
        args.putBoolean("ARGS_REGISTERED_MAIL", registeredEmail);
        args.putString("ARGS_CARRIER", carrier);
        args.putBoolean("ARGS_RECHARGE_SUCCESS", isSuccess);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        // Order matters: bind assigns containerLinearLayout, which the DynamicBox wraps, and the
        // DynamicBox must exist before initializeUi hides it.
        ButterKnife.bind(this);
        loadExtras();
        initializeDynamicBox(containerLinearLayout);
        initializeUi();
        initAds();
    }

    private void initAds(){
        if(AdsWrapper.isAdsEnabled(this)) {
            mAdView = (AdView) findViewById(R.id.ad_view);
            AdsWrapper.loadBanner(mAdView, this, null);
        }
    }

    private void initializeDynamicBox(LinearLayout container) {
        mDynamicBox = new DynamicBox(this, container);
        mDynamicBox.showLoadingLayout();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without extras, every field keeps its default (null for objects, false for flags),
            // and those defaults are passed to the fragment as is.
            if (extras != null) {
                mMsisdn = extras.getString("ARGS_MSISDN");

                mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
                mCreditCard = (CreditCard) extras.getSerializable("ARGS_CREDIT_CARD");
                // The message was stored with putSerializable and the NSU with putString. Both are
                // read back with getSerializable and a String cast, which works because a String
                // is Serializable and the bundle returns the stored object through either
                // accessor.
                mMessage = (String) extras.getSerializable("ARGS_MESSAGE");
                mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
                mNsu = (String) extras.getSerializable("ARGS_NSU");
                mIsRegisteredEmail = extras.getBoolean("ARGS_REGISTERED_MAIL");
                mCarrier = extras.getString("ARGS_CARRIER");
                mIsSuccess = extras.getBoolean("ARGS_RECHARGE_SUCCESS");
            }
        }
    }

    private void initializeUi() {
        // The loading layout shown at creation is hidden straight away, because all data comes
        // from the extras and nothing is fetched here.
        mDynamicBox.hideAll();

        putFragment(containerLinearLayout, RechargeSuccessFragment.newInstance(mMsisdn, mRechargeValue, mCreditCard, mMessage, mAddNumberToMyNumbers, mNsu
                , mIsRegisteredEmail, mCarrier, mIsSuccess));
    }

    @Override
    public void onBackPressed() {
        HomeActivity.startInstance(this);
    }
}
