/*
 * Implements the checker SDK's scan callback by passing each of its twelve events to the
 * same-named method of the CheckerUtils singleton. The events cover scan results and failures,
 * connection state, service discovery and Bluetooth on/off. No state is kept, and each call is
 * forwarded synchronously, so order and threading are exactly those of the SDK's calls.
 */
package com.beltevio.android.csmsrenewal.callbacks;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.beltevio.android.csmsrenewal.utils.CheckerUtils;
import com.beltevio.yakkook.sdk.CheckerScanCallback;

import java.util.List;

/**
 * Hands the checker's scan and connection events to CheckerUtils, which passes them to the screen's listener.
 */
public class CheckerScanCallbacks implements CheckerScanCallback {

    // The context is not kept: every event goes to the CheckerUtils singleton
    public CheckerScanCallbacks(Context context) {
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // callbackType and the ScanResult pass through untouched. Nothing is filtered or merged
        // here, so CheckerUtils sees every result the SDK reports.
        CheckerUtils.shared().onScanResult(callbackType, result);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        CheckerUtils.shared().onBatchScanResults(results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        CheckerUtils.shared().onScanFailed(errorCode);
    }

    @Override
    public void onFinish() {
        CheckerUtils.shared().onFinish();
    }

    @Override
    public void onScanning() {
        CheckerUtils.shared().onScanning();
    }

    @Override
    public void onConnected() {
        CheckerUtils.shared().onConnected();
    }

    @Override
    public void onDisconnected() {
        CheckerUtils.shared().onDisconnected();
    }

    @Override
    public void onDiscoveredService() {
        CheckerUtils.shared().onDiscoveredService();
    }

    @Override
    public void onConnectFail() {
        CheckerUtils.shared().onConnectFail();
    }

    /**
     * Forwarded as its own event, separate from onConnectFail, so CheckerUtils can tell the two
     * failures apart.
     */
    @Override
    public void onConnectFailWithPopup() {
        CheckerUtils.shared().onConnectFailWithPopup();
    }

    @Override
    public void onBluetoothTurnOn() {
        CheckerUtils.shared().onBluetoothTurnOn();
    }

    @Override
    public void onBluetoothTurnOff() {
        CheckerUtils.shared().onBluetoothTurnOff();
    }
}
