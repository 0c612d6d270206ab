/*
 * Shows the result screen after a mobile recharge, either a success card or an error card, built
 * entirely from the arguments given to newInstance. onCreateView binds the views, then
 * loadArguments copies the Bundle into fields, then initializeUi fills the screen, and finally
 * saveCache may add the number to the user's saved numbers. Later clicks use that shared state:
 * the saved number can be renamed through a dialog, an NSU receipt e-mail can be registered over
 * REST, and a scheduled recharge can be started. The e-mail request is kept in a field so
 * onDestroy can cancel it. ChangeMailCallBack closes the progress dialog on every outcome.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.Message;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.ChangeMail;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AccountUtils;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.DialogUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The view fields are filled by the generated ViewBinder during ButterKnife.bind. They are only
 * valid between onCreateView and unbind.
 */
public class RechargeSuccessFragment extends BaseFragment {

    @Bind(R.id.textview_recharge_value)
    TextView rechargeValueTextView;
    @Bind(R.id.textview_success_msisdn)
    TextView msisdnSuccessTextView;
    @Bind(R.id.textview_error_msisdn)
    TextView msisdnErrorTextView;
    @Bind(R.id.textview_success_message)
    TextView successMessageTextView;
    @Bind(R.id.fragment_success_textview_number_name)
    TextView mSavedNumberNameTextView;
    @Bind(R.id.fragment_success_number_label_info)
    TextView mSavedNumberWarnTextView;
    @Bind(R.id.fragment_recharge_success_error_message)
    TextView mErrorMessage;
    @Bind(R.id.fragment_recharge_success_error_container)
    CardView mErrorContainer;
    @Bind(R.id.fragment_recharge_success_success_container)
    CardView mSuccessContainer;
    @Bind(R.id.fragment_recharge_success_title_textview)
    TextView successTitleTextView;
    @Bind(R.id.fragment_recharge_success_edittext_email)
    EditText mEmailEditText;
    @Bind(R.id.linearlayout_add_scheduled_recharge)
    Button addScheduledRechargeLinearLayout;
    @Bind(R.id.linearlayout_fragment_recharge_success_header)
    LinearLayout fragmentRechargeSuccessHeaderLinearLayout;
    @Bind(R.id.textview_nsu_value)
    TextView mNsuTextView;
    @Bind(R.id.fragment_recharge_success_nsu_container)
    RelativeLayout nsuContainer;
    @Bind(R.id.fragment_recharge_success_send_mail_container)
    LinearLayout registerMailContainer;
    @Bind(R.id.fragment_success_saved_number_container)
    RelativeLayout changeSavedNameRegisteredContainer;

    private String mMsisdn;
    private RechargeValue mRechargeValue;
    private String mMessage;
    /**
     * When true, the recharged number is added to the saved-numbers cache. The screen then also
     * shows the saved name and the rename option.
     */
    private boolean mAddNumberToMyNumbers;
    private String mNsu;
    private boolean mIsRegisteredEmail;
    private CreditCard mCreditCard;
    private String mCarrier;
    /**
     * Stays null unless saveCache added the number. It is replaced after a successful rename, so
     * the change-name click only acts once a number has been saved.
     */
    private MyNumber mAddedNumber;
    /**
     * Held so onDestroy can cancel a request that is still pending. Each click on the register
     * button replaces it with a new call.
     */
    private Call<Message> mRegisterMailCall;
    private DefaultProgressDialog mProgressDialog;
    private boolean mIsSuccess;

    /**
     * All values go into the arguments Bundle rather than fields, so they survive when Android
     * recreates the fragment. The keys must match those read in loadArguments.
     */
    public static BaseFragment newInstance(final String msisdn, final RechargeValue rechargeValue, final CreditCard creditCard, final String message, final boolean addNumberToMyNumbers, final String nsu, final boolean isRegisteredEmail, final String carrier, final boolean isSuccess) {
        final RechargeSuccessFragment rechargeSucessFragment = new RechargeSuccessFragment();
        final Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
        args.putSerializable("ARGS_CREDIT_CARD", creditCard);
        args.putSerializable("ARGS_MESSAGE", message);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putString("ARGS_NSU", nsu);
        args.putBoolean("ARGS_REGISTERED_MAIL", isRegisteredEmail);
        args.putString("ARGS_CARRIER", carrier);
        args.putBoolean("ARGS_RECHARGE_SUCCESS", isSuccess);
        rechargeSucessFragment.setArguments(args);
        return rechargeSucessFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_success, container, false);
        // Binding comes first because loadArguments is followed by initializeUi, which writes to
        // the bound views. initializeUi also reads the fields that loadArguments sets, so this
        // order matters.
        ButterKnife.bind(this, view);
        loadArguments();
        initializeUi();
        // Salva o numero recarregado no cache (só caso ele tenha marcado para salvar ele)
        saveCache();

