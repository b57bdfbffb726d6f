/*
 * Holds the billing tags, status numbers, product ids and preference key names shared by the
 * in-app purchase code, plus two helpers. getResponseCodeName turns a numeric billing response
 * into a ResultBilling holding the code, a short name and a description. deleteBillingInfo blanks
 * the stored subscription results through SharedPreferencesControl, after initialising it with the
 * given context. The class has a private constructor and only static members, so it is never
 * instantiated.
 */
package com.beltevio.android.csmsrenewal.inapp;

import android.content.Context;

import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

/**
 * 결제 상수
 */
public final class BillingConstants {

    /**
     * Private so the class serves only as a static holder.
     */
    private BillingConstants() {
    }

    public static final String BILL_TAG = ">> BILLING";

    /**
     * Each status number in this group is distinct, so any one of them can be told apart when
     * passed around as a single int.
     */
    public static final int BILLING_SERVICE_SUPPORTED = 16;
    public static final int BILLING_MANAGER_NOT_INITIALIZED = 32;
    public static final int BILLING_MANAGER_INITIALIZED = 33;
    public static final int BILLING_MANAGER_QUERYS_PURCHASES = 34;
    public static final int BILLING_MANAGER_QUERYS_SKUDETAILS = 35;
    public static final int BILLING_MANAGER_PURCHASES_UPDATED = 37;

    /**
     * Request codes 91, 92 and 93 lie outside the 16 to 37 range used by the status numbers above.
     */
    public static final int REQUEST_GO_TO_MAIN_PAGE = 91;
    public static final int REQUEST_GO_TO_SUBSCRIBE_PAGE = 92;
    public static final int REQUEST_GO_TO_LOGIN_PAGE = 93;

    public static final String SKU_ID_MONTHLY = "iapos1302svc24pdtype9804pd00001"; // 월간
    /**
     * Listing form of the subscription products; it holds only SKU_ID_MONTHLY, so a new
     * subscription product must be added here as well as declared above.
     */
    public static final String[] SUBSCRIPTIONS_SKUS = new String[] { BillingConstants.SKU_ID_MONTHLY }; // 구독 상품

    // 구매한 구글스토어 상품 정보
    public static final String SPC_GOOGLE_PURCHASED_TOKEN               = "purchased_token";
    public static final String SPC_GOOGLE_PURCHASED_SIGNATURE           = "purchased_signature";
    public static final String SPC_GOOGLE_PURCHASED_STATE               = "purchased_state";
    public static final String SPC_GOOGLE_PURCHASED_PACKAGE_NAME        = "purchased_packagename";
    public static final String SPC_GOOGLE_PURCHASED_TIME                = "purchased_time";
    public static final String SPC_GOOGLE_PURCHASED_DEVELOPER_PAYLOAD   = "purchased_ceveloperPayLoad";

    public static final String SPC_GOOGLE_SUBSCRIPTION_SIGNATURE        = "purchased_signature";
    public static final String SPC_GOOGLE_SUBSCRIPTION_SKUs             = "purchased_skus";
    public static final String SPC_GOOGLE_SUBSCRIPTION_ORDER_ID         = "purchased_orderid";
    public static final String SPC_GOOGLE_SUBSCRIPTION_ORIGINAL_JSON    = "purchased_original_json";


    // 결체 API 전송결과 저장 값
    public static final String SPC_SUBSCRIPTION_STATE        = "subscripbe_memberSubscriptionStateCd";
    public static final String SPC_SUBSCRIPTION_SERVICE_STATE= "subscripbe_serviceUseYn";

    /**
     * deleteBillingInfo never uses these keys raw; each is passed through
     * DataShareUtils.getSpcMemberUniqueKey before saving, so the entries it blanks are those under
     * the names that call returns.
     */
    public static final String SPC_SUBSCRIPTION_OS           = "subscripbe_subscriptionOsCd";
    public static final String SPC_SUBSCRIPTION_EXPIRES_DATE = "subscripbe_expiresDate";
    public static final String SPC_SUBSCRIPTION_START_DATE   = "subscripbe_subscriptionStartDate";
    public static final String SPC_SUBSCRIPTION_CANCLE_DATE  = "subscripbe_subscriptionCancelDate";
    public static final String SPC_SUBSCRIPTION_ORDER_ID     = "subscripbe_orderId";
    public static final String SPC_SUBSCRIPTION_INFO_COMMENT = "subscripbe_infoComment";

