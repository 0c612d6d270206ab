/*
 * Shows one scheduled recharge, lets the user change its monthly day and recharge value, and sends
 * either an update or a delete to the schedule REST service. onCreateView binds the views, reads
 * the ScheduledRecharge from the arguments, and picks a State from whether its credit card is
 * expired. It then builds the day and value lists from the caches and lets the State fill in the
 * UI. In EDIT the picker rows write each choice into mScheduledRecharge and enable submit; in
 * EXPIRED the rows ignore clicks and submit deletes. Submit and the delete menu item both need
 * READ_PHONE_STATE and then GET_ACCOUNTS. Update and delete share mScheduledCall and the progress
 * dialog, and both store the returned Customer in CustomerCache.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.cache.RechargeValueCache;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.model.aggregation.ConfigurationAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.dialog.SpinnerDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.ButtonUtils;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.permission.PermissionValidator;
import br.com.bellalio.recarga.util.permission.listener.DefaultOnPermissionRationaleShouldBeShownListener;
import br.com.bellalio.recarga.util.permission.listener.OnPermissionGrantedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ScheduledRechargeDetailFragment extends BaseFragment {

    @Bind(R.id.textview_phone_number_header)
    TextView phoneNumberHeaderTextView;
    @Bind(R.id.edittext_phone_number)
    TextView phoneNumberTextView;
    @Bind(R.id.textview_recharge_value_header)
    TextView rechargeValueHeaderTextView;
    @Bind(R.id.textview_recharge_value)
    TextView rechargeValueTextView;
    @Bind(R.id.textview_recharge_validity)
    TextView rechargeValidityTextView;
    @Bind(R.id.textview_credit_card_for_payment_header)
    TextView creditCardForPaymentHeaderTextView;
    @Bind(R.id.textview_credit_card_for_payment)
    TextView creditCardForPayment;
    @Bind(R.id.textview_recharge_date_header)
    TextView rechargeDateHeaderTextView;
    @Bind(R.id.textview_recharge_date_value)
    TextView rechargeDateEditText;
    @Bind(R.id.imageview_credit_card_brand)
    ImageView creditCardBrandImageView;
    @Bind(R.id.view_credit_card_expired)
    View creditCardExpiredView;
    @Bind(R.id.view_dropdown_recharge_value)
    View dropdownRechargeValueView;
    @Bind(R.id.view_dropdown_recharge_date)
    View dropdownRechargeDateView;
    @Bind(R.id.button_submit)
    Button submitButton;
    /**
     * Set true once either picker confirms a choice; nothing here sets it back to false, so submit
     * stays enabled after the first change.
     */
    private boolean isChanged = false;

    /**
     * Chosen once in loadArguments. It decides what initializeUi shows, what submit does, and
     * whether the picker rows react.
     */
    private State mState;
    private DefaultProgressDialog mProgressDialog;
    private ScheduledRecharge mScheduledRecharge;
    /**
     * Day labels from the configured minimum to maximum day, stored as strings. The date picker
     * shows them, and a chosen label is parsed back with Integer.valueOf.
     */
    private ArrayList<String> mRechargeDates;
    /**
     * Index into mRechargeDates that the date picker preselects; it is replaced on each confirmed
     * pick.
     */
    private int mRechargeDatePosition;
    private ArrayList<RechargeValue> mRechargeValues;
    /**
     * Index of the current value in mRechargeValues. It is -1 when loadCache does not find the
     * schedule's value in the cached list, and stays 0 when the schedule has no value.
     */
    private int mRechargeValuePosition;
    /**
     * Holds whichever update or delete request was started last, so onDestroy can hand it to
     * RetrofitUtils.executeCancel; it is null if no request was made.
     */
    private Call<Customer> mScheduledCall;

    public static ScheduledRechargeDetailFragment newInstance(ScheduledRecharge scheduledRecharge) {
        ScheduledRechargeDetailFragment fragment = new ScheduledRechargeDetailFragment();
        Bundle args = new Bundle();
        // loadArguments reads the recharge back under this same key.
        args.putSerializable("SCHEDULED_RECHARGE", scheduledRecharge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the delete item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_recharge_detail, container, false);
        // Order matters here. bind fills the view fields, loadArguments sets mScheduledRecharge
        // and mState, loadCache reads mScheduledRecharge, and initializeUi uses all of them, so
        // reordering these calls would dereference nulls.
        ButterKnife.bind(this, view);
        loadArguments();
        loadCache();
        initializeUi();
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so the inflated delete menu is what
        // this screen offers.
        menu.clear();
        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Goes through the same two permission checks and confirmation dialog as an
                // expired-card submit.
                deleteScheduledRecharge(mScheduledRecharge);
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    private void loadArguments() {
        // EDIT is the default when there are no arguments, no recharge or no credit card; only a
        // card reporting itself expired switches the state to EXPIRED.
        mState = State.EDIT;

        if (getArguments() != null) {
            mScheduledRecharge = (ScheduledRecharge) getArguments().getSerializable("SCHEDULED_RECHARGE");
            if (mScheduledRecharge != null && mScheduledRecharge.getCreditCard() != null) {
                mState = State.newInstance(mScheduledRecharge.getCreditCard().getExpired());
            }
        }
    }

    private void loadCache() {
        mRechargeValues = RechargeValueCache.getInstance().get();
        mRechargeDatePosition = 0;
        // The day is 1-based while the picker index is 0-based: day 5 gives position 4, and a day
        // of 0 or less keeps position 0. The position matches a day only when the list starts at
        // 1, which is its fallback minimum.
        if (mScheduledRecharge.getDay() > 0) {
            mRechargeDatePosition = mScheduledRecharge.getDay() - 1;
        }

        RechargeValue rechargeValue = mScheduledRecharge.getRechargeValue();
        if (rechargeValue != null) {
            // indexOf compares with RechargeValue.equals and returns -1 when no cached entry
            // matches.
            mRechargeValuePosition = mRechargeValues.indexOf(rechargeValue);
        }

        ConfigurationAggregation configs = ConfigurationCache.getInstance().get();
        // The bounds come from configuration, with "1" and "28" passed as fallback strings.
        // Integer.valueOf throws NumberFormatException on a non-numeric value.
        int rechargeDateMinDay = Integer.valueOf(configs.getParameterValueByKey("SCHEDULED_RECHARGE_MIN_DAY", "1"));
        int rechargeDateMaxDay = Integer.valueOf(configs.getParameterValueByKey("SCHEDULED_RECHARGE_MAX_DAY", "28"));
        mRechargeDates = loadRechargeDate(rechargeDateMinDay, rechargeDateMaxDay);
    }

    /**
     * Builds one string per day from min to max inclusive: 1 and 28 give "1" through "28", which
     * is 28 entries. A min above max gives an empty list.
     */
    private ArrayList<String> loadRechargeDate(int rechargeDateMinDay, int rechargeDateMaxDay) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = rechargeDateMinDay; i <= rechargeDateMaxDay; i++) {
            items.add(String.valueOf(i));
        }
        return items;
    }

    /**
     * Submits only after READ_PHONE_STATE and then GET_ACCOUNTS are granted, because the second
     * check starts inside the first one's granted callback. What runs next depends on mState: EDIT
     * sends an update, while EXPIRED goes on to deletion, which checks both permissions again
     * before asking for confirmation.
     */
    @OnClick(R.id.button_submit)
    public void onSubmitButtonClick() {
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(android.Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(android.Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        mState.onSubmit(ScheduledRechargeDetailFragment.this, mScheduledRecharge);
                                    }
                                })
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }


    @OnClick(R.id.linearlayout_recharge_date)
    public void onClickRechargeDateLinearLayout(View v) {
        // Only EDIT opens the picker. In EXPIRED the row does nothing, and its dropdown arrow is
        // hidden.
        if (mState == State.EDIT) {
            SpinnerDialog spinnerDialog = new SpinnerDialog(getContext(), mRechargeDatePosition);
            spinnerDialog.show(R.string.label_recharge_date,
                    mRechargeDates,
                    new SpinnerDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton, int position) {
                            mRechargeDatePosition = position;
                            // The label, the model's day and the preselected index all come from
                            // the same position, so they stay in step. With the fallback bounds,
                            // position 4 gives the label "5", which is parsed to day 5.
                            rechargeDateEditText.setText(getString(R.string.label_scheduled_recharge_payday, mRechargeDates.get(position)));
                            mScheduledRecharge.setDay(Integer.valueOf(mRechargeDates.get(position)));
                            isChanged = true;
                            // Any confirmed pick enables submit, even choosing the day that was
                            // already set.
                            ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isChanged);
                        }
                    });
        }
    }

    @OnClick(R.id.linearlayout_recharge_value)
    public void onClickRechargeValueLinearLayout(View v) {
        if (mState == State.EDIT) {
            // Labels are rebuilt on each click from mRechargeValues in list order, so the dialog's
            // position indexes mRechargeValues directly.
            ArrayList<String> items = new ArrayList<>();
            for (RechargeValue rechargeValue : mRechargeValues) {
                items.add(rechargeValue.getValue());
            }
            SpinnerDialog spinnerDialog = new SpinnerDialog(getContext(), mRechargeValuePosition);
            spinnerDialog.show(R.string.label_recharge_value, items,
                    new SpinnerDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton, int position) {
                            mRechargeValuePosition = position;
                            setRechargeValue(mRechargeValues.get(mRechargeValuePosition));
                            isChanged = true;
                            ButtonUtils.setConfirmButtonEnabled(getContext(), submitButton, isChanged);
                        }
                    });
        }
    }

    /**
     * Updates the value and validity labels and the model, so the model submitted in the update
     * request matches what is shown.
     */
    private void setRechargeValue(RechargeValue rechargeValue) {
        rechargeValueTextView.setText(getString(R.string.label_money_value, rechargeValue.getValue()));
        rechargeValidityTextView.setText(getString(R.string.label_recharge_validity, rechargeValue.getValidity()));
        mScheduledRecharge.setRechargeValue(rechargeValue);
    }

    private void initializeUi() {
        // Created here, before any request can start, and shared by the update and delete flows.
        mProgressDialog = new DefaultProgressDialog(getContext());

        phoneNumberTextView.setText(StringFormatUtils.toPhone(mScheduledRecharge.getMsisdn()));
        // The card text and brand icon are left untouched when the schedule has no card.
        if (mScheduledRecharge.getCreditCard() != null) {
            creditCardForPayment.setText(getString(R.string.label_credit_card_last_4_numbers, mScheduledRecharge.getCreditCard().getLast4Digits()));
            CreditCardBrandUtils.updateCreditCardBrand(getContext(), mScheduledRecharge.getCreditCard(), creditCardBrandImageView);
        }

        // Runs after the phone and card fields are filled. The state then sets the value, validity
        // and date labels, the submit text and enablement, and in EXPIRED dims all of these
        // fields.
        mState.onInitializeUi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mScheduledCall is null here if no update or delete was ever started.
        RetrofitUtils.executeCancel(mScheduledCall);
    }

    private void updateScheduledRecharge(ScheduledRecharge scheduledRecharge) {
        // The dialog is shown before the request is queued, and every UpdateCallback path
        // dismisses it.
        mProgressDialog.show();
        makeUpdateRequest(scheduledRecharge);
    }

    private void makeUpdateRequest(ScheduledRecharge scheduledRecharge) {
        // The customer's MSISDN comes from CustomerCache, not from the scheduled recharge. The
        // request body is the whole edited ScheduledRecharge, including the day and value set by
        // the pickers.
        mScheduledCall = new RestFactory(getContext())
                .getScheduleRest()
                .update(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge.getId(), scheduledRecharge);
        mScheduledCall.enqueue(new UpdateCallback());
    }

    /**
     * Deletion waits for both permissions and then a confirmation dialog. Only the dialog's
     * positive click shows progress and sends the request, using the scheduledRecharge captured
     * here.
     */
    private void deleteScheduledRecharge(final ScheduledRecharge scheduledRecharge) {
        PermissionValidator.with(getContext())
                .setTitle(R.string.permission_read_phone_state_title)
                .setMessage(R.string.permission_read_phone_state_message)
                .setDeniedMessage(R.string.permission_read_phone_state_denied_message)
                .setPermission(android.Manifest.permission.READ_PHONE_STATE)
                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        PermissionValidator.with(getContext())
                                .setTitle(R.string.permission_read_contacts_to_login_title)
                                .setMessage(R.string.permission_read_contacts_to_login_message)
                                .setDeniedMessage(R.string.permission_read_contacts_to_login_denied_message)
                                .setPermission(android.Manifest.permission.GET_ACCOUNTS)
                                .setOnPermissionGrantedListener(new OnPermissionGrantedListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        SimpleConfirmationDialog simpleConfirmationDialog = new SimpleConfirmationDialog(getContext());
                                        simpleConfirmationDialog.show(R.string.dialog_title_delete_scheduled_recharge,
                                                R.string.dialog_simple_confirmation_message, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        mProgressDialog.show();
                                                        makeDeleteRequest(scheduledRecharge);
                                                    }
                                                });
                                    }
                                })
                                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                                .validate();
                    }
                })
                .setOnPermissionRationaleShouldBeShownListener(new DefaultOnPermissionRationaleShouldBeShownListener())
                .validate();
    }

    private void makeDeleteRequest(ScheduledRecharge scheduledRecharge) {
        // Replaces any earlier call in mScheduledCall, so onDestroy only reaches the newest
        // request.
        mScheduledCall = new RestFactory(getContext())
                .getScheduleRest()
                .delete(CustomerCache.getInstance().get().getMsisdn(), scheduledRecharge.getId());
        mScheduledCall.enqueue(new DeleteCallback());
    }

    /**
     * Each constant supplies how the UI is first drawn and what submit does. The picker handlers
     * also compare mState with EDIT to decide whether to open.
     */
    public enum State {

        EDIT {
            @Override
            void onSubmit(ScheduledRechargeDetailFragment fragment, ScheduledRecharge scheduledRecharge) {
                fragment.updateScheduledRecharge(scheduledRecharge);
            }

            @Override
            void onInitializeUi(ScheduledRechargeDetailFragment fragment) {
                // Expects the schedule to carry a non-null RechargeValue, since getValue and
                // getValidity are read from it directly.
                String rechargeValue = fragment.getString(R.string.label_money_value, fragment.mScheduledRecharge.getRechargeValue().getValue());
                fragment.rechargeValueTextView.setText(rechargeValue);
                String rechargeValidity = fragment.getString(R.string.label_recharge_validity, fragment.mScheduledRecharge.getRechargeValue().getValidity());
                fragment.rechargeValidityTextView.setText(rechargeValidity);
                String rechargeDate = fragment.getString(R.string.label_recharge_date_each_month, fragment.mScheduledRecharge.getDay());
                fragment.rechargeDateEditText.setText(rechargeDate);
                // Submit starts disabled; a confirmed picker choice enables it through isChanged.
                fragment.creditCardExpiredView.setVisibility(View.GONE);
                fragment.submitButton.setText(R.string.button_update_recharge);
                ButtonUtils.setConfirmButtonEnabled(fragment.getContext(), fragment.submitButton, false);
            }
        },

        EXPIRED {
            @Override
            void onSubmit(ScheduledRechargeDetailFragment fragment, ScheduledRecharge scheduledRecharge) {
                fragment.deleteScheduledRecharge(scheduledRecharge);
            }

            @Override
            void onInitializeUi(ScheduledRechargeDetailFragment fragment) {
                // Reuses EDIT's labels, then dims the fields to 30% opacity and forces black text
                // on the three value labels. It also shows the expired-card marker, hides both
                // dropdown arrows, and turns submit into an enabled delete button.
                EDIT.onInitializeUi(fragment);
                fragment.phoneNumberHeaderTextView.setAlpha(0.3f);
                fragment.rechargeValueHeaderTextView.setAlpha(0.3f);
                fragment.creditCardForPaymentHeaderTextView.setAlpha(0.3f);
                fragment.rechargeDateHeaderTextView.setAlpha(0.3f);
                fragment.creditCardBrandImageView.setAlpha(0.3f);
                fragment.phoneNumberTextView.setAlpha(0.3f);
                fragment.rechargeValueTextView.setAlpha(0.3f);
                fragment.rechargeValidityTextView.setAlpha(0.3f);
                fragment.creditCardForPayment.setAlpha(0.3f);
                fragment.rechargeDateEditText.setAlpha(0.3f);
                fragment.rechargeValueTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.rechargeValidityTextView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.rechargeDateEditText.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.recarga_black));
                fragment.creditCardExpiredView.setVisibility(View.VISIBLE);
                fragment.submitButton.setText(R.string.button_delete_recharge);
                fragment.dropdownRechargeValueView.setVisibility(View.GONE);
                fragment.dropdownRechargeDateView.setVisibility(View.GONE);
                ButtonUtils.setConfirmButtonEnabled(fragment.getContext(), fragment.submitButton, true);
            }
        };

        static State newInstance(boolean isExpired) {
            // true gives EXPIRED, and false gives EDIT.
            return isExpired ? EXPIRED : EDIT;
        }

        abstract void onSubmit(ScheduledRechargeDetailFragment fragment, ScheduledRecharge scheduledRecharge);

        abstract void onInitializeUi(ScheduledRechargeDetailFragment fragment);
    }


    /**
     * On success the returned Customer replaces CustomerCache's entry only when the body is
     * non-null. Every path dismisses the progress dialog before showing a message.
     */
    private class UpdateCallback extends RestCallback<Customer> {

        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
            }
            mProgressDialog.dismiss();
            // After a successful update the screen stays open and keeps showing the edited values.
            AlertDialogUtils.showSimpleMessage(getContext(), R.string.dialog_success_update_schedule_recharge_title, R.string.dialog_success_update_schedule_recharge_message);
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            // onError has a response, so its error body goes to the dialog; onFailure has none and
            // shows the no-internet dialog instead.
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    /**
     * Handles results the same way as UpdateCallback, except that on success the hosting activity
     * is closed once the user dismisses the message.
     */
    private class DeleteCallback extends RestCallback<Customer> {

        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showSimpleMessage(getContext(), R.string.dialog_success_delete_schedule_recharge_title,
                    R.string.dialog_success_delete_schedule_recharge_message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // getActivity() is read when the message button is pressed, not when
                            // the response arrives.
                            getActivity().finish();
                        }
                    });
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

}
