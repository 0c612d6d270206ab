/*
 * Runs the SMS sign-in step: on view creation it asks for RECEIVE_SMS, and when that is granted it
 * builds the progress dialog and SMS receiver, shows the formatted phone number and posts a token
 * request for the msisdn to the URL passed in the arguments. An incoming SMS from a sender shorter
 * than seven characters that contains the validation text is parsed for a code, which is joined
 * with the msisdn, Base64-encoded and stored in Preferences as an "SMS" authorization header
 * before HomeActivity starts. The receiver listens only between onResume and onPause. The token
 * request's answer triggers a success or error log request, and a denied permission or the back
 * button hands off to LaunchActivity.clearPreferencesAndStartActivity.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.aggregation.MsisdnAggregation;
import br.com.bellalio.recarga.model.aggregation.NullAggregation;
import br.com.bellalio.recarga.network.NullRestCallback;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.Base64Utils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LoginSmsFragment extends BaseFragment {

    /**
     * Pending token request, kept so onDestroy can cancel it.
     */
    private Call<NullAggregation> mConfigurationCall;
    /**
     * Holds whichever log call, success or error, was enqueued last; each new one replaces the
     * reference, so onDestroy cancels only the latest.
     */
    private Call<Void> mAccessRestCall;
    private DefaultProgressDialog mProgressDialog;
    /**
     * Null until initializeUi runs after the permission is granted, which is why onPause checks
     * it.
     */
    private SmsBroadcastReceiver mSmsBroadcastReceiver;
    private String mRequestAuthUrl;
    private String mMsisdn;
    /**
     * Set by the receiver just before executeAuthentication reads it.
     */
    private String mSmsCode;
    @Bind(R.id.edittext_sms_code) EditText mSmsCodeEditText;
    @Bind(R.id.fragment_login_sms_sending_sms_edittext) TextView mSmsSignInDescriptionTextView;

    /**
     * The msisdn is stored as given; the "55" prefix is added later in makeRequest and
     * executeAuthentication.
     */
    public static LoginSmsFragment newInstance(String msisdn, String requestAuthUrl) {
        LoginSmsFragment fragment = new LoginSmsFragment();
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putString("ARGS_REQUEST_AUTH_URL", requestAuthUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments both fields stay null.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            mRequestAuthUrl = getArguments().getString("ARGS_REQUEST_AUTH_URL");
            mMsisdn = getArguments().getString("ARGS_MSISDN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login_sms, container, false);

        ButterKnife.bind(this, view);

        loadArguments();

        // The grant path runs initializeUi before makeRequest because makeRequest shows
        // mProgressDialog, which initializeUi creates.
        PermissionValidator.with(getActivity())
                .setTitle(R.string.permission_receive_sms_title)
                .setMessage(R.string.permission_receive_sms_message)
                .setDeniedMessage(R.string.permission_receive_sms_denied_message)
                .setPermission(Manifest.permission.RECEIVE_SMS)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        initializeUi();
                        // Realizar a requisição do token
                        makeRequest();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                        LaunchActivity.clearPreferencesAndStartActivity(getActivity());
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();

        return view;
    }

    public void initializeUi() {
        // getString and getContext need the fragment attached to its activity, so nothing is built
        // when it is not.
        if (isAdded()) {
            mProgressDialog = new DefaultProgressDialog(getContext());
            mSmsBroadcastReceiver = new SmsBroadcastReceiver();
            mSmsSignInDescriptionTextView.setText(getString(R.string.label_sms_sign_in_description, StringFormatUtils.toPhone(mMsisdn)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any token or log request still in flight, so their callbacks do not reach a
        // destroyed fragment.
        RetrofitUtils.executeCancel(mConfigurationCall, mAccessRestCall);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void executeAuthentication() {
        // Example: msisdn "11987654321" and code "1234" give "5511987654321:1234", which is then
        // Base64-encoded and stored as "SMS " plus the trimmed result.
        String token = "55" + mMsisdn + ":" + mSmsCode;
        try {
            // Armazenar o msisdn
            Preferences.putString("PREFERENCE_MSISDN", mMsisdn);
            // The msisdn is already saved at this point, so if encoding throws IOException it
            // stays stored while no header is written and HomeActivity does not start.
            token = Base64Utils.encodeBytes(token.getBytes(), 1).trim();
            Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "SMS " + token);
            HomeActivity.startInstance(getContext());
        } catch (IOException e) {
            Timber.e("Erro ao tentar fazer o encode dos dados para Base64Utils!");
        }
    }

    @OnClick(R.id.button_back)
    public void onClickBackButton() {
        LaunchActivity.clearPreferencesAndStartActivity(getContext());
    }

    /**
     * Returning true consumes the long press, so no default long-click behaviour runs on the
     * description view.
     */
    @OnLongClick(R.id.fragment_login_sms_sending_sms_edittext)
    public boolean onLongClickSmsSignInDescriptionTextView() {
        return true;
    }

    /**
     * Consumes the long press on the back button, so only a normal click acts on it.
     */
    @OnLongClick(R.id.button_back)
    public boolean onLongClickBackButton() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Definir um nivel de prioridade mais alto que os outros aplicativos
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        // Requiring BROADCAST_SMS limits senders to holders of that permission.
        getBaseActivity().registerReceiver(mSmsBroadcastReceiver, filter, Manifest.permission.BROADCAST_SMS, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is null when the permission was never granted, and unregistering is skipped
        // in that case.
        if (mSmsBroadcastReceiver != null) {
            getBaseActivity().unregisterReceiver(mSmsBroadcastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a child activity is passed to the host activity, which then finishes.
        getBaseActivity().setResult(resultCode);
        getBaseActivity().finish();
    }

    private class SmsBroadcastReceiver extends BroadcastReceiver {

        /**
         * These are instance fields, so they keep the last message's values between broadcasts.
         */
        String messageBody = "";
        String originatingAddress = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.d("SmsBroadcastReceiver.onReceive - MS Recebido!");
            getMsmMessage(intent.getExtras());
        }

        private void getMsmMessage(Bundle bundle) {
            String infoSmsReceived = "";
            if (bundle != null) {
                //---retrieve the SMS message received---
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus != null) {
                    // Each PDU of a multipart message overwrites messageBody and
                    // originatingAddress, so only the last part is checked below; infoSmsReceived
                    // collects every sender for the log.
                    SmsMessage[] msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < msgs.length; i++) {
                        // From Android M the broadcast's "format" extra is passed to the
                        // two-argument createFromPdu; older versions use the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String format = bundle.getString("format");
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i], format);
                        } else {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        }
                        infoSmsReceived += "SMS from " + msgs[i].getOriginatingAddress();
                        infoSmsReceived += "\n";
                        messageBody = msgs[i].getMessageBody();
                        originatingAddress = msgs[i].getOriginatingAddress();
                    }
                    Timber.d("SmsBroadcastReceiver.onReceive - SMS Recebido! Infos: %s", infoSmsReceived);
                    // Campo do Remetente.
                    if (originatingAddress != null && originatingAddress.length() < 7) {
                        // A mensagem deve conter o texto de validação
                        if (messageBody != null && messageBody.length() > 0 && messageBody.contains(getString(R.string.sms_validation_text))) {
                            // Armazenar o codigo de acesso
                            if (messageBody.contains(":")) {
                                // Example: a body ending in ": 12.34." gives parts[1] " 12.34.",
                                // which trim and dot removal turn into "1234". If nothing follows
                                // the colon, split drops the empty trailing part, parts[1] throws,
                                // and the catch only logs.
                                try {
                                    String[] parts = messageBody.split(":");
                                    mSmsCode = parts[1].trim().replace(".", "");
                                    executeAuthentication();
                                    // The broadcast is aborted only after executeAuthentication
                                    // returns without an exception.
                                    abortBroadcast();
                                } catch (Exception e) {
                                    Timber.d("SmsBroadcastReceiver.onReceive - Código recebido via SMS inválido.");
                                }
                            } else {
                                try {
                                    // Without a colon the whole body becomes the code.
                                    mSmsCode = messageBody;
                                    executeAuthentication();
                                    abortBroadcast();
                                } catch (Exception e) {
                                    Timber.d("SmsBroadcastReceiver.onReceive - Código recebido via SMS inválido.");
                                }
                            }
                        } else {
                            Timber.d("SmsBroadcastReceiver.onReceive - A mensagem não contém o texto 'Oi, seu codigo de acesso e:'");
                        }
                    } else {
                        Timber.d("SmsBroadcastReceiver.onReceive - A mensagem não veio de um número válido.");
                    }
                }
            }
        }
    }

    /**
     * Fire-and-forget: NullRestCallback receives the result, and the call is kept only for
     * cancellation.
     */
    public void makeLogSuccessRequest() {
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().postSmsSuccess(mMsisdn);
        mAccessRestCall.enqueue(new NullRestCallback());
    }

    public void makeLogErrorRequest() {
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().postSmsError(mMsisdn);
        mAccessRestCall.enqueue(new NullRestCallback());
    }

    /**
     * The body carries the msisdn with "55" prepended. The progress dialog shown after enqueueing
     * is dismissed by each of the three callbacks.
     */
    public void makeRequest() {
        MsisdnAggregation aggregation = new MsisdnAggregation();
        aggregation.setMsisdn("55" + mMsisdn);
        mConfigurationCall = new RestFactory(getContext()).getConfigurationRest().getToken(mRequestAuthUrl, aggregation);
        mConfigurationCall.enqueue(new ConfigurationCallback());
        mProgressDialog.show();
    }

    /**
     * Handles the token request's result; a success or error response also sends the matching log
     * request.
     */
    private class ConfigurationCallback extends RestCallback<NullAggregation> {

        @Override
        public void onSuccess(Call<NullAggregation> call, Response<NullAggregation> response) {
            makeLogSuccessRequest();
            mProgressDialog.dismiss();
        }

        @Override
        public void onError(Call<NullAggregation> call, Response<NullAggregation> response) {
            makeLogErrorRequest();
            mProgressDialog.dismiss();
            // A 401 shows the "SMS already sent" alert and logs the error body; any other error
            // code shows a dialog built from the error body.
            if (response.code() == 401) {
                new SimpleAlertDialog(getContext()).show(R.string.label_attention, R.string.label_error_sms_already_sent);
                try {
                    Timber.e(response.errorBody().string(), "HomeRestCallback.onError");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<NullAggregation> call, Throwable t) {
            // On a transport failure no log request is sent.
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
