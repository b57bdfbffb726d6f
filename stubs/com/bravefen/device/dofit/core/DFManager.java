// Stand-in for the DoFit band SDK's DFManager (com.bravefen.device.dofit, not served): a plain simulated
// band. It answers through the DFClient on the main looper as a band would (connected, service
// discovered, disconnected) and keeps the alerts written to it while connected.
package com.bravefen.device.dofit.core;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.bravefen.device.dofit.data.ANSResult;
import com.bravefen.device.dofit.enums.ANSCategoryCode;

import java.util.ArrayList;
import java.util.List;

public class DFManager {
    private static DFManager sInstance = null;

    private final List<String> mReceivedAlerts = new ArrayList<>();
    private DFClient mClient;
    // Address of the band being connected or connected; null when there is none
    private String mAddress;
    private boolean mConnected = false;

    public static synchronized DFManager getInstance() {
        if (sInstance == null) {
            sInstance = new DFManager();
        }

        return sInstance;
    }

    public void setDFClient(DFClient client) {
        mClient = client;
    }

    /**
     * Connects the band at this address. A string that is not a Bluetooth address is refused.
     */
    public boolean connect(final String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (address.equals(mAddress)) {
            return true;
        }
        disconnect();
        mAddress = address;
        post(new Runnable() {
            @Override
            public void run() {
                // A disconnect before this runs cancels the attempt.
                if (!address.equals(mAddress)) return;
                mConnected = true;
                if (mClient != null) {
                    mClient.onConnected();
                    mClient.onDiscoveredService();
                }
            }
        });
        return true;
    }

    public void disconnect() {
        final boolean wasConnected = mConnected;
        mAddress = null;
        mConnected = false;
        if (wasConnected) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mClient != null) mClient.onDisconnected();
                }
            });
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The band shows the alert and answers it. Without a connected band nothing is received.
     */
    public void writeAlertNotification(ANSCategoryCode category, String message) {
        if (!mConnected) return;
        mReceivedAlerts.add(category.name() + ":" + message);
        post(new Runnable() {
            @Override
            public void run() {
                if (mClient != null) mClient.onResponseAlertNotification(new ANSResult());
            }
        });
    }

    /**
     * The alerts the band received, oldest first, each as "CATEGORY:message".
     */
    public List<String> getReceivedAlerts() {
        return mReceivedAlerts;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
