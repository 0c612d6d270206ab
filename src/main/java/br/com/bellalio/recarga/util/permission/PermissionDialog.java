/*
 * Shows a non-cancelable AlertDialog for permission prompts, with fixed granted and denied button
 * labels. Builder collects the context, the title and message resource ids and the two click
 * listeners; Builder.show creates and displays the dialog right away and returns a
 * PermissionDialog whose dismiss closes it.
 */
package br.com.bellalio.recarga.util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

import br.com.bellalio.recarga.R;

public class PermissionDialog
{
    /**
     * Stays null until show runs; dismiss checks for that.
     */
    private AlertDialog mDialog;

    public static PermissionDialog.Builder with(Context context)
    {
        return new PermissionDialog.Builder(context);
    }

    /**
     * setCancelable(false) keeps back presses and outside touches from closing the dialog, so it
     * closes through a button or dismiss().
     */
    private void show(PermissionDialog.Builder builder)
    {
        mDialog = new AlertDialog.Builder(builder.context)
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(R.string.permission_button_granted, builder.buttonGrantedListener)
            .setNegativeButton(R.string.permission_button_denied, builder.buttonDeniedListener)
            .setCancelable(false)
            .show();
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismiss()
    {
        if(mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    public static class Builder
    {
        private Context context;
        /**
         * String resource ids for the title and the message; both stay 0 unless their setters are
         * called.
         */
        private int title;
        private int message;
        private DialogInterface.OnClickListener buttonGrantedListener;
        private DialogInterface.OnClickListener buttonDeniedListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public PermissionDialog.Builder setTitle(@StringRes int title)
        {
            this.title = title;
            return this;
        }

        public PermissionDialog.Builder setMessage(@StringRes int message)
        {
            this.message = message;
            return this;
        }

        public PermissionDialog.Builder setButtonGrantedListener(DialogInterface.OnClickListener buttonGrantedListener)
        {
            this.buttonGrantedListener = buttonGrantedListener;
            return this;
        }

        public PermissionDialog.Builder setButtonDeniedListener(DialogInterface.OnClickListener buttonDeniedListener)
        {
            this.buttonDeniedListener = buttonDeniedListener;
            return this;
        }

        /**
         * The dialog is on screen when this returns, so every setter must be called before show.
         */
        public PermissionDialog show()
        {
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.show(this);
            return permissionDialog;
        }
    }
}
