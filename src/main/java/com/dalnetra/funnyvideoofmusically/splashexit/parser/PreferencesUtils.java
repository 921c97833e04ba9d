/*
 * Reads and writes string values by key in the app's private SharedPreferences file, which is
 * named after the package.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.parser;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences, kept in the same SharedPreferences file as the helpers in Utils.
 */
public class PreferencesUtils {

    private final SharedPreferences settings;

    private PreferencesUtils(Context context) {
        // Each getInstance call builds a new wrapper, but all of them open the same file, so a
        // value written through one can be read through another.
        settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        // A missing key gives the empty string, never null.
        return settings.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        settings.edit().putString(key, value).apply();
    }
}
