package com.beltevio.android.csmsrenewal.constants;

/**
 * App-wide constants.
 */
public class BaseConstants {

    // API server; the system property "csms.apihost" points it elsewhere (a test server on this machine)
    public static String APIHOST = System.getProperty("csms.apihost", "https://api.health-partner.example");

    // Web pages shown in the web view
    public static final String HOST = "https://app.vendor.example";

    // svcInfo header codes
    public static final String APP_PARTNER_CODE = "1302";
    public static final String APP_SERVICE_CODE = "9804";

    public static final String AES_SECRET_KEY = "csmsrenewal-local-aes-secret-key";
    public static final String AES_IV = "csmsrenewal-iv-0";

    // The store's purchase-signature key (base64 RSA public key); none is held here
    public static final String SUBSCRIPTION_ENCODED_PUBLIC_KEY = "";
}