        return view;
    }

    @Override
    public void onDestroy() {
        // Pending e-mail registration is cancelled here so its callback does not later dismiss the
        // progress dialog or touch views of a destroyed fragment.
        super.onDestroy();
        if (mRegisterMailCall != null) {
            RetrofitUtils.executeCancel(mRegisterMailCall);
        }
    }

    private void saveCache() {
        if (mAddNumberToMyNumbers) {
            final String currentMsisdn = CustomerCache.getInstance().get().getMsisdn();
            // The number is stored without its mask, under the customer's own msisdn from
            // CustomerCache. The default name is "Meu " plus the carrier, for example "Meu X" for
            // carrier "X". This is the same text initializeUi shows, so the label matches what is
            // cached.
            mAddedNumber = MyNumbersCache.getInstance().addNumberToList(currentMsisdn, StringFormatUtils.unmaskPhoneNumber(mMsisdn), String.format("Meu %s", mCarrier), mCarrier);
        }
    }

    private void initializeUi() {
        // The progress dialog is created in both branches because registerMail and the callback
        // depend on it.
        mProgressDialog = new DefaultProgressDialog(getContext());
        if (mIsSuccess) {
            mSuccessContainer.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);

            msisdnSuccessTextView.setText(StringFormatUtils.toPhone(mMsisdn));
            successMessageTextView.setText(mMessage);
            // Only the success branch reads mRechargeValue. If no arguments were supplied,
            // mIsSuccess stays false and the error branch runs instead.
            rechargeValueTextView.setText(getString(R.string.label_rechare_value, mRechargeValue.getValue()));
        /* Sendo que a recarga foi aprovada, mas o nsu está vindo em branco ou null, muda alguns campos na tela de sucesso, como o fundo
         * do cabeçalho, muda o título para o de recarga não confirmada e esconde o nsu
         */
            if (TextUtils.isEmpty(mNsu)) {
                // TextUtils.isEmpty is true for both null and "", so a missing or blank NSU counts
                // as an unconfirmed recharge.
                sendToAnalytics("RECHARGE_STATUS_NOT_FOUND");
                // INVISIBLE rather than GONE keeps the NSU row's space, so the layout below it
                // does not shift.
                nsuContainer.setVisibility(View.INVISIBLE);
                successTitleTextView.setText(getString(R.string.label_rechage_not_confirmed_title));
                // setBackground only exists from API 16 (Jelly Bean). Older devices use the
                // deprecated setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragmentRechargeSuccessHeaderLinearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.recharge_neutral_header));
                } else {
                    fragmentRechargeSuccessHeaderLinearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recharge_neutral_header));
                }
            } else {
                mNsuTextView.setText(mNsu);
                sendToAnalytics("RECHARGE_SUCCESS");
                // The recharge_success event is only sent when an NSU is present, that is, for
                // confirmed recharges.
                callRateDialog();
            }

            if (mAddNumberToMyNumbers) {
                mSavedNumberWarnTextView.setVisibility(View.VISIBLE);
                mSavedNumberNameTextView.setText(String.format("Meu %s", mCarrier));
                changeSavedNameRegisteredContainer.setVisibility(View.VISIBLE);
            }

            // Não tem email registrado: permite informar um email para receber o NSU.
            if (!mIsRegisteredEmail) {
                try {
                    // The field is pre-filled with the device account's e-mail when it can be
                    // read. If reading it throws SecurityException, the field stays empty, but the
                    // container below is still shown.
                    String primaryMail = AccountUtils.getEmailFromAccount(getActivity());
                    mEmailEditText.setText(primaryMail);
                } catch (SecurityException e) {
                    Timber.e("Unable to get email from google accounts");
                }
                registerMailContainer.setVisibility(View.VISIBLE);
            }

        } else {
            sendToAnalytics("RECHARGE_FAIL");
            sendEvent(R.string.event_recharge_error_action_category, R.string.event_recharge_error_show, mMessage);
            msisdnErrorTextView.setText(StringFormatUtils.toPhone(mMsisdn));
            mErrorMessage.setText(mMessage);
            mSuccessContainer.setVisibility(View.GONE);
            mErrorContainer.setVisibility(View.VISIBLE);
        }

        // This runs after both branches, so scheduled-recharge visibility is decided the same way
        // on success and error screens.
        initializeScheduledRechargeAddLinearLayout();
    }

    private void callRateDialog() {
        ApptentiveWrapper.event(getContext(), "recharge_success");
    }

    private void initializeScheduledRechargeAddLinearLayout() {
        final String blocked_ddds = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDDS_FOR_CREATE_SCHEDULE_FROM_RECHARGE", "");
        final String createScheduleFromRecharge = ConfigurationCache.getInstance().get().getParameterValueByKey("CREATE_SCHEDULE_FROM_RECHARGE", "false");
        // The button stays visible only when the parameter is exactly "true" and the customer's
        // DDD is not blocked. A missing parameter defaults to "false", and a value of "TRUE" also
        // hides the button, because equals is case-sensitive.
        if (!createScheduleFromRecharge.equals("true") || PhoneUtils.isDddBlocked(CustomerCache.getInstance().get().getMsisdn(), blocked_ddds)) {
            addScheduledRechargeLinearLayout.setVisibility(View.GONE);
        }
    }

    private void loadArguments() {
        final Bundle extras = getArguments();
        // Without arguments every field keeps its default: booleans false, references null.
        if (extras != null) {
            mMsisdn = extras.getString("ARGS_MSISDN");
            mRechargeValue = (RechargeValue) extras.getSerializable("ARGS_RECHARGE_VALUE");
            mCreditCard = (CreditCard) extras.getSerializable("ARGS_CREDIT_CARD");
            // The message and NSU are read with getSerializable and cast to String. This works
            // because a String is Serializable, whichever put method stored it.
            mMessage = (String) extras.getSerializable("ARGS_MESSAGE");
            mAddNumberToMyNumbers = extras.getBoolean("ADD_TO_MY_NUMBERS");
            mNsu = (String) extras.getSerializable("ARGS_NSU");
            mIsRegisteredEmail = extras.getBoolean("ARGS_REGISTERED_MAIL");
            mCarrier = extras.getString("ARGS_CARRIER");
            mIsSuccess = extras.getBoolean("ARGS_RECHARGE_SUCCESS");
        }
    }

    @OnClick(R.id.imageview_close)
    public void onClickCloseImageView(final View _view) {
        HomeActivity.startInstance(getContext());
    }

    @OnClick(R.id.fragment_success_linearlayout_change_name)
    public void changeSavedName(final View view) {
        if (mAddedNumber != null) {
            showEditDialog(mAddedNumber);
        }
    }

    @OnClick(R.id.fragment_recharge_success_register_mail_btn)
    public void registerMail(final View _view) {
        // Registra o e-mail
        final ChangeMail changeMail = new ChangeMail();
        // The e-mail text is sent exactly as typed. It is paired with this recharge's NSU and
        // posted under the customer msisdn taken from HomeCache.
        changeMail.setEmail(mEmailEditText.getText().toString());
        changeMail.setNsu(mNsu);
        mRegisterMailCall = new RestFactory(getContext()).getChangeMailRest().postChangeMail(HomeCache.getInstance().get().getCustomer().getMsisdn(), changeMail);
        mRegisterMailCall.enqueue(new ChangeMailCallBack());
        // The dialog is shown after enqueue. Each of the callback's three outcomes dismisses it.
        mProgressDialog.show();
    }

    @OnClick(R.id.linearlayout_add_scheduled_recharge)
    public void onClickCloseAddScheduledRecharge(final View _view) {
        // The recharged number, value and card are passed on, so the scheduling screen starts from
        // this recharge's data.
        ScheduledRechargeAddActivity.startInstance(getContext(), mMsisdn, mRechargeValue, mCreditCard);
    }

    public Dialog showEditDialog(final MyNumber myNumber) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_my_number);

        final TextView numberTextView = (TextView) dialog.findViewById(R.id.dialog_change_my_number_number_textview);
        numberTextView.setText(myNumber.getMsisdn());

        final TextView carrierTextView = (TextView) dialog.findViewById(R.id.dialog_change_my_number_carrier_textview);
        carrierTextView.setText(myNumber.getCarrier());

        final EditText nameEditText = (EditText) dialog.findViewById(R.id.dialog_change_my_number_name_edittext);
        nameEditText.setText(myNumber.getName());
        Button cancelButton, okButton;

        cancelButton = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_cancel);
        okButton = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String customerMsisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
                // The MyNumber object is renamed before the cache call, so its name changes even
                // when editNumberFromList returns false. Only a true result updates mAddedNumber
                // and the on-screen label.
                myNumber.setName(nameEditText.getText().toString());
                if (MyNumbersCache.getInstance().editNumberFromList(customerMsisdn, myNumber, nameEditText.getText().toString(), null)) {
                    mAddedNumber = myNumber;
                    mSavedNumberNameTextView.setText(myNumber.getName());
                }
                // The dialog closes whether or not the edit succeeded.
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    private class ChangeMailCallBack extends RestCallback<Message> {
        @Override
        public void onSuccess(Call<Message> call, Response<Message> response) {
            mProgressDialog.dismiss();

            // Hiding the container stops the same e-mail from being registered twice. The dialog
            // then shows the title and text returned by the server.
            registerMailContainer.setVisibility(View.GONE);
            DialogUtils.showAlertDialog(
                    getActivity(),
                    response.body().getTitle(),
                    response.body().getText(),
                    "Ok",
                    true,
                    null);
        }

        @Override
        public void onError(Call<Message> call, Response<Message> response) {
            mProgressDialog.dismiss();
            ErrorMessage errorMessage = null;
            try {
                // The error body is parsed as JSON into ErrorMessage. If reading or parsing
                // throws, errorMessage stays null, and that null is what the dialog helper
                // receives.
                errorMessage = GsonUtils.fromJson(response.errorBody().string(), ErrorMessage.class);
            } catch (Exception e) {
                Timber.e("showErrorMessageDialog.catch");
            }
            AlertDialogUtils.showErrorMessageObjDialog(getContext(), errorMessage);
        }

        @Override
        public void onFailure(Call<Message> call, Throwable t) {
            mProgressDialog.dismiss();
            // onFailure covers requests that never got a response, so a no-connection dialog is
            // shown instead of a server message.
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
