/*
 * A lazily created singleton that registers itself as DFManager's client and passes a chosen set
 * of the DoFit band's events on to a BandBaseListener. Events reach this object only after init
 * has registered it with DFManager. Each callback logs, and those that forward first check that a
 * listener is set. connect, disconnect and isBandConnection delegate straight to the DFManager
 * singleton. getMemberBandAddress reads preferences through SharedPreferencesControl, which init
 * prepares with the given context.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.beltevio.android.csmsrenewal.listener.BandBaseListener;
import com.bravefen.device.dofit.core.DFClient;
import com.bravefen.device.dofit.core.DFManager;
import com.bravefen.device.dofit.data.ANSResult;
import com.bravefen.device.dofit.data.ActivityInformation;
import com.bravefen.device.dofit.data.DCSResult;
import com.bravefen.device.dofit.data.DailyCaloriesHistory;
import com.bravefen.device.dofit.data.DailyStepsHistory;
import com.bravefen.device.dofit.data.DeviceInformation;
import com.bravefen.device.dofit.data.DeviceStatus;
import com.bravefen.device.dofit.data.HeartRateHistory;
import com.bravefen.device.dofit.data.IntensityHistory;
import com.bravefen.device.dofit.data.SixAxisData;
import com.bravefen.device.dofit.data.StressHistory;
import com.bravefen.device.dofit.data.UserData;
import com.bravefen.device.dofit.enums.DeviceManufacturerCode;
import com.bravefen.device.dofit.enums.DeviceModelNumber;

/**
 * The DoFit band: connects the member's saved band through DFManager and hands the band's events to
 * the BandBaseListener given to init.
 */
public class BandUtils implements DFClient {
    /**
     * Prefix shared by every log line in this class, so band events can be filtered together.
     */
    private static final String TAG = ">> BAND - " + BandUtils.class.getSimpleName();

    /**
     * Created on the first call to shared() and then kept for the life of the process.
     */
    private static BandUtils sInstance = null;

    /**
     * Set by init and never cleared here, so it stays true once any init has run.
     */
    private boolean mIsInitialized = false;
    /**
     * Null when init got a Context that does not implement BandBaseListener. Every forwarding
     * callback checks for null, so events are then only logged.
     */
    private BandBaseListener mBandBaseListener;

    /**
     * Synchronized, so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized BandUtils shared() {
        if (sInstance == null) {
            sInstance = new BandUtils();
        }

        return sInstance;
    }

    public boolean isIsInitialized() {
        return mIsInitialized;
    }

    /**
     * @param context  context for the stored preferences
     * @param listener gets the band's events when it implements BandBaseListener
     */
    public void init(Context context, Context listener) {
        // Prepares the preference store first, so getMemberBandAddress can read it once init has
        // run.
        SharedPreferencesControl.shared().init(context);
        // A later init replaces the previous listener, and a context that is not a
        // BandBaseListener clears it.
        mBandBaseListener = listener instanceof BandBaseListener ? (BandBaseListener) listener : null;
        // From here on DFManager delivers its events to this object.
        DFManager.getInstance().setDFClient(this);
        mIsInitialized = true;
    }

    /**
     * The member's saved band address, stored after the member nickname; empty when none is saved.
     */
    public String getMemberBandAddress() {
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        // The key is the stored nickname followed by SPC_BAND_ADDRESS, so each member has their
        // own address. For example, nickname "abc" reads "abc" plus that suffix, and a missing
        // entry gives "".
        return prefs.getPreferences(prefs.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_BAND_ADDRESS, "");
    }

    public boolean isBandConnection() {
        return DFManager.getInstance().isConnected();
    }

    public void connect(String macAddress) {
        MPSLog.d(TAG, "connect() => " + macAddress);
        // A refused attempt is only logged. Callers get no return value and learn the outcome only
        // through onConnected or onDisconnected.
        if (!DFManager.getInstance().connect(macAddress)) {
            MPSLog.w("Band connect refused: " + macAddress);
        }
    }

    public void disconnect() {
        MPSLog.d(TAG, "disconnect()");
        // Completion is reported asynchronously through onDisconnected, which is forwarded to the
        // listener.
        DFManager.getInstance().disconnect();
    }

    @Override
    public void onScanning(boolean isStarted) {
        MPSLog.d(TAG, "onScanning() => " + isStarted);
    }

