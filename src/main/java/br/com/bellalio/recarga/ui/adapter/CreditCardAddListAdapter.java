/*
 * Feeds a list of credit cards to an Android list widget, one row per card, each showing a brand
 * image and a last-four-digits label. getView reuses a recycled row with the ViewHolder kept in
 * its tag, or inflates a new row, and then has the holder fill it for the position. A row click
 * goes to the listener from setOnItemClickListener, along with the dialog from setDialog, the
 * position and the card. The listener is called without a null check when a row is tapped, so it
 * must be set before the list is shown.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class CreditCardAddListAdapter extends BaseAdapter {
    /**
     * The caller's list is held as passed, not copied, and getCount, getItem and the holder's bind
     * all read this same list.
     */
    private ArrayList<CreditCard> mCreditCards;
    private Context mContext;

    private CreditCardSpinnerDialog.CreditCardSpinnerDialogListener mListener;
    private CreditCardSpinnerDialog mDialog;

    public CreditCardAddListAdapter(Context context, ArrayList<CreditCard> creditCards) {
        mContext = context;
        mCreditCards = creditCards;
    }

    @Override
    public int getCount() {
        return mCreditCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCreditCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when cards are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_credit_card_add, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled row comes from an earlier call here, so its tag holds the ViewHolder
            // created when that row was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(mCreditCards, position);
        return convertView;
    }

    public void setOnItemClickListener(CreditCardSpinnerDialog.CreditCardSpinnerDialogListener listener) {
        mListener = listener;
    }

    public void setDialog(CreditCardSpinnerDialog dialog) {
        mDialog = dialog;
    }

    public class ViewHolder {
        @Bind(R.id.linearlayout_credit_card_item)
        LinearLayout creditCardItemLinearLayout;
        @Bind(R.id.imageview_credit_card_brand)
        ImageView creditCardBrandImageView;
        @Bind(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;
        @Bind(R.id.view_divider)
        View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the label from a string resource filled with the card's last four digits. It hides
         * the divider when ViewUtils.isListLastPosition reports the position as last for the
         * adapter's count. It replaces the click listener on each call, so a reused row reports
         * its current position and card rather than those it showed before.
         */
        public void bind(ArrayList<CreditCard> creditCards, final int position) {
            final CreditCard creditCard = creditCards.get(position);
            String creditCardLast4NumbersLabel = mContext.getString(R.string.label_credit_card_last_4_numbers, creditCard.getLast4Digits());
            creditCardLabelTextView.setText(creditCardLast4NumbersLabel);

            if(ViewUtils.isListLastPosition(getCount(), position)) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

            creditCardItemLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(mDialog, v, position, creditCard);
                }
            });

            updateCreditCardBrand(creditCard);
        }

        private void updateCreditCardBrand(CreditCard creditCard) {
            // Only the pair's second value is used, as the drawable resource id for the brand
            // image.
            Pair<Integer, Integer> creditCardBrandImageRes = CreditCardBrandUtils.getCreditCardBrandImageRes(creditCard.getLabel());
            // With no brand match the image view is hidden, as in the layout, but keeps its space.
            if(creditCardBrandImageRes != null) {
                creditCardBrandImageView.setVisibility(View.VISIBLE);
                creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(mContext, creditCardBrandImageRes.second));
            } else {
                creditCardBrandImageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
