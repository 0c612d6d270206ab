/*
 * Shows credit cards in a RecyclerView, one item per card with a label, last four digits, expiry
 * date, expired-card alert and brand image. onCreateViewHolder inflates an item and builds its
 * ViewHolder, which binds the views, saves the validity text's colours and wires the click and
 * long-click handlers once. onBindViewHolder then has the holder show the card at that position.
 * Taps look up the card by the holder's current adapter position in the same list and go to the
 * listeners from the two setters, either of which may be null.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.ViewHolder> {
    /**
     * Held as passed, not copied; the item count, binding and both click handlers all read this
     * same list.
     */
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
        // The holder gets the card plus whether ViewUtils.isListLastPosition reports this position
        // as last for the current count.
        holder.bind(mCreditCards.get(position), ViewUtils.isListLastPosition(getItemCount(), position));
    }

    @Override
    public int getItemCount() {
        return mCreditCards.size();
    }

    /**
     * May be left unset; a null listener makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * The same holds for long presses: with no listener, a long press is reported as not handled.
     */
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

        // The layout's text colours, for a valid card shown after an expired one.
        private final ColorStateList defaultTextColors;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // The colours are read here, right after binding and before any setTextColor call, so
            // they hold the layout's own values; setEnabled later applies them to all three text
            // views.
            defaultTextColors = creditCardValidityTextView.getTextColors();

            // Setup on click listener
            view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION (-1) while layout changes are
                        // pending; such a tap has no card to look up and is dropped.
                        if(mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // The position is read at tap time, not captured in bind, so a holder
                            // that was moved or reused for another card still reports the right
                            // one.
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
                        if(mItemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            int position = getAdapterPosition();
                            // The listener's return value decides whether the long press is
                            // consumed; with no listener or no position it falls through as not
                            // handled.
                            return mItemLongClickListener.onItemLongClick(v, mCreditCards.get(position), position);
                        }

                        return false;
                    }
                });
        }

        /**
         * Fills the three text views from the card: the label directly, and the last four digits
         * and expiry date through string resources. It then sets the expired styling, the brand
         * image through CreditCardBrandUtils, and the divider. Each setting is made in both
         * directions, because a recycled holder keeps whatever the previous card left.
         */
        public void bind(CreditCard creditCard, boolean isLastPosition) {
            creditCardLabelTextView.setText(creditCard.getLabel());

            String creditCardLast4DigitsLabel = itemView.getResources().getString(R.string.label_credit_card_last_4_numbers_short, creditCard.getLast4Digits());
            creditCardLast4DigitsTextView.setText(creditCardLast4DigitsLabel);

            String creditCardValidityLabel = itemView.getResources().getString(R.string.label_valid_until, creditCard.getExpirationDate());
            creditCardValidityTextView.setText(creditCardValidityLabel);

            // An expired card gets faded text and a visible alert; a valid one gets the layout's
            // colours back and no alert, as the holder may have shown an expired card before.
            setEnabled(itemView.getContext(), creditCard.getExpired());

            CreditCardBrandUtils.updateCreditCardBrand(itemView.getContext(), creditCard, creditCardBrandImageView);

            // Don't show divider if there's only one card in the list
            if(getItemCount() == 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Takes the card's expired flag. True applies the faded transparent_black_10 and
         * transparent_grey_25 colours and shows the alert. False restores defaultTextColors and
         * hides the alert with GONE, so it takes no space.
         */
        private void setEnabled(Context context, boolean isExpired) {
            if(isExpired) {
                creditCardLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardLast4DigitsTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardValidityTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_grey_25));
                creditCardValidityAlertView.setVisibility(View.VISIBLE);
            } else {
                creditCardLabelTextView.setTextColor(defaultTextColors);
                creditCardLast4DigitsTextView.setTextColor(defaultTextColors);
                creditCardValidityTextView.setTextColor(defaultTextColors);
                creditCardValidityAlertView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the tapped item view, its card and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, CreditCard creditCard, int position);
    }

    /**
     * The return value becomes onLongClick's result, where true means the long press was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, CreditCard creditCard, int position);
    }
}
