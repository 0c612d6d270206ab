/*
 * Shows a recharge summary for a phone number and amount, lets the user pick or add a credit card,
 * flips the card from front to back to collect a three-digit CVV, and submits the recharge.
 * Submitting first checks READ_PHONE_STATE and then GET_ACCOUNTS; only when both are granted does
 * onPermissionGranted send the request. A 202 answer carries a token and starts two countdown
 * timers, one polling the status endpoint at a configured interval and one driving the seconds
 * shown in a non-cancellable dialog. Success from either the first request or a poll goes through
 * onRechargeSuccess and errors through onRechargeError. The calls, timers and dialog are shared
 * fields, and onDestroy cancels all of them.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeAggregation;
import br.com.bellalio.recarga.model.aggregation.RechargeSuccessAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSuccessActivity;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.KeyboardUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The fragment is its own permission listener, so a denial of either check and the grant of the
 * second check both land in onPermissionDenied and onPermissionGranted here.
 */
public class RechargeSummaryFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    /**
     * View fields are filled by ButterKnife.bind in onCreateView and set to null again by the
     * binder's unbind.
     */
    @Bind(R.id.edittext_phone_number) TextView phoneNumberTextView;
    @Bind(R.id.edittext_recharge_value) TextView rechargeValueTextView;

    @Bind(R.id.textview_credit_card_for_payment_header) TextView creditCardForPaymentHeaderTextView;
    @Bind(R.id.textview_exp_date_header) TextView creditCardExpirationHeaderTextView;

    @Bind(R.id.fragment_recharge_values_msisdn_divider) View serviceValueContainerDivider;
    @Bind(R.id.fragment_recharge_summary_service_value_container) LinearLayout serviceValueContainer;
    @Bind(R.id.fragment_recharge_summary_raw_value_textview) TextView rawValueTextView;
    @Bind(R.id.fragment_recharge_summary_service_value_textview) TextView serviceValueTextView;

    @Bind(R.id.imageview_credit_card_brand) ImageView creditCardBrandImageView;
    @Bind(R.id.textview_credit_card_expiration) TextView creditCardExpirationTextView;
    @Bind(R.id.textview_credit_card_for_payment) TextView creditCardForPaymentTextView;
    @Bind(R.id.fragment_recharge_summary_cvv_info_textview) TextView cvvInfoTextView;
    @Bind(R.id.textview_credit_card_not_found) TextView creditCardNotFoundTextView;
    @Bind(R.id.edittext_cvv_inputlayout) TextInputLayout cvvLayoutTextView;
    @Bind(R.id.edittext_cvv) EditText cvvTextView;
    @Bind(R.id.button_advance) Button adavanceButton;
    @Bind(R.id.button_submit) Button submitButton;
    @Bind(R.id.fragment_choose_number_card_back) CardView cardBack;
    @Bind(R.id.fragment_choose_number_card) CardView cardFront;

    private String mMsisdn;
    private RechargeValue mRechargeValue;
    /**
     * Card used for payment; starts from the arguments and is replaced each time
     * setCreditCardForPayment runs. While it is null, both the advance and submit checks fail.
     */
    private CreditCard mCreditCard;
    /**
     * When true, the card from the arguments is shown with its full number rather than its last
     * four digits.
     */
    private boolean mNewCreditCard;
    private boolean mAddNumberToMyNumbers;

    /**
     * Cards from CreditCardCache, shown in the picker dialog; onItemClick reads the chosen card
     * from this list by position.
     */
    private ArrayList<CreditCard> mCreditCards;

    private DefaultProgressDialog mProgressDialog;
    private Call<RechargeSuccessAggregation> mRechargeRestCall;
    private String mCarrier;

    /**
     * Both timers are created only in showCountdownDialog, so they stay null unless the first
     * request answered 202.
     */
    CountDownTimer pullingTimer, uiTimer;
    /**
     * Token from the 202 answer, sent with every status poll.
     */
    String mRechargeToken;
    private Call<RechargeSuccessAggregation> mRechargeStatusCall;
    Dialog mAlert;

    /**
     * Keys written here must match those read in loadArguments. The card is stored only when
     * non-null, so loadArguments' containsKey check leaves mCreditCard null in that case.
     */
    public static BaseFragment newInstance(String msisdn, RechargeValue rechargeValue, CreditCard creditCard, boolean newCreditCard, boolean addNumberToMyNumbers, String carrier) {
        RechargeSummaryFragment fragment = new RechargeSummaryFragment();

        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);

        if (creditCard != null)
            args.putSerializable("ARGS_CREDIT_CARD", creditCard);

        args.putBoolean("ARGS_NEW_CREDIT_CARD", newCreditCard);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putString("ARGS_CARRIER", carrier);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_summary, container, false);
        ButterKnife.bind(this, view);

        // Order matters: the cache and arguments must be loaded before initializeUi, which reads
        // mMsisdn and mRechargeValue and may open the card picker with mCreditCards straight away.
        loadCache();
        loadArguments();
        initializeUi();
        // Runs after binding because it takes the root of the freshly inflated view.
        super.configKeyboardSize(view.getRootView());

        return view;
    }
    private void loadArguments() {
        Bundle extras = getArguments();

        // Without an arguments bundle every field keeps its default of null or false.
        if (extras != null) {
            mMsisdn = extras.getString("ARGS_MSISDN");
            mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");

            if (extras.containsKey("ARGS_CREDIT_CARD")) {
                mCreditCard = (CreditCard) extras.getSerializable("ARGS_CREDIT_CARD");
            }

            mNewCreditCard = extras.getBoolean("ARGS_NEW_CREDIT_CARD");
            mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
            mCarrier = extras.getString("ARGS_CARRIER");
        }
    }

    private void loadCache() {
        mCreditCards = CreditCardCache.getInstance().get();
    }

    /**
     * Fills the summary and chooses the card state. A card from the arguments is shown with only
     * its last four digits unless it is marked new. With no card, the not-found text shows and the
     * picker opens at once. getView() is still null here because onCreateView has not returned
     * yet, but the picker method does not use its argument.
     */
    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
        phoneNumberTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        rechargeValueTextView.setText(getString(R.string.label_money_value, mRechargeValue.getValue()));

        if (mCreditCard != null) {
            setCreditCardForPayment(mCreditCard, !mNewCreditCard);
        } else {
            creditCardNotFoundTextView.setVisibility(View.VISIBLE);
            creditCardLast4NumbersEditText(getView());
        }

        // Every CVV edit re-runs validateSubmitButton, so the submit button's enabled state
        // follows the field as the user types.
        cvvTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                validateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Both checks run once at the end so the starting button states match whether a card is
        // already set.
        validateAdvanceButton();
        validateSubmitButton();
    }

    /**
     * Shows a card on the front face and makes it the payment card. With only4LastNumbers true,
     * the label and brand come from getLast4Digits; otherwise they come from the full number. That
     * full number must have at least four characters for the substring below to work.
     */
    private void setCreditCardForPayment(CreditCard creditCard, boolean only4LastNumbers) {
        KeyboardUtil.hideKeyboard(getActivity());
        // enableCardFront clears the CVV field, so it has to run before the card's own CVV is
        // copied back below, or that stored CVV would be wiped.
        enableCardFront();

        creditCardNotFoundTextView.setVisibility(View.GONE);

        creditCardForPaymentHeaderTextView.setVisibility(View.VISIBLE);
        creditCardForPaymentTextView.setVisibility(View.VISIBLE);

        creditCardExpirationHeaderTextView.setVisibility(View.VISIBLE);
        creditCardExpirationTextView.setVisibility(View.VISIBLE);

        if (only4LastNumbers) {
            cvvInfoTextView.setText(String.format(getString(R.string.recharge_summary_validation_code_info_label), creditCard.getLast4Digits()));
            creditCardForPaymentTextView.setText(getString(R.string.label_credit_card_last_4_numbers, creditCard.getLast4Digits()));
            CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), creditCard, creditCardBrandImageView);
        } else {
            // The last four characters are taken before the number is reduced to digits, so a
            // formatted number such as "4111 1111 1111 1234" still yields "1234".
            cvvInfoTextView.setText(String.format(getString(R.string.recharge_summary_validation_code_info_label), creditCard.getCardNumber().substring(creditCard.getCardNumber().length() - 4, creditCard.getCardNumber().length())));
            creditCardForPaymentTextView.setText(creditCard.getCardNumber());
            CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), creditCard.getCardNumber(), creditCardBrandImageView);
        }

        String month = String.valueOf(creditCard.getExpirationMonth());
        String year = String.valueOf(creditCard.getExpirationYear());
        // The month is zero-padded and the year keeps everything after its first two characters;
        // month 3 with a four-digit year gives "03/" plus the year's last two digits. A year
        // shorter than three characters makes substring throw.
        creditCardExpirationTextView.setText(String.format("%s/%s", month.length() == 1 ? "0" + month : month, year.substring(2)));

        // Only a non-empty stored CVV is written into the field; setting the text also fires the
        // TextWatcher and re-validates the submit button.
        if (creditCard.getCvv() != null && !TextUtils.isEmpty(creditCard.getCvv())) {
            cvvTextView.setText(creditCard.getCvv());
        }

        // After the display is set, the stored number is reduced to digits. This changes the
        // passed object in place, so a card picked from mCreditCards is changed in that list as
        // well.
        creditCard.setCardNumber(StringFormatUtils.getOnlyNumbers(creditCard.getCardNumber()));
        mCreditCard = creditCard;

        validateAdvanceButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the calls and both timers here keeps a late poll tick or countdown end from
        // sending requests or opening the result screen after the fragment is destroyed.
        RetrofitUtils.executeCancel(mRechargeRestCall, mRechargeStatusCall);

        if (pullingTimer != null) {
            pullingTimer.cancel();
        }

        if (uiTimer != null) {
            uiTimer.cancel();
        }

        if (mAlert != null && mAlert.isShowing()) {
            mAlert.dismiss();
        }
    }

    /**
     * Called on every CVV change. For example, "12" leaves submit disabled, while typing the third
     * digit to make "123" hides the keyboard, plays the Tada animation on the button and enables
     * it.
     */
    private void validateSubmitButton() {
        if (isValidSubmitButton()) {
            KeyboardUtil.hideKeyboard(getActivity());
            YoYo.with(Techniques.Tada).duration(1000).playOn(submitButton);
        }

        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isValidSubmitButton());
    }

    private void validateAdvanceButton() {
        ButtonUtils.setConfirmButtonEnabled(getContext(), adavanceButton, isValidAdvanceButton());
    }

    /**
     * The CVV must be exactly three characters, all digits, and a phone number, value and card
     * must all be present.
     */
    private boolean isValidSubmitButton() {
        return !TextUtils.isEmpty(mMsisdn) && mRechargeValue != null && mCreditCard != null
                && !cvvTextView.getText().toString().isEmpty() && cvvTextView.getText().toString().length() == 3
                && TextUtils.isDigitsOnly(cvvTextView.getText());
    }

    private boolean isValidAdvanceButton() {
        return mCreditCard != null;
    }

    /**
     * The Done key on the CVV keyboard acts as a submit tap. Only that action returns true; any
     * other action returns false and is left to the default handling.
     */
    @OnEditorAction(R.id.edittext_cvv)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitButtonClick();
            result = true;
        }

        return result;
    }

    /**
     * The GET_ACCOUNTS check is chained inside the READ_PHONE_STATE grant, so it is asked only
     * after the first permission is granted. A denial at either step ends in onPermissionDenied.
     */
    @OnClick(R.id.button_submit)
    public void onSubmitButtonClick() {
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(RechargeSummaryFragment.this)
                                .setOnPermissionDeniedListener(RechargeSummaryFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(this)
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    /**
     * Front face: the advance button shows and submit hides. The CVV is cleared, so returning to
     * the front drops any typed code.
     */
    public void enableCardFront() {
        cardFront.setVisibility(View.VISIBLE);
        cardBack.setVisibility(View.GONE);
        adavanceButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);

        KeyboardUtil.hideKeyboard(getActivity());
        cvvTextView.setText("");
    }

    public void enableCardBack() {
        cardBack.setVisibility(View.VISIBLE);
        cardFront.setVisibility(View.GONE);
        adavanceButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);

        // Only an empty CVV pulls focus, opens the keyboard and shakes the input layout; a CVV
        // already filled from the card is left alone.
        if (TextUtils.isEmpty(cvvTextView.getText())) {
            cvvTextView.requestFocus();
            KeyboardUtils.openKeyboard(getContext(), cvvTextView);
            YoYo.with(Techniques.Tada).duration(1000).playOn(cvvLayoutTextView);
        }
    }

    @OnClick(R.id.button_advance)
    public void onAdvanceButtonClick() {
        enableCardBack();
    }

    @Override
    public void onPermissionGranted() {
        // Validity is checked again because the Done key can reach submit even while the submit
        // button is disabled. The progress dialog shown here is dismissed by every outcome of
        // RechargeRestCallback.
        if (isValidSubmitButton()) {
            KeyboardUtil.hideKeyboard(getActivity());
            mProgressDialog.show();
            makeRequest();
        } else {
            SimpleAlertDialog dialog = new SimpleAlertDialog(getContext());
            dialog.show(getString(R.string.dialog_validation_title), getString(R.string.dialog_validation_message));
        }
    }

    @Override
    public void onPermissionDenied() {
        mProgressDialog.dismiss();
    }

    /**
     * The view argument is not used. Adding a card starts CreditCardAddActivity for a result on
     * this fragment, so the new card comes back through onActivityResult.
     */
    @OnClick(R.id.linearlayout_credit_card_last_4_numbers)
    public void creditCardLast4NumbersEditText(View view) {
        KeyboardUtil.hideKeyboard(getActivity());

        CreditCardSpinnerDialog dialog = new CreditCardSpinnerDialog(getContext(), mCreditCards, new CreditCardSpinnerDialog.CreditCardSpinnerDialogListener() {
            @Override
            public void onClickCancelButton(CreditCardSpinnerDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onClickAddCreditCard(CreditCardSpinnerDialog dialog, View view) {
                CreditCardAddActivity.startForResultFragmentInstance(RechargeSummaryFragment.this, mMsisdn);
                dialog.dismiss();
            }

            @Override
            public void onItemClick(CreditCardSpinnerDialog dialog, View view, int position, CreditCard creditCard) {
                // The card is read from mCreditCards by position rather than taken from the
                // callback's creditCard argument, and it is shown with only its last four digits.
                setCreditCardForPayment(mCreditCards.get(position), true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Only an OK result carrying the add-card request code is handled. The returned card is
        // shown with its full number, since it has no last-four value to display.
        if (resultCode == Activity.RESULT_OK) {
            // Result of the add credit card screen
            if (requestCode == CreditCardAddActivity.REQUEST_CODE_FOR_RESULT) {
                Serializable creditCard = result.getExtras().getSerializable("RETURN_CREDIT_CARD");

                if (creditCard != null) {
                    setCreditCardForPayment((CreditCard) creditCard, false);
                }
            }
        }
    }

    private void makeRequest() {
        // The request's msisdn is the number being recharged, while the path argument comes from
        // the customer in CustomerCache.
        RechargeAggregation request = new RechargeAggregation();
        request.setMsisdn(mMsisdn);

        String cvv = cvvTextView.getText().toString();
        if (!TextUtils.isEmpty(cvv)) {
            // The typed CVV is written into mCreditCard itself, so it stays on that object after
            // the request.
            mCreditCard.setCvv(cvv);
        }

        // A card with last-four digits set is sent with an empty card number; a card without them
        // keeps the digits-only number stored by setCreditCardForPayment. This also changes
        // mCreditCard in place.
        if (!TextUtils.isEmpty(mCreditCard.getLast4Digits())) {
            mCreditCard.setCardNumber("");
        }

        request.setCreditCard(mCreditCard);
        request.setRechargeValue(mRechargeValue);

        // Request
        mRechargeRestCall = new RestFactory(getContext()).getRechargeRest().add(CustomerCache.getInstance().get().getMsisdn(), request);

        // Execute
        mRechargeRestCall.enqueue(new RechargeRestCallback());
    }

    /**
     * Reads the polling duration and interval from ConfigurationCache as strings, defaulting to
     * "30" and "5" seconds. Both are parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException.
     */
    private void showCountdownDialog() {
        mAlert = new Dialog(getContext());
        mAlert.setContentView(R.layout.dialog_recharge_countdown);
        // The dialog cannot be cancelled by the user; only the callbacks and onDestroy dismiss it.
        mAlert.setCancelable(false);

        // Timer requests
        int pullingTime = Integer.valueOf(ConfigurationCache.getInstance().get().getParameterValueByKey("RECHARGE_PULLING_TIME", "30"));
        int pullintInterval = Integer.valueOf(ConfigurationCache.getInstance().get().getParameterValueByKey("RECHARGE_PULLING_INTERVAL", "5"));

        // Seconds progress
        final CircularProgressView seconds = (CircularProgressView) mAlert.findViewById(R.id.progress_view);
        seconds.setColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));

        final TextView textSeconds = (TextView) mAlert.findViewById(R.id.dialog_recharge_seconds_textview);

        seconds.setMaxProgress(pullingTime);

        // CountDownTimer ticks once at start() and then about every interval, so the defaults give
        // roughly six polls across 30 seconds. The first tick happens right away, which is why
        // mRechargeToken must be set before this method runs.
        pullingTimer = new CountDownTimer(pullingTime*1000, pullintInterval*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(mRechargeStatusCall != null){
                    // Any poll still in flight is cancelled before a new one is sent, so at most
                    // one status call is pending at a time.
                    RetrofitUtils.executeCancel(mRechargeStatusCall);
                }
                // Request
                mRechargeStatusCall = new RestFactory(getContext()).getRechargeRest().getRechargeStatus(CustomerCache.getInstance().get().getMsisdn(), mRechargeToken);

                // Execute
                mRechargeStatusCall.enqueue(new RechargeStatusCallback());
            }

            // Nothing happens here; the end of the flow is handled by uiTimer, which runs for the
            // same length of time.
            @Override
            public void onFinish() {

            }
        }.start();

        uiTimer = new CountDownTimer(pullingTime*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 29,999 ms left shows as 29 and
                // fills the progress view out of pullingTime.
                seconds.setProgress(millisUntilFinished / 1000);
                textSeconds.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Reached only if no poll answered 200 in time. The last poll is cancelled, and
                // the result screen opens with a fixed message and no NSU.
                RetrofitUtils.executeCancel(mRechargeStatusCall);

                RechargeSuccessActivity.startInstance(getBaseActivity(),
                        mMsisdn,
                        mRechargeValue,
                        mCreditCard,
                        "Não foi possível confirmar sua recarga. Por favor, aguarde um SMS da operadora.",
                        mAddNumberToMyNumbers,
                        null,
                        true,
                        mCarrier,
                        true);
            }
        }.start();

        mAlert.show();
    }

    /**
     * Both the first request (any success except 202) and a 200 status poll end here. The Home
     * data is cached only when present. The status callback stops the timers and the dialog first.
     */
    private void onRechargeSuccess(Response<RechargeSuccessAggregation> response) {
        // The home data is cached only when the body includes it.
        if(response.body().getHome() != null)
            HomeCache.getInstance().set(response.body().getHome());

        KeyboardUtil.hideKeyboard(getActivity());
        // The server's message, getNsu() value and isRegisteredEmail() flag from the body are
        // passed to the result screen.
        RechargeSuccessActivity.startInstance(getBaseActivity(),
                mMsisdn,
                mRechargeValue,
                mCreditCard,
                response.body().getMessage(),
                mAddNumberToMyNumbers,
                response.body().getNsu(),
                response.body().isRegisteredEmail(),
                mCarrier,
                true);
    }

    private void onRechargeError(Response<RechargeSuccessAggregation> response){

        // Each stop is guarded because an error on the first request arrives before any timer or
        // countdown dialog exists, while an error during polling must end the countdown.
        if(pullingTimer != null)
            pullingTimer.cancel();

        if(uiTimer != null)
            uiTimer.cancel();

        if(mAlert != null)
            mAlert.dismiss();

        if(mProgressDialog != null)
            mProgressDialog.dismiss();

        ErrorMessage error = null;

        try {
            // Any failure while reading or parsing the error body is logged, and error stays null,
            // which leads to the generic message below.
            error = GsonUtils.fromJson(response.errorBody().string(), ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
        }

        if (error != null) {
            // When isShowDialog() is false, the error text goes to the result screen; otherwise an
            // event is logged and the error dialog opens while this screen stays in place.
            if (!error.isShowDialog()) {
                RechargeSuccessActivity.startInstance(getBaseActivity(),
                        mMsisdn,
                        mRechargeValue,
                        mCreditCard,
                        error.getText(),
                        mAddNumberToMyNumbers,
                        null,
                        false,
                        mCarrier,
                        false);
            } else {

                sendEvent(
                        R.string.event_recharge_error_action_category,
                        R.string.event_recharge_error_show,
                        error.getText());

                AlertDialogUtils.showErrorMessageObjDialog(getContext(), error);
            }
        } else {
            AlertDialogUtils.showSimpleMessage(getContext(),
                    R.string.dynamicbox_exception_title,
                    R.string.dynamicbox_exception_message);
        }
    }

    private class RechargeRestCallback extends RestCallback<RechargeSuccessAggregation> {

        @Override
        public void onSuccess(Call<RechargeSuccessAggregation> call, Response<RechargeSuccessAggregation> response) {
            mProgressDialog.dismiss();
            // A 202 means the recharge is still pending: the token is saved before
            // showCountdownDialog, whose first poll uses it immediately. Any other code that
            // reaches onSuccess is treated as final.
            if(response.code() == 202){
                mRechargeToken = response.body().getRechargeToken();

                showCountdownDialog();
            } else {
                onRechargeSuccess(response);
            }
        }

        @Override
        public void onError(Call<RechargeSuccessAggregation> call, Response<RechargeSuccessAggregation> response) {
            onRechargeError(response);
        }

        @Override
        public void onFailure(Call<RechargeSuccessAggregation> call, Throwable t) {
            // A transport failure dismisses the progress dialog and shows the no-internet dialog;
            // no timers exist yet at this point.
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    private class RechargeStatusCallback extends RestCallback<RechargeSuccessAggregation> {

        @Override
        public void onSuccess(Call<RechargeSuccessAggregation> call, Response<RechargeSuccessAggregation> response) {
            // Only 200 counts as a final success; it ends the countdown. Other success codes, such
            // as a pending status, are ignored, and the next tick polls again.
            if(response.code() == 200){
                // The timers and dialog are non-null here because polls are only sent from
                // showCountdownDialog, which creates all three first.
                pullingTimer.cancel();
                uiTimer.cancel();
                mAlert.dismiss();
                onRechargeSuccess(response);
            }
        }

        @Override
        public void onError(Call<RechargeSuccessAggregation> call, Response<RechargeSuccessAggregation> response) {
            // A polling error stops the countdown through onRechargeError.
            onRechargeError(response);
        }

        /**
         * A failed or cancelled poll is ignored, including the cancellations made by onTick and
         * onDestroy, so the next tick simply polls again.
         */
        @Override
        public void onFailure(Call<RechargeSuccessAggregation> call, Throwable t) {
        }
    }

}
