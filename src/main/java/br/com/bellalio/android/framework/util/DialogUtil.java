/*
 * Builds, shows and returns a single-button AlertDialog in one call, with the caller choosing
 * title, message, button label, click listener and whether it can be cancelled.
 */
package br.com.bellalio.android.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows a dialog with one button and returns it.
     */
    public static AlertDialog showAlertDialog(Activity activity, String title, String msg, String positiveLabel,
                                              boolean cancelable, DialogInterface.OnClickListener listener) {
        // With cancelable false the back key and outside taps do not close the dialog; only the
        // button does.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveLabel, listener)
                .setCancelable(cancelable)
                .create();
        // Returned already showing, so the caller can keep it and dismiss it later.
        dialog.show();
        return dialog;
    }
}
