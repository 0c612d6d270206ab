/*
 * Shows an AlertDialog that lists credit cards to pick from, with an add-card row and a cancel
 * button. show inflates the layout, binds its views and fills the list through a
 * CreditCardAddListAdapter, then wraps the view in a dialog. Clicks on add and cancel are
 * forwarded to the listener together with this dialog, so the listener decides whether to dismiss
 * it; the listener's onItemClick is never called from this class itself, and the adapter receives
 * both the dialog and the listener.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.ui.adapter.CreditCardAddListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class CreditCardSpinnerDialog {

    private CreditCardSpinnerDialogListener mListener;

    private ArrayList<CreditCard> mCreditCards;

    private Context mContext;

    /**
     * Set only in show, so dismiss must not be called before show.
     */
    private AlertDialog mAlertDialog;

    @Bind(R.id.listview_credit_cards)
    ListView creditCardsListView;

    public CreditCardSpinnerDialog(Context context, ArrayList<CreditCard> creditCards, CreditCardSpinnerDialogListener listener) {
        mContext = context;

        mCreditCards = creditCards;

        mListener = listener;
    }

    public void show() {
        View view = initializeView();

        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();

        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    @SuppressLint("InflateParams")
    private View initializeView() {
        // Inflated with no parent because the AlertDialog supplies the container; the lint warning
        // about that is suppressed.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_credit_card_spinner, null);

        // Must run before initializeListView, since creditCardsListView is null until bound.
        ButterKnife.bind(this, view);

        initializeListView();

        return view;
    }

    private void initializeListView() {
        CreditCardAddListAdapter adapter = new CreditCardAddListAdapter(mContext, mCreditCards);

        adapter.setDialog(this);
        adapter.setOnItemClickListener(mListener);

        creditCardsListView.setAdapter(adapter);
        // Single choice mode lets the list keep one card checked at a time.
        creditCardsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @OnClick(R.id.linearlayout_add_credit_card)
    public void onClickAddCreditCard(View view) {
        // Passing this lets the listener dismiss the dialog or tell which dialog was clicked.
        mListener.onClickAddCreditCard(this, view);
    }

    @OnClick(R.id.button_cancel)
    public void onClickCancelButton(View view) {
        mListener.onClickCancelButton(this, view);
    }

    public interface CreditCardSpinnerDialogListener {

        public void onClickAddCreditCard(CreditCardSpinnerDialog dialog, View view);

        public void onItemClick(CreditCardSpinnerDialog dialog, View view, int position, CreditCard creditCard);

        public void onClickCancelButton(CreditCardSpinnerDialog dialog, View view);

    }

}
