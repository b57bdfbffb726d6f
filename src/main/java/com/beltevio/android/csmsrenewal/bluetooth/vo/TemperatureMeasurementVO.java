/*
 * Holds one thermometer reading: when it was taken, its value, the body site and the unit. The
 * constructor sets all four. Value, site and unit are final, so only the time can change later,
 * through setMeasurementDate.
 */
package com.beltevio.android.csmsrenewal.bluetooth.vo;

import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureTypes;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureUnits;

import java.util.Date;

/**
 * One thermometer reading.
 */
public class TemperatureMeasurementVO {
    /**
     * The only field that is not final. The Date is stored and returned by reference, not copied,
     * so changing the Date object you passed in or got back also changes this reading's time.
     */
    private Date measurementDate;
    private final float measurementValue;
    private final TemperatureTypes temperatureType;
    private final TemperatureUnits temperatureUnit;

    public TemperatureMeasurementVO(Date measurementDate, float measurementValue, TemperatureTypes temperatureType, TemperatureUnits temperatureUnit) {
        this.measurementDate = measurementDate;
        this.measurementValue = measurementValue;
        this.temperatureType = temperatureType;
        this.temperatureUnit = temperatureUnit;
    }

    public Date getMeasurementDate() {
        return measurementDate;
    }

    public void setMeasurementDate(Date measurementDate) {
        this.measurementDate = measurementDate;
    }

    public float getMeasurementValue() {
        return measurementValue;
    }

    public TemperatureTypes getTemperatureType() {
        return temperatureType;
    }

    public TemperatureUnits getTemperatureUnit() {
        return temperatureUnit;
    }
}
