package com.beltevio.yakkook.sdk;

import android.bluetooth.le.ScanResult;

/**
 * Receives, in auto-connect mode, the scanned device whose address is the stored one.
 */
public interface FakeScanCallback {
    void onScanResult(ScanResult result);
}
