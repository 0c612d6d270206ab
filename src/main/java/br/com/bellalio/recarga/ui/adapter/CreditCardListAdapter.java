package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * RecyclerView adapter for saved cards; it holds the caller's list by reference, and clicks look
 * up the card at the holder's current adapter position.
 */
public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.ViewHolder> {
    private ArrayList<CreditCard> mCreditCards;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public CreditCardListAdapter(ArrayList<CreditCard> creditCards) {
        mCreditCards = creditCards;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_credit_card, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Passing the last-position flag lets bind decide on the divider without asking the
        // adapter again.
        holder.bind(mCreditCards.get(position), ViewUtils.isListLastPosition(getItemCount(), position));
    }

    @Override
    public int getItemCount() {
        return mCreditCards.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;
        @Bind(R.id.textview_credit_card_last_4_digits)
        TextView creditCardLast4DigitsTextView;
        @Bind(R.id.textview_credit_card_validity)
        TextView creditCardValidityTextView;
        @Bind(R.id.view_credit_card_validity_alert)
        View creditCardValidityAlertView;

        @Bind(R.id.imageview_credit_card_brand)
        ImageView creditCardBrandImageView;

        @Bind(R.id.view_divider)
        View viewDivider;

        /**
         * Click listeners are set once per holder rather than per bind; the position is read when
         * the click happens.
         */
        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Setup on click listener
            view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mItemClickListener != null) {
                            // getAdapterPosition can return NO_POSITION (-1) while layout changes
                            // are pending, and get(-1) would then throw.
                            int position = getAdapterPosition();
                            mItemClickListener.onItemClick(v, mCreditCards.get(position), position);
                        }
                    }
                }
            );

            // Setup on long click listener
            view.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(mItemLongClickListener != null) {
                            int position = getAdapterPosition();
                            // The listener's return value decides whether the long press is
                            // consumed; with no listener it falls through as not handled.
                            return mItemLongClickListener.onItemLongClick(v, mCreditCards.get(position), position);
                        }

                        return false;
                    }
                });
        }

        public void bind(CreditCard creditCard, boolean isLastPosition) {
            creditCardLabelTextView.setText(creditCard.getLabel());

            String creditCardLast4DigitsLabel = itemView.getResources().getString(R.string.label_credit_card_last_4_numbers_short, creditCard.getLast4Digits());
            creditCardLast4DigitsTextView.setText(creditCardLast4DigitsLabel);

            String creditCardValidityLabel = itemView.getResources().getString(R.string.label_valid_until, creditCard.getExpirationDate());
            creditCardValidityTextView.setText(creditCardValidityLabel);

            // Only the expired state is applied, with faded text and a visible alert. A recycled
            // holder that showed an expired card keeps those colours and the alert for a valid
            // card.
            setEnabled(itemView.getContext(), creditCard.getExpired());

            CreditCardBrandUtils.updateCreditCardBrand(itemView.getContext(), creditCard, creditCardBrandImageView);

            // Don't show divider if there's only one card in the list
            if(getItemCount() == 1) {
                viewDivider.setVisibility(View.GONE);
            }
        }

        private void setEnabled(Context context, boolean isExpired) {
            if(isExpired) {
                creditCardLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardLast4DigitsTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardValidityTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_grey_25));
                creditCardValidityAlertView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, CreditCard creditCard, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, CreditCard creditCard, int position);
    }
}
