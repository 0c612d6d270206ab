package br.com.bellalio.castamere.utils;

/**
 * Utility class for string operations.
 */
public class StringUtils {

    /**
     * Method used to check if Android string is null or empty
     *
     * @param string Android String
     *
     * @return true if string value is null or an empty string
     */
    public static boolean isNullOrEmpty(String string) {
        // Whitespace-only strings are not empty and return false.
        return string == null || string.isEmpty();
    }

}
