package br.com.bellalio.recarga.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Standard Base64 without line breaks.
 */
public class Base64Utils {

    /**
     * options keeps the old encoder's signature (1 = encode); nothing else is supported.
     */
    public static String encodeBytes(byte[] source, int options) throws IOException {
        // options is never read, so every value gives the same output.
        return Base64.encodeToString(source, Base64.NO_WRAP);
    }
}
