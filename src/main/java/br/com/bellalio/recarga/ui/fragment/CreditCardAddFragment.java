/*
 * Collects a credit card number and an expiry month and year, validates them as the user types,
 * and hands the resulting card on. onCreateView binds the views, reads the arguments written by
 * newInstance and then builds the UI. The arguments must be read first because they pick the State
 * that initializeUi and the submit click rely on. Text watchers call validateSubmitButton, which
 * sets field errors and enables the submit button only when the number passes the card check and
 * the expiry date is accepted. On submit the fields become a CreditCard, and the State either
 * returns it to the calling activity or opens the recharge summary.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.CreditCardUtils;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.MaskBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.materialize.util.KeyboardUtil;

import java.io.Serializable;
import java.util.Date;

public class CreditCardAddFragment extends BaseFragment {

    /**
     * Set in loadArguments, and only when arguments exist.
     */
    private State mState;

    /**
     * These four values come from the arguments and are passed on, unchanged, to the recharge
     * summary in the NO_RESULT path.
     */
    private boolean mAddNumberToMyNumbers;
    private String mMsisdn;
    private RechargeValue mRechargeValue;
    private String mCarrier;

    @Bind(R.id.edittext_credit_card)
    EditText creditCardEditText;

    @Bind(R.id.edittext_expiration_month)
    EditText expirationMonthEditText;

    @Bind(R.id.edittext_expiration_year)
    EditText expirationYearEditText;

    @Bind(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;

    @Bind(R.id.button_submit)
    Button submitButton;

    /**
     * The keys written here are the ones loadArguments reads back. startForResult decides between
     * returning the card to the caller and opening the recharge summary.
     */
    public static CreditCardAddFragment newInstance(final String msisdn, final RechargeValue rechargeValue, final boolean startForResult, final boolean addNumberToMyNumbers, String carrier) {
        CreditCardAddFragment fragment = new CreditCardAddFragment();

        Bundle arguments = new Bundle();
        arguments.putString("ARGS_MSISDN", msisdn);
        arguments.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        arguments.putSerializable("ARGS_START_FOR_RESULT", startForResult);
        arguments.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        arguments.putString("ARGS_CARRIER", carrier);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_add, container, false);
        // Views must be bound before initializeUi, which attaches listeners to them and sets the
        // button text.
        ButterKnife.bind(this, view);
        loadArguments();
        initializeUi();

        super.configKeyboardSize(view.getRootView());
        return view;
    }

    /**
     * Wraps the message in a white foreground span covering its full length, so the error shown on
     * the field is drawn in white. An empty message yields a zero-length span.
     */
    private SpannableStringBuilder getStyledError(String error) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.material_white_1000));
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(error);
        ssbuilder.setSpan(fgcspan, 0, error.length(), 0);
        return ssbuilder;
    }

    private void validateSubmitButton() {
        // The mask text is stripped first, so the length check below works on the unmasked value.
        String creditCardText = MaskBuilder.unmask(creditCardEditText.getText().toString());
        boolean creditCardIsValid = false;
        // Fewer than 13 characters counts as still typing: the brand is hidden and any error is
        // cleared rather than shown. From 13 characters on, the number goes through
        // CreditCardUtils. A pass shows the brand image; a fail hides it and flags the field.
        if (!TextUtils.isEmpty(creditCardText) && creditCardText.length() >= 13) {
            creditCardIsValid = CreditCardUtils.isCreditCardNumberValid(creditCardText);
            if (creditCardIsValid) {
                CreditCardBrandUtils.updateCreditCardBrandBig(getContext(), creditCardText, creditCardBrandImageView);
            } else {
                creditCardBrandImageView.setVisibility(View.INVISIBLE);
                creditCardEditText.setError(getStyledError(getString(R.string.label_credit_card_invalid)));
            }
        } else {
            creditCardBrandImageView.setVisibility(View.INVISIBLE);
            creditCardEditText.setError(null);
        }

        String expirationMonthText = expirationMonthEditText.getText().toString();
        boolean expirationMonthIsNotEmpty = false;
        if (!TextUtils.isEmpty(expirationMonthText)) {
            expirationMonthIsNotEmpty = true;
        }

        // The two-digit year gets a "20" prefix, so this string is never empty. It reaches length
        // 4 only when exactly two digits were typed: "27" gives "2027", while a single "2" gives
        // "202" and counts as incomplete.
        String expirationYearText = "20" + expirationYearEditText.getText().toString();
        boolean expirationYearIsNotEmpty = false;
        if (!TextUtils.isEmpty(expirationYearText) && expirationYearText.length() == 4) {
            expirationYearIsNotEmpty = true;
        }

        boolean expirationDateIsValid = false;
        if (expirationMonthIsNotEmpty && expirationYearIsNotEmpty) {
            Date now = DateUtils.getNow();
            int expirationYear = Integer.valueOf(expirationYearText);
            // Month input is 1-based and is converted to 0-based: "03" becomes 2. "13" becomes 12
            // and "00" becomes -1, and the range check below rejects both.
            int expirationMonth = Integer.valueOf(expirationMonthText) - 1;
            Date expiration = DateUtils.getDateFrom(expirationYear, expirationMonth);
            // The date is accepted when the month is within 0 to 11 and the expiry date falls
            // after now, or when it equals now exactly. Anything else marks both date fields
            // invalid. If either date field is incomplete, this whole block is skipped and their
            // errors stay as they were.
            if ((expirationMonth >= 0 && expirationMonth <= 11 && expiration.after(now)) || expiration.equals(now)) {
                expirationDateIsValid = true;
                expirationMonthEditText.setError(null);
                expirationYearEditText.setError(null);
            } else {
                expirationMonthEditText.setError(getStyledError(getString(R.string.label_date_invalid)));
                expirationYearEditText.setError(getStyledError(getString(R.string.label_date_invalid)));
            }
        }

        // Both checks must pass. The button state is set again on every call, so editing a valid
        // field back into an invalid state disables it.
        boolean isFormValid = creditCardIsValid && expirationDateIsValid;
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isFormValid);

    }

    /**
     * The card, month and year fields validate on every text change; the card field also on focus
     * loss.
     */
    private void initializeTextWatcher() {
        final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateSubmitButton();
                }
            }
        };

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateSubmitButton();
            }
        };

        TextWatcher textJumper = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is the number of characters the edit replaced. Typing a second digit
                // (before 0, length now 2) moves focus to the year field; an edit that replaced
                // two characters and left two does not.
                if (before != 2 && s.length() == 2) {
                    expirationYearEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // This watcher is registered ahead of the validation watcher, so on each edit the mask
        // watcher runs first. The pattern has four groups of four digit slots separated by dots.
        final TextWatcher watcher = MaskBuilder.build("####.####.####.####", creditCardEditText);
        creditCardEditText.addTextChangedListener(watcher);
        creditCardEditText.addTextChangedListener(textWatcher);
        creditCardEditText.setOnFocusChangeListener(onFocusChangeListener);

        expirationMonthEditText.addTextChangedListener(textWatcher);
        // Only the month field jumps focus onward; the year field has no follow-up field.
        expirationMonthEditText.addTextChangedListener(textJumper);
        expirationYearEditText.addTextChangedListener(textWatcher);
    }

    private void initializeUi() {
        initializeTextWatcher();
        // The button starts disabled because no text change has run validation yet.
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, false);

        // mState comes from loadArguments and is set only when arguments exist, so the fragment
        // has to be created through newInstance.
        mState.onInitializeUi(this);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing values fall back to an empty msisdn, a null recharge value and carrier, and
            // NO_RESULT when the start-for-result flag is absent.
            mMsisdn = arguments.getString("ARGS_MSISDN", "");
            Serializable serializable = arguments.getSerializable("ARGS_RECHARGE_VALUE");
            if (serializable != null) {
                mRechargeValue = (RechargeValue) serializable;
            }
            boolean startForResult = arguments.getBoolean("ARGS_START_FOR_RESULT", false);
            mState = State.newInstance(startForResult);
            mAddNumberToMyNumbers = arguments.getBoolean("ADD_TO_MY_NUMBERS");
            mCarrier =  arguments.getString("ARGS_CARRIER");
        }
    }

    /**
     * createCreditCard parses the fields without checks of its own; validateSubmitButton is where
     * the form is checked.
     */
    @OnClick(R.id.button_submit)
    public void onClickSubmitButton() {
        //hide keyboard
        KeyboardUtil.hideKeyboard(getActivity());

        CreditCard creditCard = createCreditCard();

        mState.onSubmit(this, creditCard);
    }

    private CreditCard createCreditCard() {
        CreditCard creditCard = new CreditCard();
        // The number is stored as displayed, with the mask separators, not unmasked as it is
        // during validation.
        creditCard.setCardNumber(creditCardEditText.getText().toString());
        String expirationMonth = expirationMonthEditText.getText().toString();
        creditCard.setExpirationMonth(Integer.valueOf(expirationMonth));
        // Uses the same "20" prefix as validation, so "27" becomes 2027.
        String expirationYear = "20" + expirationYearEditText.getText().toString();
        creditCard.setExpirationYear(Integer.valueOf(expirationYear));

        return creditCard;
    }

    /**
     * Fixes the submit behaviour once, from the start-for-result flag, so the fragment itself
     * never branches on it. Both states set the same button label.
     */
    private enum State {

        HAS_RESULT {

            @Override
            void onInitializeUi(CreditCardAddFragment fragment) {
                fragment.submitButton.setText(R.string.label_continue);
            }

            @Override
            void onSubmit(CreditCardAddFragment fragment, CreditCard creditCard) {
                // The card travels back under RETURN_CREDIT_CARD with RESULT_OK. The hosting
                // activity is then finished so the caller receives it.
                Intent data = new Intent();
                data.putExtra("RETURN_CREDIT_CARD", creditCard);
                fragment.getBaseActivity().setResult(Activity.RESULT_OK, data);
                fragment.getBaseActivity().finish();
            }
        },

        NO_RESULT {

            @Override
            void onInitializeUi(CreditCardAddFragment fragment) {
                fragment.submitButton.setText(R.string.label_continue);
            }

            @Override
            void onSubmit(CreditCardAddFragment fragment, CreditCard creditCard) {
                // Opens the recharge summary with the values kept from the arguments plus the new
                // card; the current activity is not finished here.
                RechargeSummaryActivity.startInstance(fragment.getBaseActivity(), fragment.mMsisdn, fragment.mRechargeValue, creditCard, true, fragment.mAddNumberToMyNumbers, fragment.mCarrier);
            }
        };

        static State newInstance(boolean startForResult) {
            return startForResult ? HAS_RESULT : NO_RESULT;
        }

        abstract void onInitializeUi(CreditCardAddFragment fragment);

        abstract void onSubmit(CreditCardAddFragment fragment, CreditCard creditCard);
    }
}
