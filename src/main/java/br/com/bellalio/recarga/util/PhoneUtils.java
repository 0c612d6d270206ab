/*
 * Decides whether a phone number is acceptable and tells the user when its DDD is blocked.
 * isDddBlocked compares the first two digits, taken through StringFormatUtils.getPhoneDdd, with a
 * comma-separated list, while isValidPhone checks the unmasked length. The two
 * showDddBlockedDialog overloads with no text or a String text show a
 * LinkedButtonConfirmationDialog titled with the attention string. The ResponseBody overload
 * parses the text from an error body and passes it to the String overload, or falls back to an
 * unexpected-error dialog. The dialog gets a button that opens a configured link only when both
 * the label and link parameters are non-empty.
 */
package br.com.bellalio.recarga.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.ui.dialog.LinkedButtonConfirmationDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

public class PhoneUtils {

    /**
     * Throws so the class is never instantiated, even through reflection; every member is static.
     */
    private PhoneUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * A null or empty list means nothing is blocked. Entries are compared exactly as split, so
     * "11,21" blocks 21987654321 but "11, 21" holds " 21" and does not. getPhoneDdd throws if the
     * phone has fewer than two digits after unmasking.
     */
    public static boolean isDddBlocked(final String phone, final String blockedDdds){
        boolean isDddBlocked = false;
        if(!TextUtils.isEmpty(blockedDdds)) {
            List<String> ddds = Arrays.asList(blockedDdds.split(","));
            isDddBlocked = ddds.contains(StringFormatUtils.getPhoneDdd(phone));
        }
        return isDddBlocked;
    }

    /**
     * Null or empty input returns false. Otherwise the unmasked value must be exactly 11 digits
     * with no leading zero: 11987654321 passes, while 1133334444 (10 digits) and 01198765432 fail.
     */
    public static boolean isValidPhone(String phone) {
        boolean isValid = false;

        if(phone != null && !TextUtils.isEmpty(phone)) {
            String msisdn = PhoneMaskBuilder.unmask(phone);
            isValid = !TextUtils.isEmpty(msisdn) && msisdn.length() == 11 && !msisdn.startsWith("0");
        }

        return isValid;
    }

    public static void showDddBlockedDialog(final Context context) {
        LinkedButtonConfirmationDialog linkedButtonConfirmationDialog = new LinkedButtonConfirmationDialog(context);

        // Each parameter defaults to an empty string, which the check below treats like a missing
        // entry.
        final String blockedDddButtonLabel = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LABEL", "");
        final String blockedDddButtonLink = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LINK", "");
        final String blockedDddMessage = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_MESSAGE", "");


        // Without both a label and a link, the dialog shows only the configured message and no
        // link button.
        if (!TextUtils.isEmpty(blockedDddButtonLabel) && !TextUtils.isEmpty(blockedDddButtonLink)) {
            String title = context.getString(R.string.label_attention);
            String message = blockedDddMessage;
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The link opens through ACTION_VIEW. If no installed app handles it, a long
                    // toast is shown instead of letting ActivityNotFoundException escape.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(blockedDddButtonLink));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(context, "No application can handle this request."
                                + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }
                }
            };
            linkedButtonConfirmationDialog.show(title, message, blockedDddButtonLabel, onClickListener);
        } else {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention),
                    blockedDddMessage);
        }
    }

    /**
     * Exibe o dialog de DDD bloqueado com a mensagem informada
     */
    public static void showDddBlockedDialog(final Context context, final String message) {
        LinkedButtonConfirmationDialog linkedButtonConfirmationDialog = new LinkedButtonConfirmationDialog(context);

        final String blockedDddButtonLabel = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LABEL", "");
        final String blockedDddButtonLink = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDD_BUTTON_LINK", "");

        // The same label and link rule as the parameterless overload applies, but the message
        // comes from the caller.
        if (!TextUtils.isEmpty(blockedDddButtonLabel) && !TextUtils.isEmpty(blockedDddButtonLink)) {
            String title = context.getString(R.string.label_attention);
            String messageDialog = message;
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(blockedDddButtonLink));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(context, "No application can handle this request."
                                + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                        exception.printStackTrace();
                    }
                }
            };
            linkedButtonConfirmationDialog.show(title, messageDialog, blockedDddButtonLabel, onClickListener);
        } else {
            linkedButtonConfirmationDialog.show(context.getString(R.string.label_attention), message);
        }
    }

    /**
     * Exibe o dialog de DDD bloqueado com a mensagem do corpo de erro
     */
    public static void showDddBlockedDialog(final Context context, final ResponseBody errorBody) {
        ErrorMessage errorMessage = null;

        try {
            // string() consumes the OkHttp body, so it can be read only once. A null body, an IO
            // failure or bad JSON is logged and leaves errorMessage null.
            String errorBodyString = errorBody.string();
            errorMessage = GsonUtils.fromJson(errorBodyString, ErrorMessage.class);
        } catch (Exception e) {
            Timber.e(e, "showErrorMessageDialog.catch");
        }

        // Missing or blank text falls back to the generic unexpected-error dialog rather than
        // showing an empty DDD dialog.
        if(errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            AlertDialogUtils.showUnexpectedErrorDialog(context);
        } else {
            showDddBlockedDialog(context, errorMessage.getText());
        }
    }

}
