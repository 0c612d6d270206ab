package br.com.bellalio.recarga.util.permission.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import br.com.bellalio.recarga.util.permission.PermissionDialog;

import com.karumi.dexter.PermissionToken;

/**
 * This class is a default implementation for a {@link OnPermissionRationaleShouldBeShownListener}. It will show a popup
 * with the string resources passed as parameter {@link #onPermissionRationaleShouldBeShown(Context, PermissionToken, int, int, int)}. If the user grant the
 * permission, continuePermissionRequest() is called on the PermissionToken instance so we can ask for permission again.
 * Otherwise cancelPermissionRequest() is called and in this case a Toast will be shown using resources passed as
 * parameters in {@link #onPermissionRationaleShouldBeShown(Context, PermissionToken, int, int, int)}
 *
 */
public class DefaultOnPermissionRationaleShouldBeShownListener implements OnPermissionRationaleShouldBeShownListener {

    /**
     * Shows a dialog built from the three string resource ids. Each button resolves the token
     * exactly once, so the pending permission request is never left hanging.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(final Context context, final PermissionToken token, int title, int message, final int deniedMessage) {

        /**
         * If the user grant the permission, PermissionToken.continuePermissionRequest should be called to show the
         * permission dialog again. Otherwise Token.cancelPermissionRequest() must be called in order to notify
         * that the request was not granted.
         */
        PermissionDialog.with(context)
                .setTitle(title)
                .setMessage(message)
                .setButtonGrantedListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, @SuppressWarnings ("unused") int which) {
                        // Resumes the request so the system permission dialog is shown again.
                        token.continuePermissionRequest();
                    }
                })
                .setButtonDeniedListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, @SuppressWarnings ("unused") int which) {
                        // The token is cancelled before the Toast, so the request is already ended
                        // when the denied message appears.
                        token.cancelPermissionRequest();
                        Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
                    }
                }).show();

    }
}
