/*
 * Pairs the device kind given to MPSBleDeviceManager.connect with the Android device at that
 * address; the bond receiver matches addresses through bluetoothDevice.
 */
package com.beltevio.android.csmsrenewal.bluetooth.core;

import android.bluetooth.BluetoothDevice;

import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;

/**
 * A device connected by MPSBleDeviceManager: its kind and the Android device.
 */
public class MPSBluetoothDevice {
    public final BluetoothDeviceTypes bluetoothDeviceTypes;
    public final BluetoothDevice bluetoothDevice;

    public MPSBluetoothDevice(BluetoothDeviceTypes bluetoothDeviceTypes, BluetoothDevice bluetoothDevice) {
        this.bluetoothDeviceTypes = bluetoothDeviceTypes;
        this.bluetoothDevice = bluetoothDevice;
    }
}
