/*
 * Lists past recharges in a RecyclerView, one row per RechargeHistory, showing the phone number,
 * amount, card, time and either a receipt line or a failure line. Each bind also receives the item
 * just before it, so a date header appears only where the day changes from the previous row, and
 * the first row always has one. The list is held by reference and read on each bind. The holder is
 * a static class and gets all of its data through bind.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;

public class RechargeHistoryListAdapter extends RecyclerView.Adapter<RechargeHistoryListAdapter.ViewHolder> {

    private ArrayList<RechargeHistory> mRechargeHistory;

    /**
     * helper method to check if transaction was done same day
     */
    private static boolean isRechargeSameDay(RechargeHistory rechargeHistory_1,
                                             RechargeHistory rechargeHistory_2) {
        // Both strings are parsed on every call, so each bind parses the previous row's date again
        // in addition to its own.
        Date rechargeDate_1 = DateUtils.stringToDate(rechargeHistory_1.getDateTime());
        Date rechargeDate_2 = DateUtils.stringToDate(rechargeHistory_2.getDateTime());

        // Compares the day and month text and the year.
        return DateUtils.dateToDayAndMonth(rechargeDate_1).equals(DateUtils.dateToDayAndMonth(rechargeDate_2))
                && rechargeDate_1.getYear() == rechargeDate_2.getYear();

    }

    public RechargeHistoryListAdapter(ArrayList<RechargeHistory> rechargeHistories) {
        mRechargeHistory = rechargeHistories;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RechargeHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recharge_history, parent, false);
        RechargeHistoryListAdapter.ViewHolder holder = new RechargeHistoryListAdapter.ViewHolder(v);
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Stays null for position 0, which makes bind show the date header on the first row.
        RechargeHistory previousRechargeHistory = null;

        if (position > 0) {
            previousRechargeHistory = mRechargeHistory.get(position - 1);
        }
        // Because each row's header depends on the row before it, a change to one item can alter
        // the header of the next row as well.
        viewHolder.bind(mRechargeHistory.get(position), previousRechargeHistory);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mRechargeHistory.size();
    }

    /**
     * Static, because it reads no adapter state; the previous item comes in through bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textview_phone_number)
        TextView phoneNumberTextView;
        @Bind(R.id.textview_recharge_value)
        TextView rechargeValueTextView;
        @Bind(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;
        @Bind(R.id.textview_recharge_date)
        TextView rechargeDateTextView;
        @Bind(R.id.textview_nsu)
        TextView rechargeNsuTextView;
        @Bind(R.id.timeline_date)
        TextView timelineDate;
        @Bind(R.id.timeline_date_container)
        LinearLayout timelineDateContainer;

        // The layout's NSU text colour, for a successful recharge shown after a failed one.
        private final ColorStateList defaultNsuTextColors;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Read right after binding and before any bind can recolour the view, so it holds the
            // layout's own colours.
            defaultNsuTextColors = rechargeNsuTextView.getTextColors();
        }

        public void bind(RechargeHistory rechargeHistory, RechargeHistory previousRechargeHistory) {

            phoneNumberTextView.setText(StringFormatUtils.toPhone(rechargeHistory.getMsisdn()));

            // The recharge's raw value is passed as the argument to the label_money_value format
            // resource.
            rechargeValueTextView.setText(itemView.getResources().getString(R.string.label_money_value,
                    rechargeHistory.getRechargeValue().getValue()));

            creditCardLabelTextView.setText(rechargeHistory.getCreditCard().getLabel() + " "
                            + rechargeHistory.getCreditCard().getLast4Digits());

            Date rechargeDate = DateUtils.stringToDate(rechargeHistory.getDateTime());
            rechargeDateTextView.setText(DateUtils.dateToHours(rechargeDate));

            /**
             * To check if transaction date was same day of previous transaction
             */
            if (previousRechargeHistory != null && isRechargeSameDay(rechargeHistory, previousRechargeHistory)) {
                // GONE also removes the container's space, so same-day rows sit under the single
                // header above them.
                timelineDateContainer.setVisibility(View.GONE);
            } else {
                // Reached for position 0 and whenever the day differs from the previous row. For
                // example, with three recharges on one day followed by one on another day, rows 0
                // and 3 show a header and rows 1 and 2 do not. Setting the container visible again
                // matters because a recycled holder may have had it hidden.
                timelineDateContainer.setVisibility(View.VISIBLE);
                timelineDate.setText(DateUtils.dateToDayAndMonth(rechargeDate));
            }

            // The constant comes first, so a null status does not throw and is handled like a
            // failed recharge.
            if ("OK".equals(rechargeHistory.getStatus())) {
                // A recycled row may come hidden or red from another recharge.
                rechargeNsuTextView.setTextColor(defaultNsuTextColors);
                // An OK recharge with an empty or missing NSU hides the line entirely.
                if (!TextUtils.isEmpty(rechargeHistory.getNsu())) {
                    rechargeNsuTextView.setVisibility(View.VISIBLE);
                    rechargeNsuTextView.setText("Recibo Recarga(NSU) " + rechargeHistory.getNsu());
                } else {
                    rechargeNsuTextView.setVisibility(View.GONE);
                }
            } else {
                // Any status other than OK, including null, shows the failure message in red; the
                // OK branch resets the colour so the red does not carry over into reused rows.
                rechargeNsuTextView.setVisibility(View.VISIBLE);
                rechargeNsuTextView.setText("Compra não realizada");
                rechargeNsuTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.recarga_red));
            }

        }

    }


}
