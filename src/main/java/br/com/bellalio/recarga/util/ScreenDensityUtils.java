/*
 * Maps the device's display density factor to a bucket name such as MDPI or XXHDPI, returning
 * UNDEFINED above the largest threshold.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;

/**
 * Util para recuperar o parâmetro Screen Density - dpi
 */
public class ScreenDensityUtils {
    private static final double LDPI_VALUE = 0.75;
    private static final double MDPI_VALUE = 1.0;
    private static final double HDPI_VALUE = 1.5;
    private static final double XHDPI_VALUE = 2.0;
    private static final double XXHDPI_VALUE = 3.0;
    private static final double XXXHDPI_VALUE = 4.0;

    private static final String LDPI = "LDPI";
    private static final String MDPI = "MDPI";
    private static final String HDPI = "HDPI";
    private static final String XHDPI = "XHDPI";
    private static final String XXHDPI = "XXHDPI";
    private static final String XXXHDPI = "XXXHDPI";
    private static final String UNDEFINED = "UNDEFINED";

    public static String getScreenDensity(final Context context) {
        final float density = context.getResources().getDisplayMetrics().density;

        // The first threshold the density does not exceed wins: 1.0 gives MDPI, 2.625 gives XXHDPI
        // and 4.5 gives UNDEFINED.
        return density <= LDPI_VALUE ? LDPI : density <= MDPI_VALUE ? MDPI :
                density <= HDPI_VALUE ? HDPI : density <= XHDPI_VALUE ? XHDPI : density <= XXHDPI_VALUE ? XXHDPI :
                        density <= XXXHDPI_VALUE ? XXXHDPI : UNDEFINED;
    }
}
