/*
 * Checks two BillingConstants helpers: the mapping of billing response codes to named results, and
 * deleteBillingInfo, which must blank the subscription values stored under the current member's
 * key while leaving the purchase token and other members' keys as they were.
 */
package com.beltevio.android.csmsrenewal.inapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingConstantsTest {

    @Test
    public void namesResponseCodes() {
        assertEquals("ITEM_ALREADY_OWNED", BillingConstants.getResponseCodeName(7).getName());
        assertEquals("SERVICE_DISCONNECTED", BillingConstants.getResponseCodeName(-1).getName());

        // 12 has no entry, so the result keeps the code and carries empty name and description.
        BillingConstants.ResultBilling unknown = BillingConstants.getResponseCodeName(12);
        assertEquals(12, unknown.getCode());
        assertEquals("", unknown.getName());
        assertEquals("", unknown.getDesc());
    }

    @Test
    public void deleteBillingInfoBlanksOnlyTheMembersSubscriptionValues() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        prefs.init(context);
        // getSpcMemberUniqueKey builds its key from the saved member id, so the id must be saved
        // before the three keys below are made.
        prefs.savePreferences("SPC_MEMBER_ID", "member01");
        String stateKey = DataShareUtils.getSpcMemberUniqueKey(BillingConstants.SPC_SUBSCRIPTION_STATE);
        String expiresKey = DataShareUtils.getSpcMemberUniqueKey(BillingConstants.SPC_SUBSCRIPTION_EXPIRES_DATE);
        String tokenKey = DataShareUtils.getSpcMemberUniqueKey(BillingConstants.SPC_GOOGLE_PURCHASED_TOKEN);
        prefs.savePreferences(stateKey, "ACTIVE");
        prefs.savePreferences(expiresKey, "2027-01-01");
        prefs.savePreferences(tokenKey, "token-1");
        // A key with another prefix, standing for another member, which must survive the delete.
        prefs.savePreferences("other_" + BillingConstants.SPC_SUBSCRIPTION_STATE, "ACTIVE");

        BillingConstants.deleteBillingInfo(context);

        // The default "x" is not returned, so the key is still present and holds an empty string
        // rather than having been removed.
        assertEquals("", prefs.getPreferences(stateKey, "x"));
        assertEquals("", prefs.getPreferences(expiresKey, "x"));
        // The purchase token is left untouched by the delete.
        assertEquals("token-1", prefs.getPreferences(tokenKey));
        assertEquals("ACTIVE", prefs.getPreferences("other_" + BillingConstants.SPC_SUBSCRIPTION_STATE));
    }
}
