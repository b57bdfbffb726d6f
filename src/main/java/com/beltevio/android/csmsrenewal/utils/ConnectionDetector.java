/*
 * Reports whether the active network is connected, asking ConnectivityManager on every call
 * instead of keeping the state.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionDetector {
    private final Context mContext;

    public ConnectionDetector(Context context) {
        // The application context is kept, so the detector never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
