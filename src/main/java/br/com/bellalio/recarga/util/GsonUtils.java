package br.com.bellalio.recarga.util;

import com.google.gson.Gson;

/**
 * Parses server and push JSON bodies.
 */
public class GsonUtils {

    /**
     * Parses json into an instance of c; an empty string gives null, bad JSON throws.
     */
    public static <T> T fromJson(String json, Class<T> c) {
        // A new Gson with default settings on each call; JSON keys with no matching field are
        // skipped.
        return new Gson().fromJson(json, c);
    }

}
