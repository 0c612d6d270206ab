/*
 * Sets a view's background drawable on any API level: the drawable overload picks the platform
 * method by SDK version, and the resource overload loads the drawable through ContextCompat and
 * then delegates to it.
 */
package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Classe para auxiliar os compat dos métodos de background do Android
 *
 */

public class BackgroundCompat {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground only exists from Jelly Bean on, so older runtimes must go through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(Context context, View view, @DrawableRes int drawable) {

        Drawable background = ContextCompat.getDrawable(context, drawable);

        setBackground(view, background);
    }
}
