package br.com.bellalio.castamere.utils;

import com.google.gson.Gson;

/**
 * Class that holds helper methods for JSON operations
 */
public class GsonUtils {

    /**
     * Parses json into an instance of c; an empty string gives null, bad JSON throws.
     */
    public static <T> T fromJson(String json, Class<T> c) {
        // A new Gson per call, so no shared adapters or settings apply.
        return new Gson().fromJson(json, c);
    }

}