    @Override
    public void onFoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        MPSLog.d(TAG, "onFoundDevice() => " + device + ", rssi: " + rssi);
    }

    @Override
    public void onNoServiceFound() {
        MPSLog.d(TAG, "onNoServiceFound()");
        // Forwarded so the listener can react when the band has no expected service.
        if (mBandBaseListener != null) mBandBaseListener.onBandNoServiceFound();
    }

    @Override
    public void onConnected() {
        MPSLog.d(TAG, "onConnected()");
        // Connection and disconnection are forwarded so the listener can track link state.
        if (mBandBaseListener != null) mBandBaseListener.onBandConnected();
    }

    @Override
    public void onDisconnected() {
        MPSLog.d(TAG, "onDisconnected()");
        if (mBandBaseListener != null) mBandBaseListener.onBandDisconnected();
    }

    @Override
    public void onDiscoveredService() {
        MPSLog.d(TAG, "onDiscoveredService()");
        if (mBandBaseListener != null) mBandBaseListener.onBandDiscoveredService();
    }

    @Override
    public void onReceivedBatteryLevel(int level) {
        MPSLog.d(TAG, "onReceivedBatteryLevel() => " + level);
        // The level is passed through unchanged.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedBatteryLevel(level);
    }

    @Override
    public void onReceivedUserFirstName(String firstName) {
        MPSLog.d(TAG, "onReceivedUserFirstName() => " + firstName);
    }

    @Override
    public void onReceivedUserLastName(String lastName) {
        MPSLog.d(TAG, "onReceivedUserLastName() => " + lastName);
    }

    @Override
    public void onReceivedUserId(String id) {
        MPSLog.d(TAG, "onReceivedUserId() => " + id);
    }

    @Override
    public void onReceivedUserBodyInformation(UserData userData) {
        MPSLog.d(TAG, "onReceivedUserBodyInformation()");
    }

    @Override
    public void onReceivedUserHeartRateInformation(UserData userData) {
        MPSLog.d(TAG, "onReceivedUserHeartRateInformation()");
        // Of the UserData callbacks, only heart-rate information reaches the listener.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedUserHeartRateInformation(userData);
    }

    @Override
    public void onReceivedUserSettingInformation(UserData userData) {
        MPSLog.d(TAG, "onReceivedUserSettingInformation()");
    }

    @Override
    public void onResponseAlertNotification(ANSResult result) {
        MPSLog.d(TAG, "onResponseAlertNotification()");
    }

    @Override
    public void onReceivedActivityInformation(ActivityInformation info) {
        MPSLog.d(TAG, "onReceivedActivityInformation()");
        // Activity information is forwarded as received, without any conversion here.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedActivityInformation(info);
    }

    @Override
    public void onReceivedActivityTestData(SixAxisData data) {
        MPSLog.d(TAG, "onReceivedActivityTestData()");
    }

    @Override
    public void onReceivedDailyCaloriesHistory(DailyCaloriesHistory info) {
        MPSLog.d(TAG, "onReceivedDailyCaloriesHistory()");
    }

    @Override
    public void onReceivedHeartRateHistory(HeartRateHistory info) {
        MPSLog.d(TAG, "onReceivedHeartRateHistory()");
    }

    @Override
    public void onReceivedStressHistory(StressHistory info) {
        MPSLog.d(TAG, "onReceivedStressHistory()");
        // Forwarded so the listener can process the stress history.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedStressHistory(info);
    }

    @Override
    public void onReceivedDailyStepHistory(DailyStepsHistory info) {
        MPSLog.d(TAG, "onReceivedDailyStepHistory()");
    }

    @Override
    public void onReceivedHeartRate(int bpm) {
        MPSLog.d(TAG, "onReceivedHeartRate() => " + bpm);
        // The live heart rate in beats per minute is forwarded unchanged.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedHeartRate(bpm);
    }

    @Override
    public void onReceivedIntensityHistory(IntensityHistory info) {
        MPSLog.d(TAG, "onReceivedIntensityHistory()");
    }

    @Override
    public void onReceivedLocalTimeZone(int timezone) {
        MPSLog.d(TAG, "onReceivedLocalTimeZone() => " + timezone);
    }

    @Override
    public void onReceivedDeviceStatus(DeviceStatus status) {
        MPSLog.d(TAG, "onReceivedDeviceStatus()");
        // Device status, control responses and device information are forwarded. The finer
        // identity fields below are only logged.
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedDeviceStatus(status);
    }

    @Override
    public void onResponseDeviceControl(DCSResult result) {
        MPSLog.d(TAG, "onResponseDeviceControl()");
        if (mBandBaseListener != null) mBandBaseListener.onBandResponseDeviceControl(result);
    }

    @Override
    public void onReceivedDeviceInformation(DeviceInformation info) {
        MPSLog.d(TAG, "onReceivedDeviceInformation()");
        if (mBandBaseListener != null) mBandBaseListener.onBandReceivedDeviceInformation(info);
    }

    @Override
    public void onReceivedDeviceManufacturerName(DeviceManufacturerCode name) {
        MPSLog.d(TAG, "onReceivedDeviceManufacturerName() => " + name);
    }

    @Override
    public void onReceivedDeviceModelNumber(DeviceModelNumber modelNumber) {
        MPSLog.d(TAG, "onReceivedDeviceModelNumber() => " + modelNumber);
    }

    @Override
    public void onReceivedDeviceSerialNumber(String serialNumber) {
        MPSLog.d(TAG, "onReceivedDeviceSerialNumber() => " + serialNumber);
    }

    @Override
    public void onReceivedDeviceHardwareRevision(String hardwareRevision) {
        MPSLog.d(TAG, "onReceivedDeviceHardwareRevision() => " + hardwareRevision);
    }

    @Override
    public void onReceivedDeviceFirmwareRevision(String firmwareRevision) {
        MPSLog.d(TAG, "onReceivedDeviceFirmwareRevision() => " + firmwareRevision);
    }

    @Override
    public void onReceivedDeviceSoftwareRevision(String softwareRevision) {
        MPSLog.d(TAG, "onReceivedDeviceSoftwareRevision() => " + softwareRevision);
    }
}
