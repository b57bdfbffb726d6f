package com.beltevio.android.csmsrenewal.bluetooth.enums;

/**
 * Where a temperature is taken, as the Temperature Type characteristic codes it (1 to 9).
 */
public enum TemperatureTypes {
    Unknown,
    Armpit,
    Body,
    Ear,
    Finger,
    GastroIntestinalTract,
    Mouth,
    Rectum,
    Toe,
    Tympanum;

    public static TemperatureTypes from(int code) {
        TemperatureTypes[] types = values();
        return code > 0 && code < types.length ? types[code] : Unknown;
    }
}
