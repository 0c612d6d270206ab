/*
 * Shows simple AlertDialogs that the user can cancel with back or an outside tap. One form shows
 * only a title and message; the other adds a caller-supplied positive button and a cancel button
 * that closes the dialog. The last dialog shown is kept so that dismiss can close it.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class LinkedButtonConfirmationDialog {

    private final Context mContext;

    private AlertDialog mAlertDialog;

    public LinkedButtonConfirmationDialog(Context context) {
        mContext = context;
    }

    /**
     * No buttons are set here, so closing relies on cancelling or on a dismiss call.
     */
    public void show(String title, String message) {
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .show();
    }

    public void show(String title, String message, String buttonLabel, DialogInterface.OnClickListener positiveOnClickListener) {
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonLabel, positiveOnClickListener)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the most recently shown dialog, which is this one unless show was
                        // called again meanwhile.
                        dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Throws if show has never run, because mAlertDialog is still null.
     */
    public void dismiss() {
        mAlertDialog.dismiss();
    }

}
