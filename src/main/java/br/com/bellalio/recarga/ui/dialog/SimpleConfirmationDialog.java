/*
 * Asks the user to confirm with OK or Cancel in a cancelable AlertDialog. The resource-id overload
 * resolves its strings and calls the string overload, which builds and shows a new dialog on every
 * call.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import br.com.bellalio.recarga.R;

/**
 * Cancelable dialog whose OK button runs the given listener; cancel just closes it.
 */
public class SimpleConfirmationDialog {

    private final Context mContext;

    public SimpleConfirmationDialog(Context context) {
        mContext = context;
    }

    public void show(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onConfirmClickListener) {
        show(mContext.getString(title), mContext.getString(message), onConfirmClickListener);
    }

    public void show(String title, String message, DialogInterface.OnClickListener onConfirmClickListener) {
        // Only OK invokes onConfirmClickListener; Cancel and the back key close the dialog without
        // calling it.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, onConfirmClickListener)
                .setNegativeButton(R.string.label_cancel, null)
                .setCancelable(true)
                .show();
    }

}
