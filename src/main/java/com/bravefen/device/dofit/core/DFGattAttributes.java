/*
 * Holds the 16-bit UUID strings of the standard and custom GATT services and characteristics used
 * with the device, plus a static map from those strings to readable names. The conversion helpers
 * reduce a full 128-bit UUID to its 16-bit part, characters 4 to 8 of its string form, and lookups
 * and comparisons work on that short key. conver128UUID goes the other way by filling the base
 * UUID template. Map keys are lowercase, matching the lowercase letters that UUID.toString()
 * produces.
 */
package com.bravefen.device.dofit.core;

import java.util.HashMap;
import java.util.UUID;

/**
 * Constans for GATT profile defined by MPS
 */
public class DFGattAttributes {

    /** Base UUID for MPS Standard GATT Profile
     * ex) 0x180F => 0000180F-0000-1000-8000-00805F9B34FB
     */
    public static final String DEFAULT_96BIT_LEFT = "0000XXXX-0000-1000-8000-00805f9b34fb";

    /** Client Characteristic Config descriptor **/
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "2902";

    /** Standard GATT Profile with 16 bit UUID **/
    public static final String DEVICE_INFO_SERVICE = "180a";
    /**
     * These characteristics are named by lookup, but nothing here links a characteristic to its
     * service.
     */
    public static final String DEVICE_INFO_MANUFACTURER_NAME = "2a29";
    public static final String DEVICE_INFO_MODEL_NUMBER = "2a24";
    public static final String DEVICE_INFO_SERIAL_NUMBER = "2a25";
    public static final String DEVICE_INFO_HARDWARE_REVISION = "2a27";
    public static final String DEVICE_INFO_FIRMWARE_REVISION = "2a26";
    public static final String DEVICE_INFO_SOFTWARE_REVISION = "2a28";

    /**
     * Heart rate 180d and battery 180f are standard Bluetooth assigned numbers, unlike the df and
     * ef values below.
     */
    public static final String HEART_RATE_SERVICE = "180d";
    public static final String HEART_RATE_MEASUREMENT = "2a37";

    public static final String BATTERY_SERVICE = "180f";
    public static final String BATTERY_LEVEL = "2a19";

    /** Custom GATT Profile with 16 bit UUID **/
    public static final String CURRENT_TIME_SERVICE = "df01";
    /**
     * Custom services start with df and their characteristics with ef. The third digit of a
     * characteristic matches the service's last digit: ef11 and ef12 belong to df01, and ef51 and
     * ef52 to df05.
     */
    public static final String CTS_CURRENT_TIME = "ef11";
    public static final String CTS_LOCAL_TIME_ZONE = "ef12";

    public static final String USER_INFORMATION_SERVICE = "df02";
    public static final String UIS_FIRST_NAME = "ef21";
    public static final String UIS_LAST_NAME = "ef22";
    public static final String UIS_USER_ID = "ef23";
    public static final String UIS_BODY_INFORMATION = "ef24";
    public static final String UIS_HEART_RATE_INFORMATION = "ef25";
    public static final String UIS_USER_SETTING_INFORMATION = "ef26";

    public static final String ALERT_NOTIFICATION_SERVICE = "df03";
    public static final String ANS_NOTIFICATION_INFORMATION = "ef31";

    public static final String ACTIVITY_INFORAMTION_SERVICE = "df04";
    public static final String AIS_ACTIVITY_INFORMATION = "ef41";
    public static final String AIS_ACTIVITY_TEST_DATA = "ef4f";

    public static final String HISTORY_DATA_SERVICE = "df06";
    public static final String HISTORY_DATA_DETAIL = "ef61";

    public static final String DEVICE_CONTROL_SERVICE = "df05";
    public static final String DCS_DEVICE_STATUS_CURRENT = "ef51";
    public static final String DCS_DEVICE_CONTROL_POINT = "ef52";

    // Service and Characteristic Names
    private static HashMap<String, String> attributeNames = new HashMap<String, String>();

