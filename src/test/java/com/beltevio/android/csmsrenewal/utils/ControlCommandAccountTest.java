/*
 * Runs ControlCommand requests of the init, auth, member, terms and dashboard groups against an
 * ApiServer that TestSupport starts before each test and tearDown stops. TestSupport.ask takes a
 * ControlCommand method, a request code and a JSON body, and returns the reported answer as text.
 * The answers checked here are "success d <body>", "fail <code> <message>", "dropped" or null.
 * Rows are seeded with requestNtypeDefault, which posts to a path whose bodies server.stored(path)
 * lists, and are then read back through the matching read request. Login state lives in
 * SharedPreferencesControl and in the static DataShareUtils.HAS_VALID_AUTH_TOKEN.
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static com.beltevio.android.csmsrenewal.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import apiserver.ApiServer;

/** J15 families 0 init, 1 auth, 2 member, 3 terms, 4 dashboard, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandAccountTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesControl spc = SharedPreferencesControl.shared();
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer(60_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initReadsWhatIsStoredAtItsPath() throws Exception {
        // With an empty body, requestResource reports nothing, while requestCode gives "dropped".
        assertNull(ask(ControlCommand::requestResource, "0-1", "{}"));
        assertEquals("dropped", ask(ControlCommand::requestCode, "0-2", "{}"));

        ControlCommand command = new ControlCommand(context, null);
        command.requestNtypeDefault("post", "/api/v1/init/code", "0-2", "N", new JSONObject("{codeGroup:'SEX',code:'M'}"), "1");
        command.requestNtypeDefault("post", "/api/v1/init/code", "0-2", "N", new JSONObject("{codeGroup:'UNIT',code:'kg'}"), "2");
        // The two posts are sent asynchronously, so the test polls the server until both bodies
        // are stored before reading.
        waitUntil(() -> server.stored("/api/v1/init/code").size() == 2);

        // Filtering by codeGroup SEX returns only the row with code M; the UNIT row with kg is
        // absent.
        String answer = ask(ControlCommand::requestCode, "0-2", "{codeGroup:'SEX'}");
        assertTrue(answer, answer.startsWith("success d {\"status\":\"200\"") && answer.contains("\"code\":\"M\""));
        assertFalse(answer.contains("kg"));
    }

    @Test
    public void authLoginStoresTheTokenAndLogoutForgetsIt() throws Exception {
        List<String> wire = new ArrayList<>();
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        // Copies every OkHttp log message into wire, so the test can scan what was logged on the
        // wire for the password and the token.
        okHttpLog.addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                wire.add(record.getMessage());
            }
        });
        // The flag is static and shared across the JVM, so it is reset here to make the assertions
        // below depend only on this test's login.
        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
        assertTrue(ask(ControlCommand::requestMemberJoin, "2-1", "{memberId:'kim',memberPw:'pw1'}").startsWith("success"));

        // A wrong password yields code 204 with the localized account-check message and stores
        // neither the member id nor the token flag.
        assertEquals("fail 204 " + context.getString(R.string.text_member_check_account),
                ask(ControlCommand::requestAuthLogin, "1-1", "{memberId:'kim',memberPw:'wrong'}"));
        assertEquals("", spc.getPreferences("SPC_MEMBER_ID"));
        assertFalse(DataShareUtils.HAS_VALID_AUTH_TOKEN);

        String answer = ask(ControlCommand::requestAuthLogin, "1-1", "{memberId:'kim',memberPw:'pw1'}");
        String token = spc.getPreferences("SPC_MEMBER_AUTHTOKEN");
        assertFalse(token.isEmpty());
        assertTrue(answer, answer.startsWith("success d ") && answer.contains("\"authToken\":\"" + token + "\""));
        assertTrue(DataShareUtils.HAS_VALID_AUTH_TOKEN);
        assertEquals("kim", spc.getPreferences("SPC_MEMBER_ID"));
        // After a successful login only the id and the token are kept; the password preference
        // stays empty.
        assertEquals("", spc.getPreferences("SPC_MEMBER_PASSWORD"));
        // Neither the app's log nor OkHttp's wire log (java.util.logging here) holds the password or the token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pw1") || item.msg.contains(token));
        }
        for (String line : wire) {
            assertFalse(line, line.contains("pw1") || line.contains(token));
        }
        // The subscription state is keyed by member id, "_" and the billing constant; the logout
        // below must clear it.
        spc.savePreferences("kim_" + BillingConstants.SPC_SUBSCRIPTION_SERVICE_STATE, "Y");

        // 1-3 keeps the new token: the next request is sent with it.
        assertTrue(ask(ControlCommand::requestAuthRefresh, "1-3", "{}").startsWith("success"));
        // The refresh must replace the stored token with a new one.
        assertNotEquals(token, spc.getPreferences("SPC_MEMBER_AUTHTOKEN"));
        assertTrue(ask(ControlCommand::requestMemberView, "2-12", "{}").contains("\"memberId\":\"kim\""));

        assertTrue(ask(ControlCommand::requestAuthLogout, "1-2", "{}").startsWith("success"));
        // Logout clears the token, the member id, the subscription state set above, and the static
        // flag.
        assertEquals("", spc.getPreferences("SPC_MEMBER_AUTHTOKEN"));
        assertEquals("", spc.getPreferences("SPC_MEMBER_ID"));
        assertEquals("", spc.getPreferences("kim_" + BillingConstants.SPC_SUBSCRIPTION_SERVICE_STATE));
        assertFalse(DataShareUtils.HAS_VALID_AUTH_TOKEN);
    }

    @Test
    public void memberJoinsOnceAndKeepsBandGoals() throws Exception {
        assertTrue(ask(ControlCommand::requestMemberJoin, "2-1", "{memberId:'kim',memberPw:'pw1',memberMobile:'0101'}").startsWith("success"));
        // A second join with the same id is refused with 409 and the phone-number message, even
        // though this body has no mobile number.
        assertEquals("fail 409 " + context.getString(R.string.text_member_phone_number_already_used),
                ask(ControlCommand::requestMemberJoin, "2-1", "{memberId:'kim',memberPw:'pw2'}"));
        assertEquals(1, server.stored("/api/v1/member").size());
        // The server keeps one member, and it holds the mobile number from the first join.
        assertEquals("0101", server.stored("/api/v1/member").get(0).get("memberMobile").getAsString());

        // Both goal inserts are kept. Numbers sent as JSON numbers, such as 8000, come back as
        // strings like "8000".
        ask(ControlCommand::bandGoalInsert, "2-24", "{goalStepCnt:8000,goalCalorieValue:300}");
        ask(ControlCommand::bandGoalInsert, "2-24", "{goalStepCnt:9000,goalCalorieValue:350}");
        String answer = ask(ControlCommand::requestBandGoalList, "2-23", "{}");
        assertTrue(answer, answer.startsWith("success d ") && answer.contains("\"goalStepCnt\":\"8000\"") && answer.contains("\"goalStepCnt\":\"9000\""));
    }

    @Test
    public void termsAgreementsAreKeptAndAnEmptyListIs204() throws Exception {
        // An empty terms list is reported as 204 with "{}" as the message.
        assertEquals("fail 204 {}", ask(ControlCommand::requestTermsList, "3-1", "{hospitalPk:'3'}"));

        ask(ControlCommand::requestTermsAgree, "3-3", "{memberId:'kim',list:[{termsPk:'1',agreeYn:'Y'}]}");
        ask(ControlCommand::requestTermsAgree, "3-3", "{memberId:'lee',list:[{termsPk:'1',agreeYn:'N'}]}");
        String answer = ask(ControlCommand::requestTermsAgreeList, "3-4", "{}");
        // Agreements from two members are both listed: the first member's id appears, and so does
        // the second member's "N".
        assertTrue(answer, answer.startsWith("success d ") && answer.contains("\"memberId\":\"kim\"") && answer.contains("\"agreeYn\":\"N\""));
    }

    @Test
    public void dashboardReadsWhatIsStoredAtItsPath() throws Exception {
        // Nothing is reported before the dashboard row is seeded.
        assertNull(ask(ControlCommand::requestMainDashboard, "4-1", "{}"));

        new ControlCommand(context, null).requestNtypeDefault("post", "/api/v1/main/dashboard", "4-1", "N",
                new JSONObject("{goalStepCnt:'8000',todayStepCnt:'4200'}"), "1");
        // Waits until the asynchronous post is stored before reading it back.
        waitUntil(() -> !server.stored("/api/v1/main/dashboard").isEmpty());

        String answer = ask(ControlCommand::requestMainDashboard, "4-1", "{}");
        assertTrue(answer, answer.startsWith("success d ") && answer.contains("\"todayStepCnt\":\"4200\""));
    }
}
