/*
 * Runs Bluetooth LE scans and passes results from named devices whose name contains a fixed text
 * to the caller's CheckerScanCallback. startScan picks one of two platform callbacks. With a
 * repeat count of 0 it scans once, and a Handler stops the scan after scanPeriod. Otherwise it
 * scans in rounds, sends the device matching the address stored in MPSPreference to the fake-scan
 * callback, and restarts itself each period. stopScan stops both platform callbacks, cancels the
 * pending Runnable, calls onFinish and clears the callback, so it has nothing to stop until
 * startScan has stored one.
 */
package com.beltevio.yakkook.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;

import com.beltevio.yakkook.sdk.utils.MPSLog;
import com.beltevio.yakkook.sdk.utils.MPSPreference;

import java.util.List;

public class CheckerBleScannerLollipopImpl extends CheckerBleScanner {

    private static final String TAG = "### CHECKER - "  + CheckerBleScannerLollipopImpl.class.getSimpleName();
    private Handler handler;
    private Runnable runnable;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;

    protected CheckerBleScannerLollipopImpl(CheckerBleScanner.Builder builder) {
        super(builder);

        initBluetoothLeScanner();
    }

    private int rescanInterval = 1000;
    private CheckerScanCallback mScanCallback;

    /**
     * Only the adapter is kept here. startScan and stopScan each fetch the scanner from it again,
     * because the scanner is null while Bluetooth is off.
     */
    private void initBluetoothLeScanner() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    final ScanCallback bleScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // Results without a device name, or whose name lacks the fixed text, are dropped
            // before logging. Every result is also dropped once stopScan has cleared the caller's
            // callback.
            if (mScanCallback == null || result == null || result.getDevice().getName() == null || !result.getDevice().getName().contains("YAKOOK"))
                return;

            MPSLog.d(TAG, "onScanResult => device name: " + result.getDevice().getName() + ", device address: " + result.getDevice().getAddress());

            if (result != null) {
                mScanCallback.onScanResult(callbackType, result);
            } else {
                mScanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            if (mScanCallback == null || results == null)
                return;

            mScanCallback.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            MPSLog.d(TAG, "onScanFailed() => errorCode: " + errorCode);

            if (mScanCallback == null)
                return;

            mScanCallback.onScanFailed(errorCode);
        }
    };

    final ScanCallback autoConnectBleScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            if (mScanCallback == null || result == null || result.getDevice().getName() == null || !result.getDevice().getName().contains("YAKOOK"))
                return;

            // A result from the address saved in MPSPreference goes only to the fake-scan
            // callback, and only if one is set. Every other matching device goes to the caller's
            // callback.
            if (MPSPreference.getInstance().getDeviceAddress() != null && MPSPreference.getInstance().getDeviceAddress().equals(result.getDevice().getAddress())) {
                if(mFakeScanCallback != null) {
                    mFakeScanCallback.onScanResult(result);
                }
            } else {
                if(mScanCallback != null) mScanCallback.onScanResult(callbackType, result);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            if (mScanCallback == null || results == null)
                return;

            mScanCallback.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

            if (mScanCallback == null)
                return;

            mScanCallback.onScanFailed(errorCode);
        }
    };

    @Override
    public void setFakeScanCallback(FakeScanCallback fakeScanCallback) {
        mFakeScanCallback = fakeScanCallback;
    }


    @Override
    public void startScan(CheckerScanCallback callback, final int autoConnectRepeat) {
        MPSLog.d(TAG, "3 : scan start");

        // A null callback is rejected before anything is stored.
        if (callback == null)
            throw new IllegalArgumentException("callback is null");

        this.mScanCallback = callback;

        // The scanner is fetched on each start because it is null while Bluetooth is off. That
        // case throws before mScanning is set.
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (mBluetoothLeScanner == null)
            throw new IllegalArgumentException("Bluetooth LE not available");

        mScanning = true;

        // A Handler created this way binds to the calling thread's Looper, so startScan must run
        // on a thread that has one. Each restart replaces handler and runnable, and stopScan
        // cancels only the latest.
        handler = new Handler();

        // A count of 0 means a single scan of scanPeriod with the plain callback. Any other count
        // selects the auto-connect mode below.
        if(autoConnectRepeat == 0) {
            mBluetoothLeScanner.startScan(scanFilters, scanSettings, bleScanCallback);

            runnable = new Runnable() {
                @Override
                public void run() {
                    MPSLog.d(TAG, "scan stop handler Start!!!");

                    stopScan();
                }
            };

        } else {
            mBluetoothLeScanner.startScan(scanFilters, scanSettings, autoConnectBleScanCallback);

            runnable = new Runnable() {
                @Override
                public void run() {
                    if (mScanCallback == null)
                        return;

                    // Each period ends a try. With a count of 3, scans run three periods and the
                    // popup fires after the third. A negative count is never reduced, so scanning
                    // repeats until the stored address is empty. With Bluetooth off no next try
                    // can start, so this one is the last.
                    if ("".equals(MPSPreference.getInstance().getDeviceAddress()) || autoConnectRepeat == 1 || mBluetoothAdapter.getBluetoothLeScanner() == null) {
                        mScanCallback.onConnectFailWithPopup();
                        stopScan();

                    } else {
                        // 남은 재시도 횟수를 줄여서 다시 스캔
                        int nextRepeat = autoConnectRepeat > 1 ? autoConnectRepeat - 1 : autoConnectRepeat;
                        // The next scan uses the same callback, so this one must stop first.
                        mBluetoothLeScanner.stopScan(autoConnectBleScanCallback);
                        // The restart goes back through startScan, which sets mScanning, the
                        // Handler and the Runnable again and posts a fresh delay. Each call
                        // returns after posting, so the call stack does not grow across rounds.
                        startScan(mScanCallback, nextRepeat);
                    }
                }
            };
        }

        // scanPeriod sets both the length of a single scan and the length of each auto-connect
        // round.
        handler.postDelayed(runnable, scanPeriod);
    }

    @Override
    public void stopScan() {
        MPSLog.d(TAG, "3 : scan stop");

        // Without an adapter this returns early and leaves the callback, the handler and the
        // scanning flag untouched.
        if (mBluetoothAdapter == null) {
            MPSLog.d(TAG, "mBluetoothLeScanner or mScnCallback is null");
            return;
        }

        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        if (mScanCallback == null) {
            MPSLog.d(TAG, "mBluetoothLeScanner or mScnCallback is null");
            return;
        }

        // Both callbacks are stopped because the mode that started the scan is not recorded.
        // The scanner is null when Bluetooth is off, and the scan has then ended with it.
        if (mBluetoothLeScanner != null) {
            mBluetoothLeScanner.stopScan(bleScanCallback);
            mBluetoothLeScanner.stopScan(autoConnectBleScanCallback);
        }

        // Cancels a pending stop or restart. When stopScan runs from that Runnable itself, nothing
        // further is queued to remove.
        handler.removeCallbacks(runnable);

        // onFinish is delivered before the callback is cleared. Any scan result arriving
        // afterwards is dropped by the null checks in the platform callbacks.
        mScanCallback.onFinish();
        mScanCallback = null;
        mBluetoothLeScanner = null;
        mScanning = false;

        MPSLog.d(TAG, "=> isScanning: " + mScanning);
        MPSLog.d(TAG, "-------- stopScan() End ---------");
    }
}
