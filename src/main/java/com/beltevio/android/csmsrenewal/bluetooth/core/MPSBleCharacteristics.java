package com.beltevio.android.csmsrenewal.bluetooth.core;

import java.util.UUID;

/**
 * The Health Thermometer service's characteristics (Bluetooth SIG 16-bit UUIDs), in the order the
 * manager sets them up: the static values are read before readings are turned on.
 */
public enum MPSBleCharacteristics {
    TEMPERATURE_TYPE(0x2A1D),
    MEASUREMENT_INTERVAL(0x2A21),
    TEMPERATURE_MEASUREMENT(0x2A1C),
    INTERMEDIATE_TEMPERATURE(0x2A1E);

    public final UUID uuid;

    MPSBleCharacteristics(int uuid16) {
        this.uuid = MPSBleDeviceManager.uuid16(uuid16);
    }

    /**
     * The characteristic with this UUID, or null when it is not one of these.
     */
    public static MPSBleCharacteristics from(UUID uuid) {
        for (MPSBleCharacteristics characteristics : values()) {
            if (characteristics.uuid.equals(uuid)) return characteristics;
        }
        return null;
    }
}
