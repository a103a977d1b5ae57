/*
 * Every instance opens the same private file, so helpers created anywhere read and write one
 * store. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.tg.cxzk.bm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (accounts, server addresses, PTZ panel position) in one preferences file.
 */
public class PreferencesHelper {
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("tg_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getString(String key) {
        // An absent key reads as empty text rather than null.
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // Each put applies its own edit, so several values are not saved as one atomic change.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
