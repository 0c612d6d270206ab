/*
 * Builds and shows the app's dialogs. The AlertDialog builders (showDialog and showAlertDialog)
 * attach getShowListener before calling show(), so their buttons are restyled once the dialog is
 * on screen. showDialogList and the two showAlertDialogWithView variants keep the default button
 * look. showDialogWithView builds a plain untitled Dialog from a layout resource and wires one
 * button inside it.
 */
package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import br.com.bellalio.recarga.R;

public class DialogUtils {

    /**
     * Shows a list dialog; nothing is shown when the list is empty.
     */
    public static void showDialogList(final Activity activity, String title, final CharSequence[] phones, DialogInterface.OnClickListener listener) {
        // A null array throws NullPointerException here rather than being treated as empty.
        if(phones.length > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setItems(phones, listener);
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    public static AlertDialog showDialog(final Activity page, String msg, String positiveButtonMsg, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(page);
        dialog.setMessage(msg);
        dialog.setPositiveButton(positiveButtonMsg, listener);
        // With cancelable false, back presses and outside taps do not dismiss the dialog, so it
        // closes only through the positive button.
        dialog.setCancelable(false);
        AlertDialog alertDialogView = dialog.create();
        // The listener must be set before show(), because onShow fires when the dialog appears and
        // buttons can only be fetched from a shown dialog.
        alertDialogView.setOnShowListener(getShowListener(page));
        alertDialogView.show();

        return alertDialogView;

    }


    /**
     * Same flow as showDialog, plus a title and a caller-chosen cancelable flag.
     */
    public static AlertDialog showAlertDialog(final Activity page, String title, String text, String positiveButtonMsg, boolean cancelable, DialogInterface.OnClickListener listener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(page);
        dialog.setTitle(title);
        dialog.setMessage(text);
        dialog.setPositiveButton(positiveButtonMsg, listener);
        dialog.setCancelable(cancelable);
        AlertDialog alertDialogView = dialog.create();
        alertDialogView.setOnShowListener(getShowListener(page));
        alertDialogView.show();

        return alertDialogView;
    }

    public static void showAlertDialogWithView(final Activity page, String title, View dialogView, String buttonText, DialogInterface.OnClickListener buttonOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page);
        builder.setTitle(title);
        AlertDialog dialog = builder.create();
        // The view and button are set on the already created dialog rather than on the builder;
        // this must happen before show() to take effect.
        dialog.setView(dialogView);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonText, buttonOnClickListener);
        dialog.show();
    }

    public static void showAlertDialogWithView(final Activity page, String title, View dialogView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page);
        builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        // This variant has no buttons, so being cancelable is the only way the user can dismiss
        // it.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static Dialog showDialogWithView(Activity page, int layoutId, int buttonId, View.OnClickListener onButtonClickListener) {
        final Dialog dialog = new Dialog(page);
        // Window features must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        // The button is looked up in the inflated layout; a buttonId that is not in that layout
        // gives null and a NullPointerException.
        dialog.findViewById(buttonId).setOnClickListener(onButtonClickListener);
        dialog.show();

        return dialog;
    }

    public static DialogInterface.OnShowListener getShowListener(final Activity page){

         return new DialogInterface.OnShowListener() {
             // Only suppresses lint for setBackground; the runtime check below guards older
             // devices.
             @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
             @Override
             public void onShow(DialogInterface dialogInterface) {

                 // Change negative button style
                 Drawable drawable = ContextCompat.getDrawable(page, R.drawable.background_pressed);
                 // getButton returns null for a button that was never set, e.g. the negative
                 // button in showDialog, which is why each button is null-checked.
                 Button defaultButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);

                 if (defaultButton != null) {
                     // setBackground exists from API 16; older versions fall back to
                     // setBackgroundDrawable.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                         defaultButton.setBackground(drawable);
                     } else {
                         defaultButton.setBackgroundDrawable(drawable);
                     }
                     defaultButton.setTextColor(ContextCompat.getColor(page, R.color.recarga_color_primary));
                 }

                 // Change positive button style
                 defaultButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);

                 if (defaultButton != null) {
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                         defaultButton.setBackground(drawable);
                     } else {
                         defaultButton.setBackgroundDrawable(drawable);
                     }
                     defaultButton.setTextColor(ContextCompat.getColor(page, R.color.recarga_color_primary));
                 }

             }
         };

    }
}
