/*
 * Lists the saved credit cards from CreditCardCache and, when the configuration parameter
 * CREDIT_CARD_DELETE_ENABLE is "true", lets the user delete them. Deletion starts either from a
 * long press on a card, or from a tap on a card while the delete action mode opened by the delete
 * menu item is active. Both routes lead to deleteCreditCard's confirmation dialog. Confirming
 * shows a progress dialog and sends the delete request; its callback stores the returned customer
 * in CustomerCache, rebuilds the list and closes the action mode. mActionMode records whether
 * delete mode is active, and the pending call is kept so onDestroy can cancel it.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.adapter.CreditCardListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class CreditCardListFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView mCreditCardRecyclerView;

    private DefaultProgressDialog mProgressDialog;
    private ActionMode mActionMode;
    private Call<Customer> mCreditCardRest;
    private CreditCardListAdapter mCreditCardListAdapter;

    public static BaseFragment newInstance() {
        return new CreditCardListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called, and that is where the delete item may
        // be added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);
        initializeUi();
        refreshRecyclerView();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any items already in the menu are removed before the delete item is conditionally added.
        menu.clear();
        // The delete menu is inflated only when CREDIT_CARD_DELETE_ENABLE is "true"; a missing key
        // counts as "false".
        if (ConfigurationCache.getInstance().get().getParameterValueByKey("CREDIT_CARD_DELETE_ENABLE", "false").equals("true")) {
            inflater.inflate(R.menu.menu_delete, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Delete mode starts only once. A second selection while it is open returns false,
                // so the item is reported as unhandled.
                if (mActionMode == null) {
                    mActionMode = getBaseActivity().startSupportActionMode(new ActionBarCallBack());
                    processed = true;
                } else {
                    processed = false;
                }
                break;

            default:
                processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    private void initializeUi() {
        // Created once per view, then reused by every delete request and dismissed in each
        // callback outcome.
        mProgressDialog = new DefaultProgressDialog(getContext());
    }

    private void refreshRecyclerView() {
        // Each call builds a fresh adapter from the cache, so an item-click listener set on the
        // previous adapter is not carried over. Only the long-press listener is added again here.
        ArrayList<CreditCard> creditCards = CreditCardCache.getInstance().get();
        mCreditCardRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mCreditCardRecyclerView.setHasFixedSize(false);
        mCreditCardRecyclerView.setNestedScrollingEnabled(false);
        mCreditCardListAdapter = new CreditCardListAdapter(creditCards);
        if (ConfigurationCache.getInstance().get().getParameterValueByKey("CREDIT_CARD_DELETE_ENABLE", "false").equals("true")) {
            mCreditCardListAdapter.setOnLongClickListener(new CreditCardListAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, CreditCard creditCard, int position) {
                    deleteCreditCard(creditCard);
                    return false;
                }
            });
        }
        mCreditCardRecyclerView.setAdapter(mCreditCardListAdapter);
    }

    private void deleteCreditCard(final CreditCard creditCard) {
        String title = getString(R.string.dialog_title_delete_credit_card);
        String message;
        // The message depends on the impacted schedules count. A count of 3 gives the plural
        // message with 3 as its argument, 1 gives the singular message, and 0 or less gives the
        // message with no count.
        if (creditCard.getImpactedSchedules() > 1) {
            message = getString(R.string.dialog_message_delete_credit_card_with_multiples_impacted_schedules, creditCard.getImpactedSchedules());
        } else if (creditCard.getImpactedSchedules() == 1) {
            message = getString(R.string.dialog_message_delete_credit_card_with_one_impacted_schedules, creditCard.getImpactedSchedules());
        } else {
            message = getString(R.string.dialog_message_delete_credit_card_without_impacted_schedules);
        }

        SimpleConfirmationDialog dialog = new SimpleConfirmationDialog(getContext());
        dialog.show(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog is shown before the request is enqueued; onSuccess, onError
                // and onFailure each dismiss it.
                mProgressDialog.show();
                makeRequest(creditCard);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the most recent delete request when the fragment is destroyed. Only that call is
        // tracked, because each makeRequest overwrites the field.
        RetrofitUtils.executeCancel(mCreditCardRest);
    }

    private void makeRequest(CreditCard creditCard) {
        // The customer's msisdn comes from CustomerCache, and the card is identified by its label
        // and last four digits.
        mCreditCardRest = new RestFactory(getContext()).getCreditCardRest().delete(CustomerCache.getInstance().get().getMsisdn(), creditCard.getLabel(), creditCard.getLast4Digits());
        mCreditCardRest.enqueue(new CreditCardCallback());
    }

    private class CreditCardCallback extends RestCallback<Customer> {
        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            // Without a body, the cache and list stay as they were, yet the action mode is still
            // closed and the success toast is still shown.
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
                refreshRecyclerView();
            }
            // The new adapter has no delete taps, so the delete mode ends with the delete.
            if (mActionMode != null) {
                mActionMode.finish();
            }
            mProgressDialog.dismiss();
            Toast.makeText(getContext(), R.string.label_credit_card_successful_delete, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            // The server's error body goes to the error dialog, whereas onFailure below only logs
            // and shows no message to the user.
            AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            Timber.e(t, "CreditCardCallback.onFailure");
            mProgressDialog.dismiss();
        }
    }

    private class ActionBarCallBack implements ActionMode.Callback {

        /**
         * Returning true lets the action mode start; no menu is inflated here.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Each prepare pass sets the adapter's item-click listener, so a tap on a card asks to
            // delete it. Returning false reports the menu as unchanged.
            mode.setTitle(R.string.label_header_delete_credit_card);
            mode.setSubtitle(R.string.label_description_delete_credit_card);
            mCreditCardListAdapter.setOnItemClickListener(new CreditCardListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, CreditCard creditCard, int position) {
                    deleteCreditCard(creditCard);
                }
            });
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean processed;
            switch (item.getItemId()) {
                case R.id.action_confirm:
                    // Finishing the mode leads to onDestroyActionMode, which clears the tap
                    // listener and mActionMode.
                    mActionMode.finish();
                    processed = true;
                    break;
                default:
                    processed = false;
            }
            return processed;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting mActionMode to null is what lets the delete menu item start the mode
            // again.
            mCreditCardListAdapter.setOnItemClickListener(null);
            mActionMode = null;
        }
    }
}
