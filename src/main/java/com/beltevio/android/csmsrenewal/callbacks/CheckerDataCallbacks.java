/*
 * Implements the checker SDK's data callback by passing each of its six events, unchanged, to the
 * same-named method of the CheckerUtils singleton. Each call is forwarded synchronously, on
 * whatever thread the SDK calls it, and holds no state here. So any number of instances behave the
 * same, and CheckerUtils sees events in the order the SDK delivers them.
 */
package com.beltevio.android.csmsrenewal.callbacks;

import android.content.Context;

import com.beltevio.android.csmsrenewal.utils.CheckerUtils;
import com.beltevio.yakkook.sdk.CheckerDataCallback;
import com.beltevio.yakkook.sdk.data.DCSResult;
import com.beltevio.yakkook.sdk.data.DeviceInformation;
import com.beltevio.yakkook.sdk.data.ScheduleReadInformation;
import com.beltevio.yakkook.sdk.data.ScheduleWriteInformation;

/**
 * Hands the checker's answers to CheckerUtils, which passes them to the screen's listener.
 */
public class CheckerDataCallbacks implements CheckerDataCallback {

    // The context is not kept: every event goes to the CheckerUtils singleton
    public CheckerDataCallbacks(Context context) {
    }

    @Override
    public void onReceivedBatteryLevel(int batteryLevel) {
        // CheckerUtils.shared() is looked up on every event, so each event reaches whatever
        // instance it returns at that moment.
        CheckerUtils.shared().onReceivedBatteryLevel(batteryLevel);
    }

    @Override
    public void onReceivedControl(DCSResult result) {
        CheckerUtils.shared().onReceivedControl(result);
    }

    @Override
    public void onReceivedDeviceInformation(DeviceInformation deviceInformation) {
        CheckerUtils.shared().onReceivedDeviceInformation(deviceInformation);
    }

    @Override
    public void onResponseRegisterSchedule(ScheduleWriteInformation result) {
        CheckerUtils.shared().onResponseRegisterSchedule(result);
    }

    @Override
    public void onReceivedHistory(ScheduleReadInformation result) {
        CheckerUtils.shared().onReceivedHistory(result);
    }

    @Override
    public void onReceivedAddress(String macAddress) {
        CheckerUtils.shared().onReceivedAddress(macAddress);
    }
}
