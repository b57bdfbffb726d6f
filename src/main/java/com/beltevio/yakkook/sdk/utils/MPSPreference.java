/*
 * Stores the checker's address in its own preferences file. getInstance gives the single instance,
 * and init(context) must run before either accessor because mPref is null until then.
 */
package com.beltevio.yakkook.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored preferences: the address of the checker to connect to.
 */
public class MPSPreference {
    private static final String PREF_NAME = "yakkook_sdk";
    private static final String KEY_DEVICE_ADDRESS = "device_address";
    private static MPSPreference sInstance = null;
    private SharedPreferences mPref;

    public static synchronized MPSPreference getInstance() {
        if (sInstance == null) {
            sInstance = new MPSPreference();
        }
        return sInstance;
    }

    public void init(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // Empty when no checker was saved
    public String getDeviceAddress() {
        return mPref.getString(KEY_DEVICE_ADDRESS, "");
    }

    public void setDeviceAddress(String address) {
        // apply writes in the background, but a later getDeviceAddress in the same process already
        // sees the new value.
        mPref.edit().putString(KEY_DEVICE_ADDRESS, address).apply();
    }
}
