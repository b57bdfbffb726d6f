package com.beltevio.android.csmsrenewal.bluetooth.enums;

/**
 * Unit of a thermometer reading. Unknown marks a reading without a valid value.
 */
public enum TemperatureUnits {
    Celsius,
    Fahrenheit,
    Unknown
}
