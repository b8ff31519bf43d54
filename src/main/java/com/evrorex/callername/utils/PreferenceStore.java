/*
 * Wraps the default SharedPreferences in one shared instance with typed getters and setters.
 * getInstance accepts any Context, switches to its application context, and reuses the instance
 * while that context stays the same. Getters return false, an empty string or 0 for absent keys.
 * Setters write with apply.
 */
package com.evrorex.callername.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in its default SharedPreferences.
 */
public class PreferenceStore {

    public static final String KEY_ENABLE_CALL = "enable_call";
    public static final String KEY_ENABLE_SMS = "enable_sms";
    public static final String KEY_ENABLE_BATTERY = "enable_battery";

    private static PreferenceStore instance;
    private final Context context;
    public SharedPreferences sharedPreferences;

    private PreferenceStore(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance for the application that asks for it.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new store is built when there is none, or when a different Application object asks,
        // such as the fresh one each Robolectric test gets.
        if (instance == null || instance.context != appContext)
            instance = new PreferenceStore(appContext);
        return instance;
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory map at once, so a following get sees the value before the
        // disk write finishes.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
