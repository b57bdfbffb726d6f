/*
 * Static helpers that check whether Bluetooth is enabled, ask the user to turn it on, and read a
 * JSON string with a fallback, plus an instance method that writes subscription messages to the
 * debug log.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Common helpers.
 */
public class CommonUtils {
    private Context mContext;

    public CommonUtils(Context context) {
        mContext = context;
    }

    /**
     * Subscription log line.
     */
    public void externalSubscriptLog(String tag, String message) {
        MPSLog.d(tag, message);
    }

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as disabled.
        return adapter != null && adapter.isEnabled();
    }

    public static void requestBluetoothTurnOn(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Needed so a non-activity context, such as the application context, can open the system
        // enable screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getJsonValue(JSONObject json, String key, String defValue) {
        // A null object, a missing key or a JSON null all return defValue before optString is
        // reached.
        if (json == null || !json.has(key) || json.isNull(key)) return defValue;
        return json.optString(key, defValue);
    }
}
