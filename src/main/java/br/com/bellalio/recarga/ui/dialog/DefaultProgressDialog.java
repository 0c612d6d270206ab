/*
 * Shows an indeterminate spinner in a cancelable AlertDialog and hides it again. show builds a new
 * dialog and keeps it in mProgressDialog, which dismiss later reads, so both calls must go through
 * the same instance.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * Cancelable dialog with a spinning progress bar.
 */
public class DefaultProgressDialog {

    private final Context mContext;

    /**
     * Null until the first show; each show overwrites it, so dismiss only reaches the most recent
     * dialog.
     */
    private AlertDialog mProgressDialog;

    public DefaultProgressDialog(Context context) {
        mContext = context;
    }

    public void show() {
        // With a null listener, cancelling simply closes the dialog.
        show(null);
    }

    public void show(DialogInterface.OnCancelListener onCancelListener) {
        mProgressDialog = new AlertDialog.Builder(mContext)
                .setView(new ProgressBar(mContext))
                .setCancelable(true)
                .setOnCancelListener(onCancelListener)
                .show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
