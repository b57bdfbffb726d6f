/*
 * Logs to android.util.Log under the fixed tag "CSMS" unless a tag is passed. String.valueOf turns
 * a null message into the text "null", so a null message does not throw.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.util.Log;

/**
 * App log on android.util.Log.
 */
public class MPSLog {
    private static final String TAG = "CSMS";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
