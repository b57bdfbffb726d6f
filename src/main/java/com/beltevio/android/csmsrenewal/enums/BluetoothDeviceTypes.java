package com.beltevio.android.csmsrenewal.enums;

/**
 * Kinds of Bluetooth LE device that MPSBleDeviceManager connects.
 */
public enum BluetoothDeviceTypes {
    HEALTH_THERMOMETER
}
