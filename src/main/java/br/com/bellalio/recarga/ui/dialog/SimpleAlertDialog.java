/*
 * Shows a titled message in a cancelable AlertDialog with one OK button. The resource-id and
 * plain-string overloads both lead into the three-argument show, which builds and shows a new
 * dialog on every call.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import br.com.bellalio.recarga.R;

/**
 * Cancelable message dialog with a single OK button.
 */
public class SimpleAlertDialog {

    private final Context mContext;

    public SimpleAlertDialog(Context context) {
        mContext = context;
    }

    public void show(@StringRes int title, @StringRes int message) {
        // Resolves both string ids through the context before handing the texts on.
        show(mContext.getString(title), mContext.getString(message));
    }

    public void show(String title, String message) {
        // With a null listener, OK just closes the dialog.
        show(title, message, null);
    }

    public void show(String title, String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, onClickListener)
                .setCancelable(true)
                .show();
    }

}
