/*
 * Shows the customer's balance from a shared cache in one of three panels (success, loading or
 * error) and lets the user refresh it by tapping the balance row. A tap first walks through two
 * permission prompts, phone state and then accounts, and only when both are granted is the network
 * request issued. A successful reply is written back to BalanceCache. Every outcome ends in
 * refreshUi, which rereads the cache to pick the panel. The pending call is kept in a field so it
 * can be cancelled when the fragment is destroyed.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.BalanceCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.Balance;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 Fragment to show at status customer balance.
 */
public class BalanceFragment extends BaseFragment implements OnPermissionGrantedListener {
    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Bind(R.id.linearlayout_balance_success)
    LinearLayout balanceSuccessLinearLayout;
    @Bind(R.id.textview_balance_amount)
    TextView balanceAmountTextView;
    @Bind(R.id.textview_balance_check_hour)
    TextView balanceCheckHourTextView;
    @Bind(R.id.textview_balance_expiration)
    TextView balanceExpirationTextView;
    @Bind(R.id.linearlayout_balance_error)
    LinearLayout balanceErrorLinearLayout;
    @Bind(R.id.textview_balance_error_message)
    TextView balanceErrorMessageTextView;
    @Bind(R.id.linearlayout_balance_loading)
    LinearLayout balanceLoadingLinearLayout;

    /**
     * Holds the latest balance request; it is replaced on each request and cancelled in onDestroy.
     */
    private Call<Balance> mBalanceCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_balance, container, false);
        ButterKnife.bind(this, view);

        // Views must be bound before this call, since refreshUi writes straight into the bound
        // panels.
        refreshUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the UI in case that the balance changed.
        refreshUi();
    }

    /**
     * A missing or unsuccessful cached balance both lead to the error panel. This call is also
     * what hides the loading panel once a request ends.
     */
    private void refreshUi() {
        final Balance balance = BalanceCache.getInstance().get();

        // Success UI
        if (balance != null && balance.isSuccess()) {
            showBalanceUi(balance);
        }
        // Error UI
        else {
            showErrorUi(balance);
        }
    }

    /**
     * Callers pass visibilities in success, loading, error order, and each caller sets one panel
     * VISIBLE and the other two GONE.
     */
    private void setBalanceUiVisibility(int successVisibility, int loadingVisibility, int errorVisibility) {
        balanceSuccessLinearLayout.setVisibility(successVisibility);
        balanceLoadingLinearLayout.setVisibility(loadingVisibility);
        balanceErrorLinearLayout.setVisibility(errorVisibility);
    }

    private void showBalanceUi(Balance balance) {
        setBalanceUiVisibility(View.VISIBLE, View.GONE, View.GONE);

        balanceAmountTextView.setText(balance.getAmount());
        balanceCheckHourTextView.setText(balance.getCheckHour());
        balanceExpirationTextView.setText(balance.getExpirationText());
    }

    private void showLoadingUi() {
        setBalanceUiVisibility(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * A cached but failed balance shows its own error text. With nothing cached, a default string
     * resource is shown.
     */
    private void showErrorUi(Balance balance) {
        setBalanceUiVisibility(View.GONE, View.GONE, View.VISIBLE);

        if (balance != null) {
            balanceErrorMessageTextView.setText(balance.getErrorMessageText());
        } else {
            // Fallback to default message.
            balanceErrorMessageTextView.setText(R.string.label_balance_problem);
        }
    }

    @OnClick(R.id.linearlayout_balance)
    public void onClickBalanceLinearLayout(View v) {
        // The loading panel doubles as an in-progress flag, so taps during a request start nothing
        // new. Otherwise the permissions are requested one after another. The phone-state check's
        // granted callback starts the accounts check, and that check's granted callback is this
        // fragment.
        if (balanceLoadingLinearLayout.getVisibility() == View.VISIBLE) {
            // Do nothing if is loading
        } else {
            // First validate permission to read phone state.
            PermissionValidator.with(getContext())
                    .setTitle(R.string.permission_read_phone_state_title)
                    .setMessage(R.string.permission_read_phone_state_message)
                    .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                    .setPermission(Manifest.permission.READ_PHONE_STATE)
                    .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Now validate permission to get accounts.
                            PermissionValidator.with(getContext())
                                    .setTitle(R.string.permission_read_contacts_to_login_title)
                                    .setMessage(R.string.permission_read_contacts_to_login_message)
                                    .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                    .setPermission(Manifest.permission.GET_ACCOUNTS)
                                    .setOnPermissionGrantedListener(BalanceFragment.this)
                                    .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                    .validate();
                        }
                    })
                    .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                    .validate();
        }
    }

    /**
     * Reached only after both permissions are granted, through the second validator in
     * onClickBalanceLinearLayout.
     */
    @Override
    public void onPermissionGranted() {
        // Make request
        this.makeRequest();
    }

    @Override
    public void onDestroy() {
        // Cancels the outstanding balance request. mBalanceCall is still null here if no request
        // was ever made.
        super.onDestroy();

        // Cancel current request if is not done yet.
        RetrofitUtils.executeCancel(mBalanceCall);
    }

    /**
     * Switches to the loading panel before enqueueing, which blocks further taps until a callback
     * refreshes the UI.
     */
    private void makeRequest() {
        showLoadingUi();

        // Expects a customer already in CustomerCache; its msisdn selects whose balance is
        // fetched.
        final String msisdn = CustomerCache.getInstance().get().getMsisdn();

        // Build call
        mBalanceCall = new RestFactory(getContext()).getCustomerRest().getBalance(msisdn);
        mBalanceCall.enqueue(new RechargeRestCallback());
    }

    /**
     * The three outcomes differ only in whether the cache is updated before the UI is redrawn from
     * it.
     */
    private class RechargeRestCallback extends RestCallback<Balance> {

        @Override
        public void onSuccess(Call<Balance> call, Response<Balance> response) {
            Timber.d("RechargeRestCallback.onSuccess");
            // Store on cache.
            BalanceCache.getInstance().set(response.body());

            // Show current balance
            refreshUi();
        }

        @Override
        public void onError(Call<Balance> call, Response<Balance> response) {
            // The cache is left as it was. The panel shown is therefore the balance cached before
            // the request, or the error panel if there is none.
            Timber.d("RechargeRestCallback.onError");

            // Show current balance
            refreshUi();
        }

        @Override
        public void onFailure(Call<Balance> call, Throwable t) {
            // Network failures take the same path as onError: the previously cached balance, if
            // any, is shown again.
            Timber.e(t, "RechargeRestCallback.onFailure");

            // Show current balance
            refreshUi();
        }
    }
}
