package com.beltevio.android.csmsrenewal.utils;

/**
 * Values shared across the app, and the keys of the signed-in member's stored values.
 */
public class DataShareUtils {
    private static DataShareUtils sInstance = null;

    public static boolean HAS_VALID_AUTH_TOKEN = false;

    // Stored after the member's nickname
    public static final String SPC_TEMPERATURE_ADDRESS = "_SPC_TEMPERATURE_ADDRESS";
    public static final String SPC_TEMPERATURE_NAME = "_SPC_TEMPERATURE_NAME";
    public static final String SPC_BAND_ADDRESS = "_SPC_BAND_ADDRESS";

    public static synchronized DataShareUtils shared() {
        if (sInstance == null) {
            sInstance = new DataShareUtils();
        }

        return sInstance;
    }

    /**
     * A key of the signed-in member: the stored member id, then the key.
     */
    public static String getSpcMemberUniqueKey(String key) {
        return SharedPreferencesControl.shared().getPreferences("SPC_MEMBER_ID", "") + "_" + key;
    }

    public static boolean getSpcMemberUniqueBoolValue(String key, boolean defValue) {
        return SharedPreferencesControl.shared().getPreferences(getSpcMemberUniqueKey(key), defValue);
    }
}
