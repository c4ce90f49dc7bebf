package org.ralronia.lib.utils;

import android.preference.PreferenceManager;

import org.ralronia.lib.BasicApplication;

/**
 * Reads and writes the application's default shared preferences.
 */
public class PreUtils {

    /**
     * Returns defValue when the key is absent; a key stored as another type throws
     * ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(BasicApplication.getInstance()).getString(key, defValue);
    }

    /**
     * Written asynchronously with apply(); a following getString already sees the new value.
     */
    public static void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(BasicApplication.getInstance()).edit().putString(key, value).apply();
    }
}
