/*
 * Shows a titled single-choice list with OK and cancel buttons and reports the checked position on
 * OK. The start position given to the constructor preselects an item and is reset to zero when it
 * falls outside the item list. The listener receives the dialog, the button id and the checked
 * index.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import br.com.bellalio.recarga.R;

import java.util.ArrayList;

public class SpinnerDialog {

    private final Context mContext;

    private AlertDialog mAlertDialog;

    /**
     * May be overwritten by show when it is out of range, so the clamped value persists for later
     * shows.
     */
    private int mStartPosition;

    public SpinnerDialog(Context context, int startPosition) {
        mContext = context;

        mStartPosition = startPosition;
    }

    public void show(int title, ArrayList<String> items , final OnPositiveClickListener onPositiveClickListener) {
        // For example, a start of 5 with three items, or a start of -1, becomes 0; with an empty
        // list it also becomes 0, though no item exists to check.
        if(mStartPosition < 0 || mStartPosition >= items.size()) {
            mStartPosition = 0;
        }

        mAlertDialog = new AlertDialog.Builder(mContext)
            .setTitle(title)
            .setSingleChoiceItems(items.toArray(new String[items.size()]), mStartPosition, null)
            .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();

                    // The dialog object keeps its list view after dismiss, so the checked position
                    // can still be read here.
                    int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                    onPositiveClickListener.onClick(dialog, which, position);
                }
            })
            .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            })
            .show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    public interface OnPositiveClickListener {

        public void onClick(DialogInterface dialog, int which, int position);

    }

}
