/*
 * Lets the user pick the phone number to recharge, either from a list of saved numbers read from
 * the cache or by typing or picking a contact in an inline form. Every choice goes through
 * startNextActivity. It stores the number and the add-to-favorites flag in fields, shows a
 * progress dialog and enqueues a request for recharge values. RechargeValuesCallback later reads
 * those fields and either opens ChooseValueToRechargeActivity with the response body or shows an
 * error dialog. The inline form is inflated on demand by the row or the floating button, so its
 * views stay null until then.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.ChooseValueToRechargeActivity;
import br.com.bellalio.recarga.ui.adapter.MyNumbersHomeListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.ui.widget.phonenumberview.PhoneNumberView;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactPickedErrorListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.MaskBuilder;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ChooseNumberToRechargeFragment extends BaseFragment {

    /* Constants */

    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";

    /* Views */

    @Bind(R.id.fragment_choose_number_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.linearlayout_other_numbers)
    LinearLayout otherNumbersLinearLayout;

    @Bind(R.id.linearlayout_other_numbers_container)
    LinearLayout otherNumbersContainerLinearLayout;

    @Bind(R.id.textview_other_numbers)
    TextView otherNumbersTextView;

    @Bind(R.id.fragment_choose_number_floating_add_btn)
    FloatingActionButton mAddNumberFloatingActionButton;

    /**
     * Reassigned each time the inline form is inflated; continueOnClick reads it to decide whether
     * the chosen number is saved, and it is null until the form has been shown.
     */
    CheckBox mAddToMyNumbersCheckBox;

    /**
     * Null until showAddOtherNumber runs, which is why onResume and onActivityResult test it.
     */
    PhoneNumberView phoneNumberView;

    TextView continueTextView;
    LinearLayout continueLinearLayout;

    /* Variables */

    private RechargeValue mRechargeValue;
    /**
     * Holds the last request started by startNextActivity; a new selection replaces it, and
     * onDestroy passes it to RetrofitUtils.executeCancel.
     */
    private Call<RechargeValuesAggregation> mRechargeValuesCall;
    private DefaultProgressDialog mProgressDialog;
    /**
     * The callback reads these two fields when the response arrives rather than receiving them per
     * request, so a later selection overwrites what an earlier pending request will use.
     */
    private String mMisdnToRecharge;
    private boolean mAddRechargeNumberTofavorite;

    /* Adapters */

    private MyNumbersHomeListAdapter myNumbersListAdapter;

    /* LifeCycle */

    public static ChooseNumberToRechargeFragment newInstance(RechargeValue rechargeValue) {
        // The RechargeValue goes into the arguments Bundle as a Serializable so it comes back with
        // the fragment after recreation; loadArguments reads it in onCreateView.
        ChooseNumberToRechargeFragment fragment = new ChooseNumberToRechargeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If user goes back to this fragment and "other numbers" view isn't filled,
        // disable it again.
        if (otherNumbersContainerLinearLayout != null &&
                phoneNumberView != null &&
                TextUtils.isEmpty(phoneNumberView.getMsisdnUnmasked())) {

            // removeAllViews takes the inline form off the screen, but phoneNumberView keeps
            // pointing at the detached form until a new one is inflated.
            otherNumbersContainerLinearLayout.setVisibility(View.GONE);
            otherNumbersContainerLinearLayout.removeAllViews();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));
        }

        // Rebuilt on every resume so the list reflects the cache's current contents; on first
        // display onCreateView has already built it once through initializeUi.
        refreshRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_number_to_recharge, container, false);
        // Binding must come before initializeUi, because refreshRecyclerView uses recyclerView.
        ButterKnife.bind(this, view);
        loadArguments();
        initializeUi();
        super.configKeyboardSize(view.getRootView());
        return view;
    }

    /* Initializers */

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
        refreshRecyclerView();
    }

    private void refreshRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setHasFixedSize(false); // it's not fixed!
        recyclerView.setNestedScrollingEnabled(false);

        // MyNumbers list
        ArrayList<MyNumber> myNumbers = new ArrayList<>();
        // Any exception while reading the cache, such as a missing entry, falls back to a one-item
        // list with id 1 holding the customer's own msisdn, a fixed label and the carrier; that
        // fallback still needs HomeCache to hold a customer.
        try {
            myNumbers = MyNumbersCache.getInstance().get(HomeCache.getInstance().get().getCustomer().getMsisdn()).getMyNumbers();
        } catch (Exception e) {
            myNumbers.add(new MyNumber(1L, HomeCache.getInstance().get().getCustomer().getMsisdn(), "Meu número", HomeCache.getInstance().get().getCustomer().getCarrier()));
        }
        myNumbersListAdapter = new MyNumbersHomeListAdapter(myNumbers, false);
        myNumbersListAdapter.setOnItemClickListener(new MyNumbersHomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyNumber myNumber, int position) {
                // The number is passed through unmaskPhoneNumber before the request, and the
                // favorite flag is false because the number already comes from the saved list.
                startNextActivity(StringFormatUtils.unmaskPhoneNumber(myNumber.getMsisdn()), false);
            }
        });
        recyclerView.setAdapter(myNumbersListAdapter);
    }

    @SuppressWarnings("ConstantConditions")
    private void startNextActivity(String msisdn, boolean addNumberToMyNumbers) {
        mProgressDialog.show();

        mMisdnToRecharge = msisdn;
        mAddRechargeNumberTofavorite = addNumberToMyNumbers;
        // The request pairs the logged-in customer's msisdn with the number to be recharged.
        mRechargeValuesCall =
                new RestFactory(getActivity()).getRechargeValuesRest()
                        .getRechargeValues(
                                HomeCache.getInstance().get().getCustomer().getMsisdn(),
                                msisdn);
        mRechargeValuesCall.enqueue(new RechargeValuesCallback());
    }

    @OnClick(R.id.linearlayout_other_numbers)
    public void onClickOtherNumbersLinearLayout() {
        // Opens the form only while the container is hidden, so repeated taps do not stack a
        // second form; the black text marks the row as active until onResume resets it.
        if (otherNumbersContainerLinearLayout.getVisibility() == View.GONE) {
            showAddOtherNumber();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_black));
        }
    }

    @OnClick(R.id.fragment_choose_number_floating_add_btn)
    public void onClickAddNumberBtn() {
        // Runs only while both the row and the container are hidden; it reveals the row, opens the
        // form and hides the floating button, which nothing in this class shows again.
        if (otherNumbersContainerLinearLayout.getVisibility() == View.GONE
                && otherNumbersLinearLayout.getVisibility() == View.GONE) {

            otherNumbersLinearLayout.setVisibility(View.VISIBLE);

            showAddOtherNumber();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_black));

            mAddNumberFloatingActionButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fragment_choose_number_title)
    public void onClickNumberTitle() {
    }

    /**
     * Adds one tappable row per msisdn, shown through StringFormatUtils.toPhone, and each row
     * starts the request with the raw string and no favorite flag; rows are appended after
     * whatever the container already holds.
     */
    private void showOtherNumbers(ArrayList<String> otherNumbers) {
        otherNumbersContainerLinearLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (String msisdn : otherNumbers) {
            View v = inflater.inflate(R.layout.list_item_other_number, otherNumbersContainerLinearLayout, false);
            TextView phone = (TextView) v.findViewById(R.id.textview_phone_number);

            phone.setText(StringFormatUtils.toPhone(msisdn));
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNextActivity(msisdn, false);
                }
            });
            otherNumbersContainerLinearLayout.addView(v);
        }
    }

    private void showAddOtherNumber() {
        otherNumbersContainerLinearLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with attachToRoot false so the container's layout params apply, then appended
        // to the container at the end of this method.
        View view = inflater.inflate(R.layout.include_add_other_number, otherNumbersContainerLinearLayout, false);
        mAddToMyNumbersCheckBox = (CheckBox) view.findViewById(R.id.checkbox_add_to_my_numbers);

        phoneNumberView = (PhoneNumberView) view.findViewById(R.id.phone_number_view);
        phoneNumberView.setupContacts(this);
        phoneNumberView.setOnDoneActionListener(new OnDoneActionListener() {
            @Override
            public void onDoneAction(Msisdn msisdn) {
                continueOnClick();
            }
        });
        phoneNumberView.setOnContactPickedErrorListener(new OnContactPickedErrorListener() {
            @Override
            public void onContactPickedError() {
                View view = getView();
                if (view != null) {
                    String message = getString(R.string.contact_number_not_valid);
                    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        phoneNumberView.setOnMsisdnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                // The number listener and the DDD listener both re-check the combined number on
                // every edit, and each valid edit re-applies the enabled style.
                enableContinueButton(PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });
        phoneNumberView.setOnDddTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                enableContinueButton(PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });

        continueTextView = (TextView) view.findViewById(R.id.textview_continue);
        continueLinearLayout = (LinearLayout) view.findViewById(R.id.linearlayout_continue);

        // The continue row starts styled as disabled, but its click listener is always set, so
        // continueOnClick's validity check is what stops invalid numbers.
        enableContinueButton(false);
        continueLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueOnClick();
            }
        });

        otherNumbersContainerLinearLayout.addView(view);
    }

    private void continueOnClick() {
        // The favorite flag sent on is the checkbox state at the moment of continuing; for
        // example, a valid number with the box ticked becomes startNextActivity(unmasked number,
        // true).
        if (phoneNumberView.getMsisdn().isValidMsisdn()) {
            String msisdn = phoneNumberView.getMsisdnUnmasked();
            startNextActivity(msisdn, mAddToMyNumbersCheckBox.isChecked());
        }
    }

    private void enableContinueButton(boolean enabled) {
        View innerContainer = continueLinearLayout.findViewById(R.id.linearlayout_continue_inner);
        if (enabled) {
            continueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));
            innerContainer.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_secondary_button_background));
            // Every enable call also closes the keyboard and plays a one-second Tada animation on
            // the label.
            KeyboardUtil.hideKeyboard(getActivity());
            YoYo
                    .with(Techniques.Tada)
                    .duration(1000)
                    .playOn(continueTextView);
        } else {
            continueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent_color_primary_25));
            innerContainer.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_secondary_button_background_disabled));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment recreated while the contact picker was open has not inflated the form yet,
        // so it is opened again before the picked contact goes into it.
        if (phoneNumberView == null) {
            onClickAddNumberBtn();
        }
        phoneNumberView.onContactsResult(this, resultCode, requestCode, data);
    }

    /* Helpers */

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mRechargeValue = (RechargeValue) args.getSerializable(ARGS_RECHARGE_VALUE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels through RetrofitUtils whatever request was last enqueued; the field is still
        // null if the user never selected a number.
        RetrofitUtils.executeCancel(mRechargeValuesCall);
    }

    /* Classes */

    private class RechargeValuesCallback extends RestCallback<RechargeValuesAggregation> {

        @Override
        public void onSuccess(Call<RechargeValuesAggregation> call, Response<RechargeValuesAggregation> response) {
            // The stored msisdn is unmasked again before the next screen opens, and the dialog is
            // dismissed only after the activity is started.
            ChooseValueToRechargeActivity.startInstance(
                    getContext(),
                    MaskBuilder.unmask(mMisdnToRecharge),
                    mAddRechargeNumberTofavorite,
                    response.body()
            );
            mProgressDialog.dismiss();
        }

        @Override
        public void onError(Call<RechargeValuesAggregation> call, Response<RechargeValuesAggregation> response) {
            // The dialog is dismissed first in every branch. A response with code 403 shows the
            // DDD-blocked dialog, any other code shows the error body, and a null response shows
            // the generic unexpected-error dialog.
            mProgressDialog.dismiss();
            if (response != null) {
                if (response.code() == 403) {
                    PhoneUtils.showDddBlockedDialog(getContext(), response.errorBody());
                } else {
                    AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
                }
            } else {
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call<RechargeValuesAggregation> call, Throwable t) {
            // Failures without a response are logged and always reported through the no-internet
            // dialog.
            Timber.e(t, "RechargeValuesCallback.onFailure");
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
