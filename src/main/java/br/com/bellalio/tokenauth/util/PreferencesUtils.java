package br.com.bellalio.tokenauth.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;

/**
 * Boolean settings in the default SharedPreferences, keyed by the text of a string resource.
 */
public class PreferencesUtils {

    /**
     * The key is the resource's text, so changing that string loses the saved value. A non-boolean
     * stored under it throws ClassCastException.
     */
    public static boolean getBooleanPreference(Context context, @StringRes int key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(key), defaultValue);
    }

    public static void savePreference(Context context, @StringRes int key, boolean value) {
        // apply writes to disk in the background; the new value is readable at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(key), value).apply();
    }

}