    /**
     * Runs once when the class loads. lookup, isUUIDExist and getMaxCount see only these keys, and
     * the client characteristic config descriptor 2902 is not among them.
     */
    static
    {
        // Populate total attribute names HashMap
        attributeNames.put(DEVICE_INFO_SERVICE, "Device Information Service");
        attributeNames.put(DEVICE_INFO_MANUFACTURER_NAME, "Manufacturer Name");
        attributeNames.put(DEVICE_INFO_MODEL_NUMBER, "Model Number");
        attributeNames.put(DEVICE_INFO_SERIAL_NUMBER, "Serial Number");
        attributeNames.put(DEVICE_INFO_HARDWARE_REVISION, "Hardware Revision");
        attributeNames.put(DEVICE_INFO_FIRMWARE_REVISION, "Firmware Revision");
        attributeNames.put(DEVICE_INFO_SOFTWARE_REVISION, "Software Revision");

        attributeNames.put(USER_INFORMATION_SERVICE, "User Information Service");
        attributeNames.put(UIS_FIRST_NAME, "User First Name");
        attributeNames.put(UIS_LAST_NAME, "User Last Name");
        attributeNames.put(UIS_USER_ID, "User ID");
        attributeNames.put(UIS_BODY_INFORMATION, "User Body Information");
        attributeNames.put(UIS_HEART_RATE_INFORMATION, "User Heat Rate Information");
        attributeNames.put(UIS_USER_SETTING_INFORMATION, "User Setting Information");

        attributeNames.put(BATTERY_SERVICE, "Battery Service");
        attributeNames.put(BATTERY_LEVEL, "Battery Level");

        attributeNames.put(ALERT_NOTIFICATION_SERVICE, "Alert Notification Service");
        attributeNames.put(ANS_NOTIFICATION_INFORMATION, "Notification Information");

        attributeNames.put(ACTIVITY_INFORAMTION_SERVICE, "Activity Information Service");
        attributeNames.put(AIS_ACTIVITY_INFORMATION, "Activity Information");
        attributeNames.put(AIS_ACTIVITY_TEST_DATA, "Activity Test Data");

        attributeNames.put(HISTORY_DATA_SERVICE, "History Data Service");
        attributeNames.put(HISTORY_DATA_DETAIL, "Daily History");

        attributeNames.put(HEART_RATE_SERVICE, "Heart Rate Service");
        attributeNames.put(HEART_RATE_MEASUREMENT, "Heart Rate Measurement");

        attributeNames.put(DEVICE_CONTROL_SERVICE, "Device Control Service");
        attributeNames.put(DCS_DEVICE_STATUS_CURRENT, "Device Status Current");
        attributeNames.put(DCS_DEVICE_CONTROL_POINT, "Device Control Point");

        attributeNames.put(CURRENT_TIME_SERVICE, "Current Time Service");
        attributeNames.put(CTS_CURRENT_TIME, "Current Time");
        attributeNames.put(CTS_LOCAL_TIME_ZONE, "Current Local Time Information");
    }

    /**
     * The string is looked up as given, so it must already be the lowercase 16-bit form. "2A19" or
     * a full 128-bit string returns defaultName.
     */
    public static String lookup(String uuid, String defaultName){
        String name = attributeNames.get(uuid);

        return name == null ? defaultName : name;
    }

    /**
     * lookup uuid name
     * @param uuid - UUID
     * @param defaultName - default name
     * @return selected name or default name(if UUID doesn't exist)
     */
    public static String lookup(UUID uuid, String defaultName){
        // The UUID is reduced to its 16-bit key first: 0000180f-0000-1000-8000-00805f9b34fb yields
        // 180f, which maps to Battery Service.
        String name = attributeNames.get(convert16UUID(uuid));

        return name == null ? defaultName : name;
    }

    /**
     * check UUID
     * @param uuid
     * @return if there is a UUID, true
     */
    public static boolean isUUIDExist(UUID uuid){
        // Only the 16-bit key is checked, so any UUID whose characters 4 to 8 match a key counts,
        // whatever its other hex digits are.
        return attributeNames.containsKey(convert16UUID(uuid));
    }

    /**
     * convert UUID to 16bits UUID
     * @param uuid
     * @return 16bits UUID
     */
    public static String convert16UUID(UUID uuid){
        // UUID.toString() is always 36 lowercase characters, so characters 4 to 8 are hex digits
        // five to eight of the first group.
        return uuid.toString().substring(4, 8);
    }

    /**
     * convert UUID to 16bits UUID
     * @param uuid
     * @return 16bits UUID
     */
    public static String convert16UUID(String uuid){
        // The string is used as given, so uppercase input keeps its case, and input shorter than
        // eight characters throws StringIndexOutOfBoundsException.
        return uuid.substring(4, 8);
    }

    /**
     * compare 128bits UUID for 16bit UUID
     * @param uuid128 - 128bits UUID
     * @param uuid16 - 16 bits String UUID
     * @return true if both uuids are same
     */
    public static boolean compareUUID(UUID uuid128, String uuid16){
        // equalsIgnoreCase lets an uppercase 16-bit string such as 2A37 match, which the map
        // lookups would not.
        return convert16UUID(uuid128).equalsIgnoreCase(uuid16);
    }


    public static String conver128UUID(String uuid16){
        // Replaces the template's XXXX placeholder, so 2a19 becomes
        // 00002a19-0000-1000-8000-00805f9b34fb.
        return DEFAULT_96BIT_LEFT.replace("XXXX", uuid16);
    }

    /**
     * Return max count of pre-defined UUIDs
     * @return max count
     */
    public static int getMaxCount(){
        // The count is one per distinct key put in the static block: 31 names across nine services
        // and their characteristics.
        return attributeNames.size();
    }
}
