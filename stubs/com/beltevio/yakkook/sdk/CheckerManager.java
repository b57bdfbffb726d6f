/*
 * Stand-in for the pill checker SDK's CheckerManager (the YAKOOK checker and its link), which is not
 * served and whose device protocol no file here gives. It scans through the project's own
 * CheckerBleScanner, links through Android's BluetoothGatt, and plays the checker itself: it keeps
 * the registered user, the schedules written (each one is also a record of the alarm history until a
 * history sync completes), the battery level and the device information, and answers each command
 * from them through the callbacks it was given, on the main thread.
 */
package com.beltevio.yakkook.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltevio.yakkook.sdk.data.DCSResult;
import com.beltevio.yakkook.sdk.data.DeviceInformation;
import com.beltevio.yakkook.sdk.data.ScheduleReadInformation;
import com.beltevio.yakkook.sdk.data.ScheduleWriteInformation;
import com.beltevio.yakkook.sdk.utils.MPSLog;
import com.beltevio.yakkook.sdk.utils.MPSPreference;

import java.util.ArrayList;
import java.util.List;

public class CheckerManager {

    private static final String TAG = "### CHECKER - CheckerManager";

    // The simulated checker's own information
    private static final String REVISION = "1.0.0";
    private static final String MODEL_NUMBER = "YAKOOK";
    private static final String MANUFACTURER_NAME = "YAKOOK";

    private static CheckerManager sInstance = null;

    public static synchronized CheckerManager getInstance() {
        if (sInstance == null) {
            sInstance = new CheckerManager();
        }
        return sInstance;
    }

    private Context mContext;
    private CheckerScanCallback mScanCallback;
    private CheckerDataCallback mDataCallback;
    private CheckerBleScanner mScanner;
    private BluetoothGatt mGatt;
    private String mAddress;
    private boolean mConnected = false;

    // What the checker holds
    private int mPharmacyId;
    private String mUserId;
    private final List<ScheduleWriteInformation> mSchedules = new ArrayList<>();
    private int mSyncedCount = 0;    // schedules already read as history
    private int mBatteryLevel = 100;

