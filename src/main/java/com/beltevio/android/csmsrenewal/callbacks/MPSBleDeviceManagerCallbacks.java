package com.beltevio.android.csmsrenewal.callbacks;

import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBleCharacteristics;
import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBluetoothDevice;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureTypes;
import com.beltevio.android.csmsrenewal.bluetooth.vo.TemperatureMeasurementVO;

/**
 * Events of MPSBleDeviceManager, called on the main thread.
 */
public abstract class MPSBleDeviceManagerCallbacks {

    /** The Bluetooth adapter was turned on or off. */
    public abstract void onChangedBluetoothState(boolean enable);

    /** A connection or GATT operation failed; state is the GATT status. */
    public abstract void onBluetoothError(int state);

    public abstract void onConnect(MPSBluetoothDevice mpsBluetoothDevice);

    /** The link is down; the device is null when it was never connected. */
    public abstract void onDisconnect(MPSBluetoothDevice mpsBluetoothDevice);

    /** The device's Health Thermometer service was found. */
    public abstract void onBindService();

    public abstract void onDiscoverCharacteristic(MPSBleCharacteristics mpsBleCharacteristics, MPSBluetoothDevice mpsBluetoothDevice);

    /** Bonding with the device ended: true when bonded. */
    public abstract void onPairingResult(boolean result);

    /** Indications or notifications of a characteristic were turned on or off. */
    public void onChangedNotificationState(MPSBleCharacteristics mpsBleCharacteristics, boolean enable) {
    }

    /** A stored (final) reading, from Temperature Measurement. */
    public void onReceivedTemperatureMeasurement(TemperatureMeasurementVO temperatureMeasurementVO) {
    }

    /** A reading in progress, from Intermediate Temperature. */
    public void onReceivedTemperatureRealTimeMeasurement(TemperatureMeasurementVO temperatureMeasurementVO) {
    }

    public void onReceivedTemperatureType(TemperatureTypes temperatureTypes) {
    }

    /** The Measurement Interval in seconds (0: no periodic measurement). */
    public void onReceivedTemperatureMeasurementInterval(int interval) {
    }
}
