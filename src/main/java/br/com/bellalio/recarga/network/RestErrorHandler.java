/*
 * Static helper that shows a failure's message to the user as a short Toast.
 */
package br.com.bellalio.recarga.network;

import android.content.Context;
import android.widget.Toast;

public class RestErrorHandler {

    /**
     * Construction always throws, so the class is used only through its static method.
     */
    public RestErrorHandler() {
        throw new UnsupportedOperationException();
    }

    public static void onFailureGeneric(Context context, Throwable throwable) {
        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
