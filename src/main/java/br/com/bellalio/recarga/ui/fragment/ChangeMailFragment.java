/*
 * Lets the customer change the e-mail on file. The field is prefilled from the cached home data,
 * and the save row posts the new address for the customer's msisdn. While the request runs, a
 * progress dialog is shown and each callback dismisses it. Success also writes the address into
 * the cached customer before showing the server's message. An interstitial ad is prepared when ads
 * are enabled, and the pending call is cancelled on destroy.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.Message;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.model.base.ChangeMail;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AdsWrapper;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.DialogUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ChangeMailFragment extends BaseFragment {

    @Bind(R.id.fragment_change_mail_edittext_email)
    EditText mEmailEditText;
    @Bind(R.id.linearlayout_continue)
    LinearLayout mLinearLayoutSave;

    /**
     * Created in initializeUi, shown by saveBtnPressed, and dismissed in each of the three
     * callback paths.
     */
    private DefaultProgressDialog mProgressDialog;
    private Call<Message> mRegisterMailCall;
    private InterstitialAd mInterstitialAd;

    public static ChangeMailFragment newInstance() {
        return new ChangeMailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_change_mail, container, false);
        ButterKnife.bind(this, view);

        initializeUi();
        initAds();

        return view;
    }

    private void initAds() {
        if (AdsWrapper.isAdsEnabled(getContext())) {
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId(getString(R.string.change_email_intersticial_ad_id));

            AdsWrapper.loadInterstitial(mInterstitialAd, getContext(), null);
        }
    }

    /**
     * Each link of cached home, customer and e-mail is checked, so a missing or empty address
     * leaves the field blank.
     */
    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());

        if (HomeCache.getInstance().get() != null && HomeCache.getInstance().get().getCustomer() != null &&
                !TextUtils.isEmpty(HomeCache.getInstance().get().getCustomer().getEmail())) {
            mEmailEditText.setText(HomeCache.getInstance().get().getCustomer().getEmail());
        }
    }

    /**
     * The typed text is sent as it is, with no format check here. Unlike initializeUi, this
     * dereferences the cached home and customer directly, so both must be present.
     */
    @OnClick(R.id.linearlayout_continue)
    public void saveBtnPressed() {
        final ChangeMail changeMail = new ChangeMail();
        changeMail.setEmail(mEmailEditText.getText().toString());

        // Build Call
        mRegisterMailCall = new RestFactory(getContext()).getChangeMailRest().postChangeMail(HomeCache.getInstance().get().getCustomer().getMsisdn(), changeMail);

        // Define Callback
        mRegisterMailCall.enqueue(new ChangeMailCallBack());

        // Hide keyboard if open
        KeyboardUtil.hideKeyboard(getActivity());

        // Show progress
        mProgressDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancel request if is not done yet.
        RetrofitUtils.executeCancel(mRegisterMailCall);

    }

    private class ChangeMailCallBack extends RestCallback<Message> {

        @Override
        public void onSuccess(Call<Message> call, Response<Message> response) {
            // Update the cached customer e-mail
            final HomeAggregation home = HomeCache.getInstance().get();
            // The cache entry is changed in place and set back, so other readers of HomeCache see
            // the new address. The text is read from the field again when the reply arrives.
            home.getCustomer().setEmail(mEmailEditText.getText().toString());

            HomeCache.getInstance().set(home);

            mProgressDialog.dismiss();

            // Title and text come from the server's Message body, and the dialog has an Ok label.
            DialogUtils.showAlertDialog(getActivity(), response.body().getTitle(), response.body().getText(), "Ok", true, null);
        }

        @Override
        public void onError(Call<Message> call, Response<Message> response) {
            // Dismiss progress
            mProgressDialog.dismiss();

            ErrorMessage message = null;
            // Any failure reading or parsing the error body leaves message null, and that null is
            // still passed to the dialog helper.
            try {
                message = GsonUtils.fromJson(response.errorBody().string(), ErrorMessage.class);
            } catch (Exception ex) {
                Timber.e("showErrorMessageDialog.catch");
            }

            AlertDialogUtils.showErrorMessageObjDialog(getContext(), message);
        }

        @Override
        public void onFailure(Call<Message> call, Throwable t) {
            // Dismiss progress
            mProgressDialog.dismiss();

            // A transport failure, as opposed to a server error reply, is always reported as a
            // connectivity problem.
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
