/*
 * Collects a phone number, recharge value, recharge day and payment card into one
 * ScheduledRecharge and submits it. Arguments and caches pre-fill the form, and each picker dialog
 * writes its choice into that shared object while also updating the labels. Submitting first asks
 * for READ_PHONE_STATE and then GET_ACCOUNTS. Only after both are granted does it read the typed
 * number, check that every part is present and enqueue the request. A success response refreshes
 * the customer cache and closes the host activity after a confirmation dialog. The pending call is
 * cancelled when the fragment is destroyed.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.RechargeValueCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.dialog.SpinnerDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.CreditCardUtils;
import br.com.bellalio.recarga.util.PhoneMaskBuilder;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.ContactUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment itself listens for the outcome of the second permission step, GET_ACCOUNTS, which
 * decides whether the request is sent.
 */
public class ScheduledRechargeAddFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    // Constants
    private static final String ARGS_MSISDN = "ARGS_MSISDN";
    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";
    private static final String ARGS_CREDIT_CARD = "ARGS_CREDIT_CARD";
    /**
     * These configuration keys give the day range offered in the date picker; loadCache falls back
     * to 1 and 28 when they are absent.
     */
    private static final String SCHEDULED_RECHARGE_MIN_DAY = "SCHEDULED_RECHARGE_MIN_DAY";
    private static final String SCHEDULED_RECHARGE_MAX_DAY = "SCHEDULED_RECHARGE_MAX_DAY";
    /**
     * This key holds the card extra in the result returned after adding a card; onActivityResult
     * reads it only together with REQUEST_ADD_CREDIT_CARD and RESULT_OK.
     */
    private static final String RETURN_CREDIT_CARD = "RETURN_CREDIT_CARD";
    private static final int REQUEST_ADD_CREDIT_CARD = 715;

    // Controls
    @Bind(R.id.edittext_phone_number) EditText phoneNumberEditText;
    @Bind(R.id.textview_recharge_value_header) TextView rechargeValueHeaderTextView;
    @Bind(R.id.textview_recharge_value) TextView rechargeValueTextView;
    @Bind(R.id.textview_recharge_validity) TextView rechargeValidityTextView;
    @Bind(R.id.textview_recharge_date_header) TextView rechargeDateHeaderTextView;
    @Bind(R.id.textview_recharge_date_value) TextView rechargeDateValueTextView;
    @Bind(R.id.textview_credit_card_for_payment_header) TextView creditCardForPaymentHeaderTextView;
    @Bind(R.id.textview_credit_card_for_payment) TextView creditCardForPaymentTextView;
    @Bind(R.id.imageview_credit_card_brand) ImageView creditCardBrandImageView;
    @Bind(R.id.button_submit) Button submitButton;

    // Members
    private DefaultProgressDialog mProgressDialog;
    /**
     * This single object gathers every user choice. setRechargeValue, setCreditCardForPayment, the
     * date dialog and onPermissionGranted each fill one part, and isValidSubmitButton checks it
     * before it is sent.
     */
    private ScheduledRecharge mScheduledRecharge;
    private ArrayList<String> mRechargeDates;
    /**
     * The selected date index starts at 0 as an int field, so the date dialog opens with the first
     * day preselected until a choice is made.
     */
    private int mRechargeDatePosition;
    private ArrayList<RechargeValue> mRechargeValues;
    private int mRechargeValuePosition;
    private ArrayList<CreditCard> mCreditCards;
    /**
     * The call is kept so that onDestroy can cancel it. It stays unset until a submit reaches
     * makeRequest.
     */
    private Call<Customer> mScheduledRechargeCall;
    private String mMsisdn;
    private RechargeValue mRechargeValue;
    private CreditCard mCreditCard;

    // Instance method
    public static ScheduledRechargeAddFragment newInstance() {
        // Without arguments, loadArguments skips all pre-filling and the form starts empty.
        return new ScheduledRechargeAddFragment();
    }

    /**
     * The number, value and card are optional pre-fills; each one that is null is simply left
     * unset in the form.
     */
    public static BaseFragment newInstance(String msisdn, RechargeValue rechargeValue, CreditCard creditCard) {
        ScheduledRechargeAddFragment fragment = new ScheduledRechargeAddFragment();

        // Arguments
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_MSISDN, msisdn);
        bundle.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        bundle.putSerializable(ARGS_CREDIT_CARD, creditCard);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_recharge_add, container, false);
        ButterKnife.bind(this, view);

        // Creates a new instance of ScheduledRecharge
        mScheduledRecharge = new ScheduledRecharge();

        // Initialization
        loadArguments();
        // loadCache runs after loadArguments because it needs the argument's recharge value to
        // find its index in the cached list.
        loadCache();
        initializeUi();

        // Initializes keyboard listener
        super.configKeyboardSize(view.getRootView());

        return view;
    }

    private void loadArguments() {
        // Loads bundle
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMsisdn = bundle.getString(ARGS_MSISDN);
            mRechargeValue = (RechargeValue) bundle.getSerializable(ARGS_RECHARGE_VALUE);
            mCreditCard = (CreditCard) bundle.getSerializable(ARGS_CREDIT_CARD);

            // When CreditCardUtils classifies the passed card as new, it is replaced by the lookup
            // result for a card with the same last four digits. All later steps then use that
            // returned card.
            if (CreditCardUtils.isNewCreditCard(mCreditCard)) {
                // Finds the credit card in the cache with the same last4digits
                mCreditCard = CreditCardUtils.findCreditCardWithTheSame4LastDigits(mCreditCard);
            }
        }
    }

    private void initializeUi() {
        // Creates a instance of ProgressDialog
        mProgressDialog = new DefaultProgressDialog(getContext());

        // Makes a phone number mask
        phoneNumberEditText.addTextChangedListener(PhoneMaskBuilder.build(phoneNumberEditText));

        // Populates the phone number
        if (mMsisdn != null) {
            phoneNumberEditText.setText(mMsisdn);
        }

        // Sets the recharge value
        if (mRechargeValue != null) {
            setRechargeValue(mRechargeValue);
        }

        // Sets the Credit Card for Payment
        if (mCreditCard != null) {
            // A card with last four digits is shown in short form with its brand. One without them
            // is shown by its full card number.
            setCreditCardForPayment(mCreditCard, !TextUtils.isEmpty(mCreditCard.getLast4Digits()));
        }
    }

    private void loadCache() {
        // Recharge value cache
        mRechargeValues = RechargeValueCache.getInstance().get();
        if (mRechargeValue != null) {
            // The index depends on RechargeValue equality against the cached list, and it becomes
            // -1 when no element matches. It is later used as the preselected position of the
            // value dialog.
            mRechargeValuePosition = mRechargeValues.indexOf(mRechargeValue);
        }

        // Credit Card cache
        mCreditCards = CreditCardCache.getInstance().get();

        // Recharge Date cache
        ConfigurationAggregation configs = ConfigurationCache.getInstance().get();
        // These values are parsed with Integer.valueOf, so a non-numeric configured value throws
        // NumberFormatException here. For example, with no entries the range is 1 to 28.
        int minDay = Integer.valueOf(configs.getParameterValueByKey(SCHEDULED_RECHARGE_MIN_DAY, "1"));
        int maxDay = Integer.valueOf(configs.getParameterValueByKey(SCHEDULED_RECHARGE_MAX_DAY, "28"));
        mRechargeDates = loadRechargeDate(minDay, maxDay);
    }

    /**
     * The result holds one string per day from min to max inclusive. For example, 1 and 28 give
     * "1" to "28", which is 28 items, and a min greater than max gives an empty list.
     */
    private ArrayList<String> loadRechargeDate(int rechargeDateMinDay, int rechargeDateMaxDay) {
        ArrayList<String> items = new ArrayList<>();
        for (int index = rechargeDateMinDay; index <= rechargeDateMaxDay; index ++) {
            items.add(String.valueOf(index));
        }
        return items;
    }

    @OnClick(R.id.imageview_contacts)
    public void onClickImageView(View view) {
        ContactUtils.startContacts(this);
    }

    @OnClick(R.id.linearlayout_credit_card_last_4_numbers)
    public void onClickCreditCardLast4NumbersLinearLayout(View view) {
        final CreditCardSpinnerDialog dialog = new CreditCardSpinnerDialog(getContext(), mCreditCards, new CreditCardSpinnerDialog.CreditCardSpinnerDialogListener() {

            @Override
            public void onClickCancelButton(CreditCardSpinnerDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onClickAddCreditCard(CreditCardSpinnerDialog dialog, View view) {
                // The phone text is passed still masked, exactly as it appears in the field.
                String msisdn = phoneNumberEditText.getText().toString();
                CreditCardAddActivity.startForResultFragmentInstance(ScheduledRechargeAddFragment.this, msisdn);
                dialog.dismiss();
            }

            @Override
            public void onItemClick(CreditCardSpinnerDialog dialog, View view, int position, CreditCard creditCard) {
                // The card is taken from mCreditCards by position rather than from the callback's
                // creditCard parameter.
                setCreditCardForPayment(mCreditCards.get(position), true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the card and stores it in mScheduledRecharge. For short form, the flag selects the
     * last-four label and a card-based brand lookup; otherwise the full number and a number-based
     * lookup. In both cases the card number of the passed object itself is then reduced to digits
     * before it is stored.
     */
    private void setCreditCardForPayment(CreditCard creditCard, boolean only4LastNumbers) {
        creditCardForPaymentHeaderTextView.setVisibility(View.VISIBLE);
        creditCardForPaymentTextView.setVisibility(View.VISIBLE);
        creditCardForPaymentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));

        // Last4Digits or Entire card number
        if (only4LastNumbers) {
            creditCardForPaymentTextView.setText(getString(R.string.label_credit_card_last_4_numbers, creditCard.getLast4Digits()));
            CreditCardBrandUtils.updateCreditCardBrand(getContext(), creditCard, creditCardBrandImageView);
        } else {
            creditCardForPaymentTextView.setText(creditCard.getCardNumber());
            CreditCardBrandUtils.updateCreditCardBrand(getContext(), creditCard.getCardNumber(), creditCardBrandImageView);
        }

        // Sets the CreditCard
        creditCard.setCardNumber(StringFormatUtils.getOnlyNumbers(creditCard.getCardNumber()));
        mScheduledRecharge.setCreditCard(creditCard);
        CreditCardBrandUtils.updateCreditCardBrand(getContext(), creditCard, creditCardBrandImageView);
    }

    @OnClick(R.id.linearlayout_recharge_date)
    public void onClickRechargeDateLinearLayout(View view) {
        // The dialog opens on the last chosen index, or on 0 if no choice has been made yet.
        SpinnerDialog dialog = new SpinnerDialog(getContext(), mRechargeDatePosition);
        dialog.show(R.string.label_recharge_date, mRechargeDates, new SpinnerDialog.OnPositiveClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton, int position) {
                mRechargeDatePosition = position;
                rechargeDateHeaderTextView.setVisibility(View.VISIBLE);
                rechargeDateValueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));
                rechargeDateValueTextView.setText(getString(R.string.label_scheduled_recharge_payday, mRechargeDates.get(position)));

                // Sets the recharge date
                mScheduledRecharge.setDay(Integer.valueOf(mRechargeDates.get(position)));
            }

        });
    }

    @OnClick(R.id.linearlayout_recharge_value)
    public void onClickRechargeValueLinearLayout(View view) {
        // Creates a new ArrayList<String> with recharge values
        ArrayList<String> items = new ArrayList<>();
        // The labels follow mRechargeValues in the same order, so the position chosen in the
        // dialog indexes both lists.
        for (RechargeValue rechargeValue : mRechargeValues) {
            items.add(rechargeValue.getValue());
        }

        SpinnerDialog dialog = new SpinnerDialog(getContext(), mRechargeValuePosition);
        dialog.show(R.string.label_recharge_value, items, new SpinnerDialog.OnPositiveClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton, int position) {
                mRechargeValuePosition = position;
                setRechargeValue(mRechargeValues.get(mRechargeValuePosition));
            }

        });
    }

    private void setRechargeValue(RechargeValue rechargeValue) {
        rechargeValueHeaderTextView.setVisibility(View.VISIBLE);
        rechargeValueTextView.setText(getString(R.string.label_money_value, rechargeValue.getValue()));
        rechargeValueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));

        // Sets the recharge value
        mScheduledRecharge.setRechargeValue(rechargeValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pick a mobile phone number
        ContactUtils.onActivityResult(getActivity(), resultCode, requestCode, data, new ContactUtils.OnContactPickedListener() {

            @Override
            public void onContactPicked(Msisdn msisdn) {
                populatePhoneNumberEditText(msisdn.getMsisdnWithDdd());
            }

        });

        // Retrieves a new CreditCard
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_CREDIT_CARD) {
                // With RESULT_OK and the add-card request code, the intent and its extras are read
                // without a null check. A missing card extra only skips the update.
                Serializable serializable = data.getExtras().getSerializable(RETURN_CREDIT_CARD);
                if (serializable != null) {
                    CreditCard creditCard = (CreditCard) serializable;
                    setCreditCardForPayment(creditCard, false);
                }
            }
        }
    }

    private void populatePhoneNumberEditText(String msisdn) {
        // Null or empty numbers are ignored, and so is a call made when the field is no longer
        // bound.
        if ((msisdn != null) && (!TextUtils.isEmpty(msisdn))) {
            if (phoneNumberEditText != null) {
                phoneNumberEditText.setText(StringFormatUtils.unmaskPhoneNumber(msisdn));
                // This moves the cursor to the end of the inserted number, so further typing
                // appends to it.
                phoneNumberEditText.setSelection(phoneNumberEditText.getText().length());
            }
        }
    }

    private boolean isValidSubmitButton() {
        // All four parts are required. The number comes from onPermissionGranted, and the day must
        // be above zero, which only the date dialog sets here. The value comes from
        // setRechargeValue and the card from setCreditCardForPayment.
        return !TextUtils.isEmpty(mScheduledRecharge.getMsisdn()) &&
                mScheduledRecharge.getCreditCard() != null &&
                mScheduledRecharge.getDay() > 0 &&
                mScheduledRecharge.getRechargeValue() != null;
    }

    @OnClick(R.id.button_submit)
    public void onSubmitButtonClick() {
        // READ_PHONE_STATE
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // GET_ACCOUNTS
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(ScheduledRechargeAddFragment.this)
                                .setOnPermissionDeniedListener(ScheduledRechargeAddFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    // Denying READ_PHONE_STATE ends the chain here without any feedback.
                    @Override
                    public void onPermissionDenied() {

                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    @Override
    public void onPermissionGranted() {
        // Msisdn
        mScheduledRecharge.setMsisdn(PhoneMaskBuilder.unmask(phoneNumberEditText.getText().toString()));
        if (isValidSubmitButton()) {
            // Request
            mProgressDialog.show();
            // The progress dialog is shown before enqueueing, and each outcome in
            // ScheduledRechargeCall dismisses it.
            makeRequest(mScheduledRecharge);
        } else {
            SimpleAlertDialog dialog = new SimpleAlertDialog(getContext());
            dialog.show(getString(R.string.dialog_validation_title), getString(R.string.dialog_validation_message));
        }
    }

    @Override
    public void onPermissionDenied() {
        // This also runs when GET_ACCOUNTS is denied, a path on which the progress dialog was not
        // shown by this fragment.
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the scheduled recharge call
        RetrofitUtils.executeCancel(mScheduledRechargeCall);
    }

    private void makeRequest(ScheduledRecharge scheduledRecharge) {
        // The path uses the number of the customer in the cache, while the body carries the target
        // number collected in the form.
        mScheduledRechargeCall = new RestFactory(getContext()).getScheduleRest()
                .add(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge);
        mScheduledRechargeCall.enqueue(new ScheduledRechargeCall());
    }

    /**
     * These callbacks run on the fragment instance and use its context and dialogs. Every path
     * dismisses the progress dialog before showing its own message.
     */
    private class ScheduledRechargeCall extends RestCallback<Customer> {

        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            // Updates the cache
            if (response.body() != null) {
                // The cached customer is replaced only when the response has a body, so an empty
                // success keeps the old cache.
                CustomerCache.getInstance().set(response.body());
            }

            // Dismisses the progress dialog
            mProgressDialog.dismiss();

            // Dialog
            SimpleAlertDialog dialog = new SimpleAlertDialog(getContext());
            dialog.show(
                    getString(R.string.dialog_success_schedule_recharge_title),
                    getString(R.string.dialog_success_schedule_recharge_message),
                    new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the success dialog closes the whole host activity, not just this
                    // fragment.
                    getBaseActivity().finish();
                }

            });
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            // A server error response is shown from its error body, while a transport failure is
            // reported as a connectivity problem.
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

}
