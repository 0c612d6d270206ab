/*
 * Lists fast recharges in an Android list widget, each row showing a formatted phone number and a
 * money value. getView reuses a recycled row's ViewHolder from its tag, or inflates a row and
 * creates one. The holder then fills the row for the position from the same list the adapter
 * counts.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class FastRechargeListAdapter extends BaseAdapter {
    /**
     * Held as passed; getCount, getItem and the holder's bind all read this list.
     */
    private ArrayList<FastRecharge> mFastRecharges;
    private Context mContext;

    public FastRechargeListAdapter(Context context, ArrayList<FastRecharge> fastRecharges) {
        mContext = context;
        mFastRecharges = fastRecharges;
    }

    @Override
    public int getCount() {
        return mFastRecharges.size();
    }

    @Override
    public Object getItem(int position) {
        return mFastRecharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_fast_recharge, parent, false);
            // Storing the holder in the tag lets later calls with this recycled row skip the view
            // lookups.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(mFastRecharges, position);
        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.textview_phone_number)
        TextView phoneNumberTextView;
        @Bind(R.id.textview_recharge_value)
        TextView rechargeValueTextView;
        @Bind(R.id.view_divider)
        View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Formats the recharge's msisdn with StringFormatUtils.toPhone, and puts the recharge
         * value's getValue through the label_money_value string resource. The divider's visibility
         * is set in both branches, since a recycled row keeps the state of the item it showed
         * before.
         */
        public void bind(ArrayList<FastRecharge> fastRecharges, int position) {
            FastRecharge fastRecharge = fastRecharges.get(position);

            String phone = StringFormatUtils.toPhone(fastRecharge.getMsisdn());

            phoneNumberTextView.setText(phone);
            rechargeValueTextView.setText(mContext.getString(R.string.label_money_value,
                    fastRecharge.getRechargeValue().getValue()));

            // The divider is hidden for the last row only.
            if(ViewUtils.isListLastPosition(getCount(), position)) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
