package br.com.bellalio.castamere.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Class that holds helper methods for browser operations
 */
public class BrowserUtils {

    /**
     * Open a web page of a specified URL.
     *
     * @param context context
     * @param url     URL to open
     */
    public static void openUri(Context context, String url) {
        // Uri.parse does not validate, so a bad URL fails only when an activity is looked up.
        openUri(context, Uri.parse(url));
    }

    /**
     * Open a web page of a specified URI.
     *
     * @param context context
     * @param uri     URI to open
     */
    public static void openUri(Context context, Uri uri) {
        // Failures to start the activity, such as no app able to open the URI, are logged and not
        // thrown.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //DESCOBRIR QUAL A MELHOR FORMA DE LOGAR ISSO NESTE CASO
            Log.e("Castamere.BrowserUtils", e.getMessage(), e.getCause());
        }
    }

}
