/*
 * Shows messages through SimpleAlertDialog, taking titles and messages either as resource ids or
 * as plain strings, with an optional click listener. API error bodies are parsed as JSON into
 * ErrorMessage. If parsing fails or the text is empty, the generic unexpected-error dialog appears
 * instead. The private overloads of showErrorMessageDialog do the actual display for ErrorMessage
 * and McmsErrorMessage.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.McmsErrorMessage;
import br.com.bellalio.recarga.ui.dialog.SimpleAlertDialog;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class AlertDialogUtils {

    // Util
    public static void showSimpleMessage(final Context context, final int title, final int message) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(context.getString(title), context.getString(message));
    }

    public static void showSimpleMessage(final Context context, final String title, final String message) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(title, message);
    }

    /**
     * The listener is passed on to SimpleAlertDialog.show along with the resolved title and
     * message.
     */
    public static void showSimpleMessage(final Context context, final int title, final int message, final DialogInterface.OnClickListener onClickListener) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(context.getString(title), context.getString(message), onClickListener);
    }

    public static void showSimpleMessage(final Context context, final String title, final String message, final DialogInterface.OnClickListener onClickListener) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(title, message, onClickListener);
    }

    // Internet Issue
    public static void showNoInternetErrorDialog(final Context context) {
        // Uses fixed resource strings for the no-connection title and message.
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        if (context != null && dialog != null){
            dialog.show(context.getString(R.string.dynamicbox_internet_off_title),
                    context.getString(R.string.dynamicbox_internet_off_message));
        }
    }

    // Unexpected error
    public static void showUnexpectedErrorDialog(final Context context) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(context.getString(R.string.dynamicbox_exception_title),
                context.getString(R.string.dynamicbox_exception_message));
    }

    // API error
    public static void showErrorMessageDialog(final Context context, final ResponseBody errorBody) {
        ErrorMessage errorMessage = null;
        try {
            String errorString = errorBody.string();
            errorMessage = GsonUtils.fromJson(errorString, ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
        }
        // A null message or empty text is treated the same as a failed parse.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            showUnexpectedErrorDialog(context);
        } else {
            // This resolves to the private ErrorMessage overload, not back to this ResponseBody
            // method.
            showErrorMessageDialog(context, errorMessage);
        }
    }

    /**
     * Same fallback rule as the ResponseBody overload, but for an already parsed ErrorMessage.
     */
    public static void showErrorMessageObjDialog(final Context context, final ErrorMessage errorMessage) {
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            showUnexpectedErrorDialog(context);
        } else {
            showErrorMessageDialog(context, errorMessage);
        }
    }

    private static void showErrorMessageDialog(final Context context, final McmsErrorMessage errorMessage) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        // McmsErrorMessage supplies only a body (getTexto), so the title is the fixed attention
        // label.
        dialog.show(context.getString(R.string.label_attention), errorMessage.getTexto());
    }

    private static void showErrorMessageDialog(final Context context, final ErrorMessage errorMessage) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(context);
        dialog.show(errorMessage.getTitle(), errorMessage.getText());
    }
}
