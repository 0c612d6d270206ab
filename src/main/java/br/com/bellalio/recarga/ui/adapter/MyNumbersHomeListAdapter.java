/*
 * Shows a list of MyNumber entries in a RecyclerView, one inflated row per entry, and forwards
 * taps and long presses to listeners that the owner registers. The adapter keeps the list it is
 * given by reference and reads it for getItemCount and for each bind, so changes to that list must
 * be reported to RecyclerView before they appear. Each ViewHolder is an inner class that reads the
 * adapter's list, listeners and flag when an event happens, so listeners set after the rows exist
 * still receive events. When the flag is true, the first row ignores both kinds of tap.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyNumbersHomeListAdapter extends RecyclerView.Adapter<MyNumbersHomeListAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private ArrayList<MyNumber> mMyNumbers;
    /**
     * Defaults to true, so the one-argument constructor leaves the first row's taps blocked;
     * passing false to the other constructor makes every row clickable.
     */
    private boolean mIsFromMyNumbersFragment = true;

    public MyNumbersHomeListAdapter(ArrayList<MyNumber> myNumbers) {
        mMyNumbers = myNumbers;
    }

    public MyNumbersHomeListAdapter(ArrayList<MyNumber> myNumbers, boolean isFromMyNumbersFragment) {
        this.mMyNumbers = myNumbers;
        this.mIsFromMyNumbersFragment = isFromMyNumbersFragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyNumbersHomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_numbers_home, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyNumbersHomeListAdapter.ViewHolder viewHolder, final int position) {
        // The holder gets the item, the position itself (which picks the alternating icon
        // background) and the last-position flag (which controls the divider).
        viewHolder.bind(mMyNumbers.get(position),
                ViewUtils.isListFirstPosition(position), ViewUtils.isListLastPosition(getItemCount(), position), position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mMyNumbers.size();
    }

    /**
     * Not static, because its handlers reach mMyNumbers, mIsFromMyNumbersFragment and the two
     * listeners of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        @Bind(R.id.my_numbers_label) TextView labelTextView;
        @Bind(R.id.my_numbers_number) TextView numberTextView;
        @Bind(R.id.home_number_divider) View divider;
        @Bind(R.id.home_number_list_icon_container) RelativeLayout iconBkg;

        ViewHolder(View v) {
            super(v);
            this.view = v;
            // Must run before bind is called, since bind dereferences every annotated field.
            ButterKnife.bind(this, v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Position 0 is the locked row when the flag is set: its tap is not forwarded,
                    // and neither is one during a layout change (NO_POSITION, no item to look
                    // up). The listener stays, as the recycled holder shows other positions later.
                    if (position == RecyclerView.NO_POSITION || (position == 0 && mIsFromMyNumbersFragment)) {
                        return;
                    } else {
                        // With no listener set, the tap is simply dropped.
                        if (mItemClickListener != null)
                            mItemClickListener.onItemClick(v, mMyNumbers.get(position), position);
                    }
                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    // Same rule as the click handler, applied to the long click.
                    if (position == RecyclerView.NO_POSITION || (position == 0 && mIsFromMyNumbersFragment)) {
                        return false;
                    } else {
                        if (mItemLongClickListener != null)
                            return mItemLongClickListener.onItemLongClick(v, mMyNumbers.get(position), position);
                    }
                    // Reached only when no long-click listener is set; returning false leaves the
                    // long press unconsumed.
                    return false;
                }
            });
        }

        public void bind(MyNumber number, boolean isFirsPosition, boolean isLastPosition, int position) {

            // The label is name, a vertical bar, then carrier: name "Home" and carrier "X" give
            // "Home | X".
            labelTextView.setText(String.format("%s | %s", number.getName(), number.getCarrier()));
            numberTextView.setText(StringFormatUtils.toPhone(number.getMsisdn()));

            // Even positions get phone_background_1 and odd positions get phone_background_2, so
            // adjacent icons alternate; position 3 gives 3 % 2 = 1, which selects the second
            // drawable. Every branch sets a drawable, so a recycled holder never keeps the
            // previous one.
            if (position % 2 == 0) {
                // setBackground exists only from API 16 (JELLY_BEAN); older devices use the
                // deprecated setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iconBkg.setBackground(ContextCompat.getDrawable(this.view.getContext(), R.drawable.phone_background_1));
                } else {
                    iconBkg.setBackgroundDrawable(ContextCompat.getDrawable(this.view.getContext(), R.drawable.phone_background_1));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iconBkg.setBackground(ContextCompat.getDrawable(this.view.getContext(), R.drawable.phone_background_2));
                } else {
                    iconBkg.setBackgroundDrawable(ContextCompat.getDrawable(this.view.getContext(), R.drawable.phone_background_2));
                }
            }

            // INVISIBLE keeps the divider's space in the layout on the last row; the else branch
            // shows it again when the holder is reused for a row that is not last.
            if(isLastPosition) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MyNumber myNumber, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The result is returned from the view's long-click handler, so true marks the press as
         * consumed.
         */
        boolean onItemLongClick(View view, MyNumber myNumber, int position);
    }

}
