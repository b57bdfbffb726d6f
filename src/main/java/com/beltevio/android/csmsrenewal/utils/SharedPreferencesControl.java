/*
 * Wraps one private SharedPreferences file for the whole process. shared() gives the single
 * instance, and init(context) must run before any get or save, because mPref is null until then
 * and every accessor would throw. Saves use apply, which writes to disk in the background; later
 * reads in the process still see the new value at once.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored preferences.
 */
public class SharedPreferencesControl {
    private static final String PREF_NAME = "csmsrenewal";
    private static SharedPreferencesControl sInstance = null;
    private SharedPreferences mPref;

    public static synchronized SharedPreferencesControl shared() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesControl();
        }

        return sInstance;
    }

    public void init(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getPreferences(String key) {
        // A missing key reads as an empty string, never null.
        return getPreferences(key, "");
    }

    public String getPreferences(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public boolean getPreferences(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void savePreferences(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void savePreferences(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public void savePreferences(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public void savePreferences(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }
}
