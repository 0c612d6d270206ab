/*
 * Feeds a ListView with rows for scheduled recharges, one row per element of the list given to the
 * constructor. getView inflates a row only when no recycled view is offered, keeps a ViewHolder in
 * the row's tag, and then has the holder fill the row from the element at that position. The
 * holder reads the outer adapter's context to format the value and day texts, so each holder is
 * tied to the adapter that made it.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ScheduledRechargeListAdapter extends BaseAdapter {

    /**
     * The caller's list object itself, not a copy, so later changes to it show up in getCount and
     * getView.
     */
    private ArrayList<ScheduledRecharge> mScheduledRecharges;

    private Context mContext;

    public ScheduledRechargeListAdapter(Context context, ArrayList<ScheduledRecharge> scheduledRecharges) {
        mContext = context;

        mScheduledRecharges = scheduledRecharges;
    }

    public int getCount() {
        return mScheduledRecharges.size();
    }

    public Object getItem(int position) {
        return mScheduledRecharges.get(position);
    }

    /**
     * Ids are just positions, so they are not stable when the list is reordered or shrinks.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        //  Recycle view
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving it to the ListView to add the row.
            convertView = layoutInflater.inflate(R.layout.list_item_scheduled_recharge, parent, false);

            holder = new ViewHolder(convertView);
            // The tag carries the holder so that a recycled row reaches the else branch and reuses
            // its bound views without another lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(mScheduledRecharges, position);

        return convertView;
    }

    /**
     * Non-static so that bind can use the adapter's mContext for string formatting.
     */
    public class ViewHolder {

        @Bind(R.id.textview_phone_number)
        TextView phoneNumberTextView;

        @Bind(R.id.textview_recharge_value)
        TextView rechargeValueTextView;

        @Bind(R.id.textview_scheduled_recharge_day)
        TextView scheduledRechargeDayTextView;

        @Bind(R.id.include_scheduled_recharge_credit_card_expired)
        View scheduledRechargeCreditCardExpired;

        ViewHolder(View view) {
            // Fills the four annotated fields from the row view, failing if any id is missing.
            ButterKnife.bind(this, view);
        }

        public void bind(ArrayList<ScheduledRecharge> scheduledRecharges, int position) {
            // position must be a valid index into the list, or get throws.
            ScheduledRecharge scheduledRecharge = scheduledRecharges.get(position);

            phoneNumberTextView.setText(StringFormatUtils.toPhone(scheduledRecharge.getMsisdn()));

            rechargeValueTextView.setText(mContext.getString(R.string.label_money_value,
                    scheduledRecharge.getRechargeValue().getValue()));

            scheduledRechargeDayTextView.setText(mContext.getString(R.string.label_scheduled_recharge_payday,
                    scheduledRecharge.getDay()));

            // The expired-card notice is shown only for a card whose getExpired is true; GONE, not
            // INVISIBLE, so it takes no space otherwise.
            scheduledRechargeCreditCardExpired.setVisibility(scheduledRecharge.getCreditCard().getExpired() ? View.VISIBLE : View.GONE);
        }

    }

}
