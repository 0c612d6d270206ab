package br.com.bellalio.tokenauth.util;

import java.io.IOException;

public class Base64 {

    /**
     * Standard padded Base64 on one line. Callers pass options 1 (plain encoding), the only one
     * there is here.
     */
    public static String encodeBytes(byte[] source, int options) throws IOException {
        // options is never read, so 1 and any other value encode alike.
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
