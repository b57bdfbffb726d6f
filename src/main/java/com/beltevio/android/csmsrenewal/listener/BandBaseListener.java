/*
 * Declares the callbacks a band listener implements: connection and service-discovery events, then
 * one callback for each kind of data read from the band, each carrying either a data object or a
 * plain int.
 */
package com.beltevio.android.csmsrenewal.listener;

import com.bravefen.device.dofit.data.ActivityInformation;
import com.bravefen.device.dofit.data.DCSResult;
import com.bravefen.device.dofit.data.DeviceInformation;
import com.bravefen.device.dofit.data.DeviceStatus;
import com.bravefen.device.dofit.data.ExerciseInfomation;
import com.bravefen.device.dofit.data.StressHistory;
import com.bravefen.device.dofit.data.StressInfomation;
import com.bravefen.device.dofit.data.UserData;

public interface BandBaseListener {

    void onBandConnected();
    void onBandDisconnected();
    void onBandDiscoveredService();
    void onBandNoServiceFound();

    /**
     * Battery level and heart rate arrive as plain ints, unlike the other readings, which come as
     * data objects.
     */
    void onBandReceivedBatteryLevel(int level);

    void onBandResponseDeviceControl(DCSResult dcsResult);

    void onBandReceivedActivityInformation(ActivityInformation activityInformation);

    void onBandReceivedExerciseInformation(ExerciseInfomation exerciseInformation);

    void onBandReceivedUserHeartRateInformation(UserData userData);

    void onBandReceivedStressHistory(StressHistory stressHistory);

    void onBandReceivedStressInformation(StressInfomation stressInformation);

    void onBandReceivedDeviceStatus(DeviceStatus deviceStatus);

    void onBandReceivedHeartRate(int heartRate);

    void onBandReceivedDeviceInformation(DeviceInformation deviceInformation);
}
