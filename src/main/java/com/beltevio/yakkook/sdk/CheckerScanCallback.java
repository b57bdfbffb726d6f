package com.beltevio.yakkook.sdk;

import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * Scan and connection events of the checker.
 */
public interface CheckerScanCallback {
    void onScanResult(int callbackType, ScanResult result);

    void onBatchScanResults(List<ScanResult> results);

    void onScanFailed(int errorCode);

    // The scan ended
    void onFinish();

    void onScanning();

    void onConnected();

    void onDisconnected();

    void onDiscoveredService();

    void onConnectFail();

    // The auto-connect tries ended without the stored device
    void onConnectFailWithPopup();

    void onBluetoothTurnOn();

    void onBluetoothTurnOff();
}
