package com.bravefen.device.dofit.core;

import android.bluetooth.BluetoothDevice;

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
 *  @Class core.DFClient
 *  @Desc 도핏 디바이스 콜백 인터페이스
 */
public interface DFClient {

    /**
     * Called when scan request of star DFScanner
     * @param isStarted
     */
    public void onScanning(boolean isStarted);
    /**
     * Called when Device is founded
     * @param device
     * @param rssi
     * @param scanRecord
     */
    public void onFoundDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
    /**
     * Called when failed to connect device
     */
    public void onNoServiceFound();
    /**
     * Called when connected device
     */
    public void onConnected();
    /**
     * Called when disconnected
     */
    public void onDisconnected();
    /**
     * Called when discovered connected devie service
     */
    public void onDiscoveredService();
    /**
     * Called when battery level is changed
     * @param level 0~100
     */
    public void onReceivedBatteryLevel(int level);
    /**
     * Called when first name is changed
     * @param firstName
     */
    public void onReceivedUserFirstName(String firstName);
    /**
     * Called when last name is changed
     * @param lastName
     */
    public void onReceivedUserLastName(String lastName);
    /**
     * Called when user id is changed
     * @param id
     */
    public void onReceivedUserId(String id);
    /**
     * Called when body information is changed
     * @param userData
     */
    public void onReceivedUserBodyInformation(UserData userData);
    /**
     * Called when heart rate information is changed
     * @param userData
     */
    public void onReceivedUserHeartRateInformation(UserData userData);
    /**
     * Called when setting information is changed
     * @param userData
     */
    public void onReceivedUserSettingInformation(UserData userData);
    /**
     * Called when response of alert notification
     * @param result
     */
    public void onResponseAlertNotification(ANSResult result);
    /**
     * Called when received activity information
     * @param info
     */
    public void onReceivedActivityInformation(ActivityInformation info);
    /**
     * Called when received Activity Test Data(6 axis data)
     * @param data
     */
    public void onReceivedActivityTestData(SixAxisData data);
    /**
     * Called when received daily calories information
     * @param info
     */
    public void onReceivedDailyCaloriesHistory(DailyCaloriesHistory info);
    /**
     * Called when received Heart Rate history information
     * @param info
     */
    public void onReceivedHeartRateHistory(HeartRateHistory info);
    /**
     * Called when received stress information
     * @param info
     */
    public void onReceivedStressHistory(StressHistory info);
    /**
     * Called when received Daily Steps History Information
     * @param info
     */
    public void onReceivedDailyStepHistory(DailyStepsHistory info);
    /**
     * Called when received Heart Rate
     * @param bpm
     */
    public void onReceivedHeartRate(int bpm);
    /**
     * Called when received Intensity History Information
     * @param info
     */
    public void onReceivedIntensityHistory(IntensityHistory info);
    /**
     * Called when received Current Local Timezone
     * @param timezone
     */
    public void onReceivedLocalTimeZone(int timezone);
    /**
     * Called when current device status is changed
     * @param status
     */
    public void onReceivedDeviceStatus(DeviceStatus status);
    /**
     * Called when response of device control
     * @param result
     */
    public void onResponseDeviceControl(DCSResult result);
    /**
     * Called when received Device Information
     * @param info
     */
    public void onReceivedDeviceInformation(DeviceInformation info);
    /**
     * Called when received Manufacturer Name
     * @param name
     */
    public void onReceivedDeviceManufacturerName(DeviceManufacturerCode name);
    /**
     * Called when received Model Number
     * @param modelNumber
     */
    public void onReceivedDeviceModelNumber(DeviceModelNumber modelNumber);
    /**
     * Called when received Serial Number
     * @param serialNumber
     */
    public void onReceivedDeviceSerialNumber(String serialNumber);
    /**
     * Called when received Hardware Revision
     * @param hardwareRevision
     */
    public void onReceivedDeviceHardwareRevision(String hardwareRevision);
    /**
     * Called wehn received Firmware Revision
     * @param firmwareRevision
     */
    public void onReceivedDeviceFirmwareRevision(String firmwareRevision);
    /**
     * Called when received Software Revision
     * @param softwareRevision
     */
    public void onReceivedDeviceSoftwareRevision(String softwareRevision);
}