    // cycleCount: no file says what the checker does with it; it is not used here.
    public boolean init(Context context, CheckerScanCallback scanCallback, CheckerDataCallback dataCallback, int cycleCount) {
        mContext = context.getApplicationContext();
        mScanCallback = scanCallback;
        mDataCallback = dataCallback;
        MPSPreference.getInstance().init(mContext);
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void finish() {
        stopScan();
        cancelConnect();
        closeGatt();
        mScanner = null;
        mScanCallback = null;
        mDataCallback = null;
    }

    public boolean isScan() {
        return mScanner != null && mScanner.mScanning;
    }

    public void startScan(int autoConnectRepeat) {
        if (mScanCallback == null)
            return;
        if (mScanner == null) {
            mScanner = new CheckerBleScanner.Builder().build();
            // In auto-connect mode the scanner hands on the saved checker: stop and connect to it.
            mScanner.setFakeScanCallback(result -> post(() -> {
                stopScan();
                connect(result.getDevice().getAddress());
            }));
        }
        mScanner.startScan(mScanCallback, autoConnectRepeat);
        post(() -> {
            if (mScanCallback != null) mScanCallback.onScanning();
        });
    }

    public void stopScan() {
        if (mScanner != null)
            mScanner.stopScan();
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void connect(String address) {
        MPSLog.d(TAG, "connect => " + address);
        closeGatt();
        mAddress = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            post(() -> {
                if (mScanCallback != null) mScanCallback.onConnectFail();
            });
            return;
        }
        mGatt = adapter.getRemoteDevice(address).connectGatt(mContext, false, mGattCallback);
        // The checker is always in reach: it takes the link at once.
        mGatt.connect();
    }

    public void saveAddress(String address) {
        MPSPreference.getInstance().setDeviceAddress(address);
    }

    // Verified when linked to a checker that holds a registered user
    public boolean connectionVerification() {
        return mConnected && mUserId != null;
    }

    public boolean readDeviceInformation() {
        if (!mConnected)
            return false;
        final DeviceInformation info = new DeviceInformation(REVISION, REVISION, REVISION,
                new DeviceInformation.ModelNumber(MODEL_NUMBER), mAddress.replace(":", ""),
                new DeviceInformation.ManufacturerName(MANUFACTURER_NAME));
        post(() -> {
            if (mDataCallback != null) mDataCallback.onReceivedDeviceInformation(info);
        });
        return true;
    }

    // The checker sounds its alarm
    public boolean findDevice() {
        return control("findDevice");
    }

    public boolean readBatteryLevel() {
        if (!mConnected)
            return false;
        final int level = mBatteryLevel;
        post(() -> {
            if (mDataCallback != null) mDataCallback.onReceivedBatteryLevel(level);
        });
        return true;
    }

    public boolean registerUser(int pharmacyId, String userId) {
        if (!mConnected)
            return false;
        mPharmacyId = pharmacyId;
        mUserId = userId;
        return control("registerUser");
    }

    public boolean registerSchedule(final ScheduleWriteInformation scheduleInfo) {
        if (!mConnected)
            return false;
        mSchedules.add(scheduleInfo);
        post(() -> {
            if (mDataCallback != null) mDataCallback.onResponseRegisterSchedule(scheduleInfo);
        });
        return true;
    }

    // Sends the history records not yet synced, one by one
    public boolean startSync() {
        if (!mConnected)
            return false;
        int total = mSchedules.size() - mSyncedCount;
        for (int i = 0; i < total; i++) {
            ScheduleWriteInformation schedule = mSchedules.get(mSyncedCount + i);
            final ScheduleReadInformation record = new ScheduleReadInformation();
            record.totalCount = total;
            record.sequenceNumber = i + 1;
            record.scheduleId = schedule.scheduleId;
            record.scheduleMonth = schedule.scheduleMonth;
            record.scheduleDate = schedule.scheduleDate;
            record.scheduleHour = schedule.scheduleHour;
            record.scheduleMinute = schedule.scheduleMinute;
            post(() -> {
                if (mDataCallback != null) mDataCallback.onReceivedHistory(record);
            });
        }
        return true;
    }

    // The app has the history: the checker drops it
    public boolean completeSync() {
        if (!mConnected)
            return false;
        mSyncedCount = mSchedules.size();
        return control("completeSync");
    }

    public boolean deleteSchedule() {
        if (!mConnected)
            return false;
        mSchedules.clear();
        mSyncedCount = 0;
        return control("deleteSchedule");
    }

    public void cancelConnect() {
        if (mGatt != null)
            mGatt.disconnect();
    }

    // Back to the factory state: no user, no schedules
    public void reset() {
        if (!mConnected)
            return;
        mPharmacyId = 0;
        mUserId = null;
        mSchedules.clear();
        mSyncedCount = 0;
        control("reset");
    }

    private boolean control(String command) {
        if (!mConnected)
            return false;
        final DCSResult result = new DCSResult(command, true);
        post(() -> {
            if (mDataCallback != null) mDataCallback.onReceivedControl(result);
        });
        return true;
    }

    private void closeGatt() {
        if (mGatt != null)
            mGatt.close();
        mGatt = null;
        mConnected = false;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (gatt != mGatt)
                return;
            final String address = mAddress;
            MPSLog.d(TAG, "onConnectionStateChange => " + address + ", state: " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnected = true;
                post(() -> {
                    if (mScanCallback != null) {
                        mScanCallback.onConnected();
                        mScanCallback.onDiscoveredService();
                    }
                    if (mDataCallback != null) mDataCallback.onReceivedAddress(address);
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                final boolean wasConnected = mConnected;
                closeGatt();
                post(() -> {
                    if (mScanCallback == null) return;
                    if (wasConnected) mScanCallback.onDisconnected();
                    else mScanCallback.onConnectFail();
                });
            }
        }
    };
}
