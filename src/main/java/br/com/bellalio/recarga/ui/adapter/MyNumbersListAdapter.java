/*
 * Shows a list of MyNumber entries in a RecyclerView, like the home list but with a lock icon and
 * an extra info label in place of the divider. The list passed in is kept by reference and read on
 * every count and bind, so edits to it need a RecyclerView notify call before they show. Inner
 * ViewHolders read the adapter's list, listeners and flag when a tap happens. With the flag true,
 * the first row shows the lock, the last row shows the info label, and taps and long presses on
 * row 0 are dropped. With the flag false, every row is plain and clickable.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyNumbersListAdapter extends RecyclerView.Adapter<MyNumbersListAdapter.ViewHolder> {

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private ArrayList<MyNumber> mMyNumbers;
    /**
     * Defaults to true; only the two-argument constructor can turn off the lock, the info label
     * and the row-0 tap block.
     */
    private boolean mIsFromMyNumbersFragment = true;

    public MyNumbersListAdapter(ArrayList<MyNumber> myNumbers) {
        mMyNumbers = myNumbers;
    }

    public MyNumbersListAdapter(ArrayList<MyNumber> myNumbers, boolean isFromMyNumbersFragment) {
        this.mMyNumbers = myNumbers;
        this.mIsFromMyNumbersFragment = isFromMyNumbersFragment;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyNumbersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_numbers, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Passes the first- and last-position flags and the raw position; bind uses the position
        // for the icon colour and the flags for the lock and info visibility.
        viewHolder.bind(mMyNumbers.get(position),
                ViewUtils.isListFirstPosition(position), ViewUtils.isListLastPosition(getItemCount(), position), position);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mMyNumbers.size();
    }

    /**
     * Inner, not static, so its handlers and bind can read mMyNumbers, mIsFromMyNumbersFragment
     * and the listeners of the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        @Bind(R.id.my_numbers_label) TextView labelTextView;
        @Bind(R.id.my_numbers_number) TextView numberTextView;
        @Bind(R.id.my_numbers_lock_img) ImageView lockerImageView;
        @Bind(R.id.my_numbers_info_label) TextView addInfoTextView;
        @Bind(R.id.home_number_list_icon_container) RelativeLayout iconBkg;

        ViewHolder(View v) {
            super(v);
            this.view = v;
            // Fills the annotated fields, which bind relies on being non-null.
            ButterKnife.bind(this, v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap on the locked first row, or while layout is pending (NO_POSITION, no
                    // item to look up), is ignored. The listener stays, as the recycled holder
                    // shows other items later.
                    if (position == RecyclerView.NO_POSITION || (position == 0 && mIsFromMyNumbersFragment)) {
                        return;
                    } else {
                        // If no listener is registered, the tap is dropped silently.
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
                    // Reached only when no long-click listener is set; false leaves the press
                    // unconsumed.
                    return false;
                }
            });
        }

        public void bind(MyNumber number, boolean isFirsPosition, boolean isLastPosition, int position) {

            labelTextView.setText(String.format("%s | %s", number.getName(), number.getCarrier()));
            numberTextView.setText(StringFormatUtils.toPhone(number.getMsisdn()));

            // Parity picks the icon drawable: positions 0, 2 and 4 use phone_background_1, and
            // positions 1, 3 and 5 use phone_background_2. Each branch sets a drawable, so a
            // reused holder drops the old one.
            if (position % 2 == 0) {
                // setBackground needs API 16 (JELLY_BEAN); earlier versions fall back to
                // setBackgroundDrawable.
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

            // Both conditions must hold: with the flag false, the lock stays GONE even on the
            // first row. GONE, unlike INVISIBLE, also frees the space the lock would take.
            if (isFirsPosition && mIsFromMyNumbersFragment) {
                lockerImageView.setVisibility(View.VISIBLE);
            } else {
                lockerImageView.setVisibility(View.GONE);
            }

            // If the first-position and last-position flags are both true for one row, that row
            // shows the lock and the info label together. Setting GONE explicitly in the else
            // branch stops a recycled last-row holder from carrying the label onto other rows.
            if (isLastPosition && mIsFromMyNumbersFragment) {
                addInfoTextView.setVisibility(View.VISIBLE);
            } else {
                addInfoTextView.setVisibility(View.GONE);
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
         * The result is returned from the view's long-click handler, so true consumes the press.
         */
        boolean onItemLongClick(View view, MyNumber myNumber, int position);
    }

}
