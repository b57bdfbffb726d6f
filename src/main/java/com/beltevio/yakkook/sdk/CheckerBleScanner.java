package com.beltevio.yakkook.sdk;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * Base of the checker scanners. The Builder holds the scan set-up and makes the implementation.
 */
public abstract class CheckerBleScanner {

    protected final List<ScanFilter> scanFilters;
    protected final ScanSettings scanSettings;
    // Length of one scan (one try in auto-connect mode), in milliseconds
    protected final long scanPeriod;
    protected boolean mScanning = false;
    protected FakeScanCallback mFakeScanCallback;

    protected CheckerBleScanner(Builder builder) {
        scanFilters = builder.scanFilters;
        scanSettings = builder.scanSettings;
        scanPeriod = builder.scanPeriod;
    }

    public abstract void setFakeScanCallback(FakeScanCallback fakeScanCallback);

    public abstract void startScan(CheckerScanCallback callback, int autoConnectRepeat);

    public abstract void stopScan();

    public static class Builder {
        // No filter: the implementation picks the devices by name
        private List<ScanFilter> scanFilters = null;
        private ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        private long scanPeriod = 10000;

        public CheckerBleScanner build() {
            return new CheckerBleScannerLollipopImpl(this);
        }
    }
}
