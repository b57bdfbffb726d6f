/*
 * Writes SDK debug logs under the tag "YAKOOK" only after showLog(true); the flag starts false, so
 * nothing is logged by default.
 */
package com.beltevio.yakkook.sdk.utils;

import android.util.Log;

/**
 * SDK log on android.util.Log, written only after showLog(true).
 */
public class MPSLog {
    private static final String TAG = "YAKOOK";
    private static boolean isShow = false;

    public static void showLog(boolean show) {
        isShow = show;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isShow)
            Log.d(tag, String.valueOf(msg));
    }
}