    /**
     * Builds a ResultBilling from a numeric response code. The switch fills name and description
     * for the codes -3 to 8; any other code leaves both as empty strings while the code itself is
     * still copied. For example, 7 yields code 7, name ITEM_ALREADY_OWNED and the already-owned
     * message, while 42 yields code 42 with an empty name and description.
     */
    public static ResultBilling getResponseCodeName(int responseCode){
        String codeName = "";
        String codeContext = "";

        switch (responseCode){
            case 0: codeName = "OK";
                codeContext = "Success";
                break;
            case 1: codeName = "USER_CANCELED";
                codeContext = "User pressed back or canceled a dialog.";
                break;
            case 2: codeName = "SERVICE_UNAVAILABLE";
                codeContext = "Network connection is down";
                break;
            case 3: codeName = "BILLING_UNAVAILABLE";
                codeContext = " Billing API version is not supported for the type requested";
                break;
            case 4: codeName = "ITEM_UNAVAILABLE";
                codeContext = "Requested product is not available for purchase";
                break;
            case 5: codeName = "DEVELOPER_ERROR";
                codeContext = "Invalid arguments provided to the API. This error can also indicate that the application was\n" +
                        "not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.";
                break;
            case 6: codeName = "ERROR";
                codeContext = "Fatal error during the API action";
                break;
            case 7: codeName = "ITEM_ALREADY_OWNED";
                codeContext = "Failure to purchase since item is already owned";
                break;
            case 8: codeName = "ITEM_NOT_OWNED";
                codeContext = "Failure to consume since item is not owned";
                break;
            case -1: codeName = "SERVICE_DISCONNECTED";
                // The description is returned as written, including its markup and line breaks, so
                // anything that shows desc shows them too.
                codeContext = "Play Store service is not connected now - potentially transient state. <p>E.g. Play Store could have been updated in the background while your app was still\n" +
                        "running. So feel free to introduce your retry policy for such use case. It should lead to a\n" +
                        "call to {@link #startConnection} right after or in some time after you received this code.";
                break;
            case -2: codeName = "FEATURE_NOT_SUPPORTED";
                codeContext = "Requested feature is not supported by Play Store on the current device.";
                break;
            case -3: codeName = "SERVICE_TIMEOUT";
                codeContext = "The request has reached the maximum timeout before Google Play responds.";
                break;
        }

        // A new holder is made on each call, so a caller can change the returned object without
        // affecting any other result.
        ResultBilling resultBilling = new ResultBilling();
        resultBilling.setCode(responseCode);
        resultBilling.setName(codeName);
        resultBilling.setDesc(codeContext);

        return resultBilling;
    }

    /**
     * Clears the eight SPC_SUBSCRIPTION_* entries by saving empty strings rather than removing the
     * keys, so later reads find an empty value, not a missing one. The SPC_GOOGLE_* purchase keys
     * are left untouched.
     */
    public static void deleteBillingInfo(Context context){
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        prefs.init(context);
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_STATE), "");                  // 결제 정보 - 멤배쉽 상태 코드
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_SERVICE_STATE), "");          // 결제 정보 - 서비스 사용 유무
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_OS), "");                     // 결제 정보 - 플렛폼 코드
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_EXPIRES_DATE), "");           // 결제 정보 - 상품만료일
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_START_DATE), "");             // 결제 정보 - 상품 구매일
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_CANCLE_DATE), "");            // 결제 정보 - 상품 취소일
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_ORDER_ID), "");               // 결제 정보 - 플렛폼 결제 주문번호
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_SUBSCRIPTION_INFO_COMMENT), "");           // 결제 정보 - 주문 상태에 따른 설명
    }

    /**
     * Plain result holder returned by getResponseCodeName; the fields are public and also
     * reachable through getters and setters, with no checks on either path.
     */
    public static class ResultBilling{
        public int code;
        public String name;
        public String desc;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
