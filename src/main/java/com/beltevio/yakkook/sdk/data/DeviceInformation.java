package com.beltevio.yakkook.sdk.data;

/**
 * The checker's device information (revisions, model, serial number, manufacturer).
 */
public class DeviceInformation {

    /** The model number as read from the device; appCode() is the code the app uses for it. */
    public static class ModelNumber {
        private final String value;

        public ModelNumber(String value) {
            this.value = value;
        }

        public String appCode() {
            return value;
        }
    }

    /** The manufacturer name as read from the device; deviceName() is the name shown for it. */
    public static class ManufacturerName {
        private final String value;

        public ManufacturerName(String value) {
            this.value = value;
        }

        public String deviceName() {
            return value;
        }
    }

    private final String firmwareRevision;
    private final String hardwareRevision;
    private final String softwareRevision;
    private final ModelNumber modelNumber;
    private final String serialNumber;
    private final ManufacturerName manufacturerName;

    public DeviceInformation(String firmwareRevision, String hardwareRevision, String softwareRevision,
                             ModelNumber modelNumber, String serialNumber, ManufacturerName manufacturerName) {
        this.firmwareRevision = firmwareRevision;
        this.hardwareRevision = hardwareRevision;
        this.softwareRevision = softwareRevision;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
        this.manufacturerName = manufacturerName;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public ModelNumber getModelNumber() {
        return modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ManufacturerName getManufacturerName() {
        return manufacturerName;
    }
}
