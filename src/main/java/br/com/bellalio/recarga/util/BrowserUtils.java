/*
 * Opens a URL or Uri with an ACTION_VIEW intent; the String overload parses the text and delegates
 * to the Uri overload.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

public class BrowserUtils {

    /**
     * Abre uma URI em qualquer browser.
     */
    public static void openUri(Context context, String url) {
        Uri uri = Uri.parse(url);
        openUri(context, uri);
    }

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If startActivity throws, for example because no activity matches, the error is only
        // logged and the caller gets no signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
    }

}
