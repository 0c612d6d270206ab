/*
 * Reads and writes string values in the app's default SharedPreferences; the resource-id overload
 * resolves its key text first and then reads like the string-key one.
 */
package br.com.bellalio.android.framework.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default SharedPreferences.
 */
public class PreferencesUtils {

    public static void savePreference(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringPreference(Context context, int keyResId, String defaultValue) {
        // Resolves the string resource to its text, so both overloads reach the same entry for the
        // same key.
        return getStringPreference(context, context.getString(keyResId), defaultValue);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
