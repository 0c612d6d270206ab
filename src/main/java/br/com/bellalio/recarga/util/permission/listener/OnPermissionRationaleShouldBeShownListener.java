package br.com.bellalio.recarga.util.permission.listener;

import android.content.Context;

import com.karumi.dexter.PermissionToken;

/**
 * Listener for Permission Rationale Should Be Shown.
 *
 * If a popup Permission should be shown to the user, this listener just needs to be implemented and the desired action
 * should be done. Preferably call {@link com.karumi.dexter.PermissionToken#continuePermissionRequest} and {@link com.karumi.dexter.PermissionToken#cancelPermissionRequest}
 * in case the user grant or deny the permission popup respectively.
 *
 */
public interface OnPermissionRationaleShouldBeShownListener {

    /**
     * title, message and deniedMessage are string resource ids, not text. The token should be
     * continued or cancelled once the user answers.
     */
    void onPermissionRationaleShouldBeShown(Context context, PermissionToken token, int title, int message, int deniedMessage);
}
