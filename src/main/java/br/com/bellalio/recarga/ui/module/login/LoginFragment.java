/*
 * Drives the phone-number login screen. It fills the number from the device's SIM lines, enables
 * submit only for a valid number, asks for phone-state permission and then accounts permission,
 * and runs a chain of REST calls. Once both permissions are granted, the number is validated. A
 * 200 leads to the home call, with a configuration call first when no configuration is cached. A
 * successful home call stores the user token and the number and opens the home screen. A 401 with
 * a challenge header opens SMS verification once SMS permission is granted. The in-flight calls
 * are held in fields so that dialog cancel and onDestroy can cancel them.
 */
package br.com.bellalio.recarga.ui.module.login;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.HomeActivity;
import br.com.bellalio.recarga.ui.activity.LoginSmsActivity;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.ui.widget.phonenumberview.PhoneNumberView;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.ui.widget.phonesimview.PhoneSimView;
import br.com.bellalio.recarga.ui.widget.phonesimview.listener.OnCheckedListener;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.Preferences;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.ViewFlipperUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionDeniedListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;
import br.com.bellalio.recarga.util.telephony.TelephonySubscription;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LoginFragment extends BaseFragment implements OnPermissionGrantedListener, OnPermissionDeniedListener {

    @Bind(R.id.viewflipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.single_sim_container)
    View singleSimContainer;
    @Bind(R.id.multi_sim_container)
    View multiSimContainer;
    @Bind(R.id.phone_sim_view_1)
    PhoneSimView phoneSim1View;
    @Bind(R.id.phone_sim_view_2)
    PhoneSimView phoneSim2View;
    @Bind(R.id.button_submit)
    Button submitButton;
    PhoneNumberView phoneNumberView;

    private TelephonySubscription telephonySubscription;
    private DefaultProgressDialog mProgressDialog;
    /**
     * One field per step of the chain, so cancellation can reach whichever step is running. A
     * field stays null until its step has started once.
     */
    private Call<Void> mAccessRestCall;
    private Call<ConfigurationAggregation> mConfigurationRestCall;
    private Call<HomeAggregation> mHomeRestCall;
    /**
     * Unmasked number captured at submit. The validate and home calls use it, and it is passed to
     * SMS verification.
     */
    private String mMsisdn;
    /**
     * Set only from the challenge header of a 401 home response.
     */
    private String mChalengeUrl;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must happen before any listener setup, because onActivityCreated uses these
        // fields.
        ButterKnife.bind(this, view);
        phoneNumberView = (PhoneNumberView) view.findViewById(R.id.phone_number_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeMsisdnLoginUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity());
    }

    private void initializeMsisdnLoginUi() {
        // Created once and reused by every submit. Each terminal outcome of the REST chain
        // dismisses it.
        mProgressDialog = new DefaultProgressDialog(getContext());

        // Both text listeners recompute the enabled state from the whole number with area code, so
        // editing either part revalidates everything.
        this.phoneNumberView.setOnMsisdnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });
        this.phoneNumberView.setOnDddTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });
        // The keyboard's done action takes the same permission path as tapping submit.
        this.phoneNumberView.setOnDoneActionListener(new OnDoneActionListener() {
            @Override
            public void onDoneAction(Msisdn msisdn) {
                onClickSubmitButton();
            }
        });
        // Sets the starting state for whatever number the view already holds, before any typing
        // happens.
        ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, PhoneUtils.isValidPhone(phoneNumberView.getMsisdn().getMsisdnWithDdd()));
        setupTelephoneSim();
    }

    private void setupTelephoneSim() {
        // Shared by both SIM views. The checked SIM's number replaces the entry field's contents,
        // and the field is cleared first.
        OnCheckedListener onCheckedListener = new OnCheckedListener() {
            @Override
            public void onCheckedListener(Msisdn msisdn) {
                phoneNumberView.clearMsisdn();
                phoneNumberView.setMsisdn(msisdn);
            }
        };

        phoneSim1View.setOnCheckedListener(onCheckedListener);
        phoneSim2View.setOnCheckedListener(onCheckedListener);

        phoneSim1View.setTitle("SIM 1");
        phoneSim2View.setTitle("SIM 2");

        // Tapping either SIM view checks it and unchecks the other, which keeps the two choices
        // exclusive.
        phoneSim1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneSim1View.check();
                phoneSim2View.uncheck();
            }
        });

        phoneSim2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneSim2View.check();
                phoneSim1View.uncheck();
            }
        });

        // Held in a field so onDestroy can release it.
        this.telephonySubscription = new TelephonySubscription(getActivity());
        this.telephonySubscription.getPhoneNumber(new TelephonySubscription.OnPhoneNumberLoadedListener() {
            @Override
            public void OnPhoneNumberLoaded(List<Msisdn> msisdnList, int count) {
                // With more than one line, only the first two are shown and SIM 1 starts selected.
                // For example, a count of 3 shows entries 0 and 1 and ignores entry 2. One line
                // prefills the entry field. Zero clears the field for manual entry.
                if (count > 1) {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, multiSimContainer);

                    phoneSim1View.setMsisdn(msisdnList.get(0));
                    phoneSim2View.setMsisdn(msisdnList.get(1));

                    phoneSim1View.check();
                    phoneSim2View.uncheck();
                } else {
                    ViewFlipperUtils.setDisplayedChild(viewFlipper, singleSimContainer);

                    if(count == 1){
                        phoneNumberView.setMsisdn(msisdnList.get(0));
                    } else {
                        phoneNumberView.clearMsisdn();
                    }
                }
            }
        });
    }

    @OnClick(R.id.button_submit)
    public void onClickSubmitButton() {
        // The permissions are requested in a fixed order: phone state first, then accounts, which
        // is requested only from the first grant. Login begins only after both are granted.
        PermissionValidator.with(getBaseActivity())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // This fragment is the listener for the inner request, so its grant and
                        // denial reach onPermissionGranted and onPermissionDenied below.
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(LoginFragment.this)
                                .setOnPermissionDeniedListener(LoginFragment.this)
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionDeniedListener(new OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {

                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    @Override
    public void onPermissionGranted() {
        KeyboardUtil.hideKeyboard(getActivity());

        // The number is read once here, so the validate and home calls both send this same value.
        mMsisdn = this.phoneNumberView.getMsisdnUnmasked();
        AndroidApplication.clearAppCache();
        // enqueue returns at once and the dialog appears afterwards. The cancel listener reads the
        // three call fields only when cancel happens, so calls started later in the chain are
        // cancelled too.
        makeValidationRequest();
        // Cancelling the dialog cancels the validate, configuration and home calls.
        mProgressDialog.show(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
            }
        });
    }

    @Override
    public void onPermissionDenied() {
        // Reached when the accounts permission is denied after phone state was granted.
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever chained call exists and releases the SIM lookup created in
        // setupTelephoneSim.
        RetrofitUtils.executeCancel(mAccessRestCall, mConfigurationRestCall, mHomeRestCall);
        telephonySubscription.release();
    }

    private void startHomeActivity() {
        // Re-reads the current entry field instead of using the value captured at submit. That
        // value is then stored under PREFERENCE_MSISDN before the home screen opens.
        mMsisdn = this.phoneNumberView.getMsisdnUnmasked();
        Preferences.putString("PREFERENCE_MSISDN", mMsisdn);
        HomeActivity.startInstance(getContext());
    }

    private void makeValidationRequest() {
        // A new RestFactory is built for each request. The call is stored before enqueueing so
        // that cancellation can reach it.
        mAccessRestCall = new RestFactory(getContext()).getAccessRest().getValidate(mMsisdn);
        mAccessRestCall.enqueue(new ValidationRestCallback());
    }

    private void makeConfigurationRequest() {
        // If an earlier configuration fetch stored a timestamp, the request is made conditional on
        // it. With no stored timestamp, the unconditional fetch is used.
        Date ifModifiedSince = Preferences.getDate("IF_MODIFIED_SINCE");
        if (ifModifiedSince != null) {
            mConfigurationRestCall = new RestFactory(getContext()).getConfigurationRest().getConfigs(ifModifiedSince);
        } else {
            mConfigurationRestCall = new RestFactory(getContext()).getConfigurationRest().getConfigs();
        }

        mConfigurationRestCall.enqueue(new ConfigurationRestCallback());
    }

    private void makeHomeRequest() {
        mHomeRestCall = new RestFactory(getContext()).getHomeRest().getHome(mMsisdn);
        mHomeRestCall.enqueue(new HomeRestCallback());
    }

    private class ValidationRestCallback extends RestCallback {

        @Override
        public void onSuccess(Call call, final Response response) {
            // Only code 200 continues the chain. Any other code that reaches onSuccess is passed
            // to onError with the same response. When a configuration is already cached, the
            // configuration call is skipped and the home call runs next.
            if (response.code() == 200) {
                if (ConfigurationCache.getInstance().get() != null) {
                    makeHomeRequest();
                } else {
                    makeConfigurationRequest();
                }
            } else {
                onError(call, response);
            }
        }

        @Override
        public void onError(Call call, Response response) {
            mProgressDialog.dismiss();

            if (response != null) {
                // A 403 opens the dialog for a blocked area code. Other codes show the server's
                // error body.
                if (response.code() == 403) {
                    PhoneUtils.showDddBlockedDialog(getContext(), response.errorBody());
                } else {
                    AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
                }
            } else {
                // A null response has no code or body to report, so a generic error is shown.
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Every transport failure is reported as a lack of connectivity.
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    private class ConfigurationRestCallback extends RestCallback<ConfigurationAggregation> {

        @Override
        public void onSuccess(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            // The cache and timestamp are updated only when a body arrives, so a success without a
            // body keeps the earlier IF_MODIFIED_SINCE. The home call follows in both cases.
            if (response.body() != null) {
                ConfigurationCache.getInstance().set(response.body());
                // The time the response was handled becomes the condition date for
                // makeConfigurationRequest next time.
                Preferences.putDate("IF_MODIFIED_SINCE", DateUtils.getNow());
            }
            makeHomeRequest();
        }

        @Override
        public void onError(Call<ConfigurationAggregation> call, Response<ConfigurationAggregation> response) {
            mProgressDialog.dismiss();
            if (response != null && response.errorBody() != null) {
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call<ConfigurationAggregation> call, Throwable t) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    private class HomeRestCallback extends RestCallback<HomeAggregation> {

        @Override
        public void onSuccess(Call<HomeAggregation> call, Response<HomeAggregation> response) {
            // Dismissed first because this path ends by leaving the screen.
            mProgressDialog.dismiss();
            HomeCache.getInstance().set(response.body());
            // The token is stored with a TOKEN prefix, so a header value of abc is saved as "TOKEN
            // abc". An empty or absent header leaves any earlier stored value in place.
            if (!TextUtils.isEmpty(response.headers().get("X-MIP-USER-TOKEN"))) {
                Preferences.putString("PREFERENCE_HEADER_AUTHORIZATION", "TOKEN " + response.headers().get("X-MIP-USER-TOKEN"));
            }
            startHomeActivity();
        }

        @Override
        public void onError(Call<HomeAggregation> call, final Response<HomeAggregation> response) {
            mProgressDialog.dismiss();

            // An unauthorized response carrying a challenge URL requires SMS verification
            if (response.code() == 401 && !TextUtils.isEmpty(response.headers().get("X-MIP-Challenge"))) {

                // Only a 401 that carries a challenge header goes to SMS verification, and only
                // after RECEIVE_SMS is granted. The challenge URL is read from this callback's
                // response and passed with mMsisdn to the SMS login screen.
                PermissionValidator.with(getBaseActivity())
                        .setTitle(R.string.permission_receive_sms_title)
                        .setMessage(R.string.permission_receive_sms_message)
                        .setDeniedMessage(R.string.permission_receive_sms_denied_message)
                        .setPermission(Manifest.permission.RECEIVE_SMS)
                        .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                mChalengeUrl = response.headers().get("X-MIP-Challenge");

                                LoginSmsActivity.start(getContext(), mMsisdn, mChalengeUrl);
                            }
                        })
                        .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                        .validate();

            } else {
                // Any other error shows the server's error body instead.
                AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
            }
        }

        @Override
        public void onFailure(Call<HomeAggregation> call, Throwable t) {
            // As with the other steps, a transport failure ends the chain with the no-connection
            // dialog.
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
