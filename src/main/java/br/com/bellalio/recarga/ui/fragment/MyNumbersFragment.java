/*
 * Lists the customer's saved numbers, read from MyNumbersCache using the customer msisdn held in
 * HomeCache. Tapping an entry opens a rename dialog, and a long press asks for confirmation before
 * deleting it. The delete menu item starts an action mode in which a tap also deletes; ending that
 * mode restores the rename tap handler. Every rename or delete writes to the cache first, then
 * refreshRecyclerView rebuilds the adapter from the cache. initializeListeners must run before
 * refreshRecyclerView because the adapter is given mEditNameClickListener.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.ui.adapter.MyNumbersListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

public class MyNumbersFragment extends BaseFragment {

    /**
     * Non-null only while the delete action mode is active; a second one cannot start while it is
     * set.
     */
    private ActionMode mActionMode;
    /**
     * Tap handler for normal mode, kept so onDestroyActionMode can put it back.
     */
    private MyNumbersListAdapter.OnItemClickListener mEditNameClickListener;
    @Bind(R.id.recyclerview) RecyclerView mMyNumbersRecyclerView;
    private MyNumbersListAdapter myNumbersListAdapter;
    private DefaultProgressDialog mProgressDialog;

    public static MyNumbersFragment newInstance() {
        return new MyNumbersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        ButterKnife.bind(this, view);

        initializeListeners();
        initializeUi();

        refreshRecyclerView();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only menu_delete's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case R.id.action_delete:
                // When an action mode is already running, the click is left unconsumed.
                if (mActionMode == null) {
                    mActionMode = getBaseActivity().startSupportActionMode(new ActionBarCallBack());
                    consumed = true;
                } else {
                    consumed = false;
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    private void initializeListeners() {
        mEditNameClickListener = new MyNumbersListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MyNumber myNumber, int position) {
                showEditDialog(myNumber);
            }
        };
    }

    /**
     * The OK button saves the typed name, which may be empty, through editNumberFromList with a
     * null last argument, then reloads the list. The returned dialog is already showing.
     */
    public Dialog showEditDialog(final MyNumber myNumber) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_my_number);

        TextView numberTextView = (TextView)dialog.findViewById(R.id.dialog_change_my_number_number_textview);
        numberTextView.setText(myNumber.getMsisdn());

        TextView carrierTextView = (TextView)dialog.findViewById(R.id.dialog_change_my_number_carrier_textview);
        carrierTextView.setText(myNumber.getCarrier());

        final EditText nameEditText = (EditText)dialog.findViewById(R.id.dialog_change_my_number_name_edittext);

        nameEditText.setText(myNumber.getName());

        Button cancelButton = (Button)dialog.findViewById(R.id.dialog_change_my_number_btn_cancel);
        Button okButton = (Button)dialog.findViewById(R.id.dialog_change_my_number_btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer msisdn is read when the button is clicked, so it matches the key
                // the list was loaded under.
                final String customerMsisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
                MyNumbersCache.getInstance().editNumberFromList(customerMsisdn, myNumber, nameEditText.getText().toString(), null);
                refreshRecyclerView();
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
    }

    /**
     * Builds a new layout manager and adapter from the current cache contents on each call. This
     * also resets the tap handler to rename, replacing the action mode's delete handler, and
     * deleteNumber then ends the mode.
     */
    private void refreshRecyclerView() {
        mMyNumbersRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mMyNumbersRecyclerView.setHasFixedSize(false);
        mMyNumbersRecyclerView.setNestedScrollingEnabled(false);

        myNumbersListAdapter = new MyNumbersListAdapter(MyNumbersCache.getInstance().get(HomeCache.getInstance().get().getCustomer().getMsisdn()).getMyNumbers());
        myNumbersListAdapter.setOnItemClickListener(mEditNameClickListener);
        // A long press deletes in either mode, after confirmation.
        myNumbersListAdapter.setOnLongClickListener(new MyNumbersListAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, MyNumber myNumber, int position) {
                deleteNumber(myNumber);
                return false;
            }
        });

        mMyNumbersRecyclerView.setAdapter(myNumbersListAdapter);
    }

    /**
     * The listener passed to the confirmation dialog removes the entry from the cache for the
     * current customer and reloads the list.
     */
    private void deleteNumber(final MyNumber myNumber) {
        String title = getString(R.string.dialog_title_delete_my_number);
        String description = getString(R.string.dialog_message_delete_my_number);
        SimpleConfirmationDialog dialog = new SimpleConfirmationDialog(getContext());

        dialog.show(title, description, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String customerMsisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
                MyNumbersCache.getInstance().deleteNumberFromList(customerMsisdn, myNumber);
                refreshRecyclerView();
                // Ending the mode after a delete means each action mode removes at most one
                // number.
                if (mActionMode != null) {
                    mActionMode.finish();
                }
            }
        });
    }

    /**
     * While the delete action mode is active, taps delete instead of rename; the tap handler is
     * swapped in onPrepareActionMode and restored in onDestroyActionMode.
     */
    private class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu is not changed; the only work here is setting titles
            // and swapping the tap handler.
            mode.setTitle(R.string.my_numbers_delete_title);
            mode.setSubtitle(R.string.my_numbers_delete_desc);

            myNumbersListAdapter.setOnItemClickListener(new MyNumbersListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MyNumber myNumber, int position) {
                    deleteNumber(myNumber);
                }
            });

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean consumed = true;
            switch (item.getItemId()) {
                case R.id.action_confirm:
                    // Finishing the mode leads to onDestroyActionMode, which restores normal taps.
                    mActionMode.finish();
                    consumed = true;
                    break;
                default:
                    consumed = false;
                    break;
            }

            return consumed;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Restores rename taps and clears mActionMode, so the delete menu item can start a new
            // mode.
            myNumbersListAdapter.setOnItemClickListener(mEditNameClickListener);
            mActionMode = null;
        }
    }
}
