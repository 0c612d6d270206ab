package br.com.bellalio.recarga.util;

import android.annotation.TargetApi;
import android.os.Build;

import br.com.bellalio.recarga.AndroidApplication;

import java.util.Date;
import java.util.Set;

/**
 * A helper class used to store and retrieve key-value pairs from the PaperDb storage
 */
public final class Preferences {

    /**
     * Retrieves a stored integer value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static int getInt(final String key, final int defaultValue) {
        // The book named after the application instance, which PaperDbUtils also reads and writes
        // for the other getters and putInt.
        return PaperDbUtils.getBook(AndroidApplication.getInstanceName()).read(key, defaultValue);
    }

    /**
     * Retrieves a stored boolean value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Retrieves a stored long value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static long getLong(final String key, final long defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Takes no default, so a missing key gives whatever PaperDbUtils.read returns for it.
     */
    public static Date getDate(final String key) {
        return PaperDbUtils.read(key);
    }

    public static Date getDate(final String key, final Date defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Retrieves a stored double value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static double getDouble(final String key, final double defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Retrieves a stored float value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static float getFloat(final String key, final float defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Retrieves a stored String value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    public static String getString(final String key, final String defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Retrieves a stored Set<String> value. If there isn't any value for
     * the given key then the 'defaultValue' is returned.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return PaperDbUtils.read(key, defaultValue);
    }

    /**
     * Stores a long value in the PaperDb storage
     */
    public static void putLong(final String key, final long value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a date value in the PaperDb storage
     */
    public static void putDate(final String key, final Date value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores an int value in the PaperDb storage
     */
    public static void putInt(final String key, final int value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a double value in the PaperDb storage
     */
    public static void putDouble(final String key, final double value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a float value in the PaperDb storage
     */
    public static void putFloat(final String key, final float value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a boolean value in the PaperDb storage
     */
    public static void putBoolean(final String key, final boolean value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a String value in the PaperDb storage
     */
    public static void putString(final String key, final String value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Stores a Set<String> value in the PaperDb storage
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet(final String key, final Set<String> value) {
        PaperDbUtils.write(key, value);
    }

    /**
     * Deletes a key from the PaperDb storage
     */
    public static void delete(final String key) {
        PaperDbUtils.delete(key);
    }

    /**
     * Checks whether the PaperDb storage contains a given key
     */
    public static boolean exists(final String key) {
        return PaperDbUtils.exists(key);
    }

    /**
     * Destroys the whole storage, not just the keys written through this class.
     */
    public static void clear() {
        PaperDbUtils.destroy();
    }
}
