package com.beltevio.yakkook.sdk;

import com.beltevio.yakkook.sdk.data.DCSResult;
import com.beltevio.yakkook.sdk.data.DeviceInformation;
import com.beltevio.yakkook.sdk.data.ScheduleReadInformation;
import com.beltevio.yakkook.sdk.data.ScheduleWriteInformation;

/**
 * Answers of the checker to the app's commands.
 */
public interface CheckerDataCallback {
    void onReceivedBatteryLevel(int batteryLevel);

    // Result of a control command (register user, delete schedule, find device, sync complete, reset)
    void onReceivedControl(DCSResult result);

    void onReceivedDeviceInformation(DeviceInformation deviceInformation);

    void onResponseRegisterSchedule(ScheduleWriteInformation result);

    // One record of the alarm history
    void onReceivedHistory(ScheduleReadInformation result);

    void onReceivedAddress(String macAddress);
}
