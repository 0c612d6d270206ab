/*
 * Binds the list given in the constructor to rows inflated from list_item_recharge_value. Each
 * holder sets its click listener once, at creation, and looks up the current item by adapter
 * position only when tapped. The list is kept by reference, so changes to it show only after the
 * adapter is notified. The item listener can be set at any time; taps while none is set are
 * dropped.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;

import java.util.ArrayList;

/**
 * The recharge values of a number, one row each; inactive values are shown disabled and their taps
 * still reach the listener, which decides.
 */
public class RechargeValueGridAdapter extends RecyclerView.Adapter<RechargeValueGridAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to format the value label.
     */
    private Context mContext;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private ArrayList<RechargeValue> mRechargeValues;
    private OnItemClickListener mItemClickListener;

    public RechargeValueGridAdapter(Context context, ArrayList<RechargeValue> rechargeValues) {
        mContext = context;
        mRechargeValues = rechargeValues;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_recharge_value, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RechargeValue rechargeValue = mRechargeValues.get(position);
        viewHolder.valueTextView.setText(mContext.getString(R.string.label_money_value, rechargeValue.getValue()));
        viewHolder.validityTextView.setText(rechargeValue.getValidity());
        // Only the two text views change their enabled state; the row root keeps its click
        // listener, so inactive values still report taps.
        viewHolder.valueTextView.setEnabled(rechargeValue.isActive());
        viewHolder.validityTextView.setEnabled(rechargeValue.isActive());
    }

    @Override
    public int getItemCount() {
        return mRechargeValues.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView valueTextView;
        TextView validityTextView;

        ViewHolder(View v) {
            super(v);
            valueTextView = (TextView) v.findViewById(R.id.textview_recharge_value);
            validityTextView = (TextView) v.findViewById(R.id.textview_recharge_validity);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at tap time, not at bind time, reports the current item
                    // after inserts or removals; NO_POSITION, as while the row is being removed,
                    // is ignored.
                    int position = getAdapterPosition();
                    if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(v, mRechargeValues.get(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

        /**
         * view is the tapped row and position its adapter position at the moment of the tap.
         */
        void onItemClick(View view, RechargeValue rechargeValue, int position);

    }
}
