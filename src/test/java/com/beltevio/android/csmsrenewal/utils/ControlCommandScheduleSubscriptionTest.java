/*
 * Covers ControlCommand's medication schedule, subscription and generic N requests through
 * TestSupport.ask. The schedule test inserts, updates, reads and deletes items, and checks the
 * fixed success body that some of these requests answer. The subscription test shows a save is
 * dropped until a member has joined and logged in. The generic test drives post, put, get and
 * delete against one path, checking both the answer under each request id and what is left stored.
 * After each test the server is stopped and the static auth-token flag is cleared.
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static com.beltevio.android.csmsrenewal.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltevio.android.csmsrenewal.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** J15 families 27 medication schedules, 70 subscription, and the generic N request. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandScheduleSubscriptionTest {
    private static final String NO_DATA = "fail 204 There is no data.";
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer(60_000);
    }

    @After
    public void tearDown() {
        server.stop();
        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
    }

    @Test
    public void medicationSchedulesAreAddedUpdatedReadAndDeleted() {
        // Shared alarm, weekday and time fields. Every schedule request here wraps or extends this
        // text, so it has to stay a bare list of keys with no braces.
        String days = "\"alarmYn\":\"Y\",\"monSelectYn\":\"Y\",\"tueSelectYn\":\"N\",\"wedSelectYn\":\"Y\",\"thuSelectYn\":\"N\","
                + "\"friSelectYn\":\"Y\",\"satSelectYn\":\"N\",\"sunSelectYn\":\"N\",\"listMedicineTime\":[\"08:00\"]";
        // Without listMedicineInfo, the insert is expected as "dropped".
        assertEquals("dropped", ask(c -> c.requestMedicineScheduleInsert("S", "27-6", "d", json("{" + days + "}"))));
        for (String name : new String[] {"Metformin", "Aspirin"}) {
            // Each insert must answer this fixed body exactly. The medicine name in
            // listMedicineInfo is the only thing that differs between the two.
            assertEquals("success d {\"body\":{\"status\":\"200\",\"msg\":\"성공\"}}", ask(c -> c.requestMedicineScheduleInsert("S", "27-6", "d",
                    json("{" + days + ",\"listMedicineInfo\":[{\"medicineName\":\"" + name + "\"}]}"))));
        }
        // A read for 2024-05-13 must list both inserted names.
        String list = ask(c -> c.requestMedicineScheduleList("S", "27-1", "d", json("{\"searchDate\":\"2024-05-13\"}")));
        assertTrue(list, list.startsWith("success d ") && list.contains("Metformin") && list.contains("Aspirin"));

        // 27-7 answers a fixed success text; 27-2 then reads the item.
        assertEquals("success d {\"body\":{\"status\":\"200\",\"msg\":\"성공\"}}", ask(c -> c.requestMedicineScheduleUpdate("S", "27-7", "d",
                json("{\"medicineItemPk\":\"1\",\"medicineTypeCode\":\"A\",\"medicineInfoPk\":\"5\",\"medicineName\":\"Insulin\","
                        + "\"medicineColorCode\":\"W\"," + days + "}"))));
        // The same key object is used to read item 1, delete it, and then delete it again.
        JSONObject item = json("{\"medicineItemPk\":\"1\"}");
        String info = ask(c -> c.requestMedicineScheduleInfo("S", "27-2", "d", item));
        // After the update, item 1 reads as Insulin and Aspirin must not appear.
        assertTrue(info, info.contains("\"medicineName\":\"Insulin\"") && !info.contains("Aspirin"));
        assertTrue(ask(c -> c.requestMedicineScheduleDelete("S", "27-8", "d", item)).startsWith("success d "));
        // A second delete with the same key answers the 204 failure.
        assertEquals(NO_DATA, ask(c -> c.requestMedicineScheduleDelete("S", "27-8", "d", item)));
        assertEquals(2, server.stored("/api/v1/medicine/schedule").size());

        // Setting popupReplayYn to N must be read back by the intro info request.
        ask(c -> c.requestMedicineIntroUpdate("S", "27-12", "d", json("{\"popupReplayYn\":\"N\"}")));
        assertTrue(ask(c -> c.requestMedicineIntroInfo("S", "27-11", "d", json("{}"))).contains("\"popupReplayYn\":\"N\""));
    }

    @Test
    public void subscriptionsAreSavedOnlyWithALoginAndReadBack() {
        // The same purchase object is reused before login, after login and for the compare
        // request.
        JSONObject purchase = json("{\"productId\":\"monthly\",\"purchaseToken\":\"t1\"}");
        // With no login yet, the save is expected as "dropped" and the store stays empty.
        assertEquals("dropped", ask(c -> c.requestInsertPurchasedSubscriptions("S", "70-2", "d", purchase)));
        assertTrue(server.stored("/api/v1/subscription").isEmpty());

        ask(c -> c.requestMemberJoin("S", "2-1", "d", json("{\"memberId\":\"kim\",\"memberPw\":\"pw1\"}")));
        ask(c -> c.requestAuthLogin("S", "1-1", "d", json("{\"memberId\":\"kim\",\"memberPw\":\"pw1\"}")));
        // After joining and logging in, the same purchase is saved and answers success.
        assertTrue(ask(c -> c.requestInsertPurchasedSubscriptions("S", "70-2", "d", purchase)).startsWith("success d "));
        ask(c -> c.requestInsertPurchasedSubscriptions("S", "70-2", "d", json("{\"productId\":\"yearly\",\"purchaseToken\":\"t2\"}")));
        String states = ask(c -> c.requestSubscribedUserInfo("S", "70-1", "d", json("{}")));
        // The user's subscription states must include both purchase tokens, t1 and t2.
        assertTrue(states, states.startsWith("success d ") && states.contains("t1") && states.contains("t2"));
        assertTrue(ask(c -> c.requestCompareSubscriptionInfo("S", "70-3", "d", purchase)).startsWith("success d "));
        // The compare request stores exactly the purchase object it was given.
        assertEquals("[{\"productId\":\"monthly\",\"purchaseToken\":\"t1\"}]", server.stored("/api/v1/subscription/compare").toString());
    }

    @Test
    public void genericRequestAnswersTheBodyUnderItsRequestId() {
        // The last argument, 42, comes back as the second word of the answer, in the place where
        // the other requests put their tag "d".
        assertEquals("success 42 {\"status\":\"200\",\"msg\":\"success\",\"body\":{}}",
                ask(c -> c.requestNtypeDefault("post", "/api/v1/board", "N-1", "N", json("{\"title\":\"a\"}"), "42")));
        // A put with title b, then a get filtered on title=b that must not show title a.
        ask(c -> c.requestNtypeDefault("put", "/api/v1/board", "N-1", "N", json("{\"title\":\"b\"}"), "43"));
        String read = ask(c -> c.requestNtypeDefault("get", "/api/v1/board?title=b", "N-2", "N", json("{}"), "44"));
        assertTrue(read, read.startsWith("success 44 ") && read.contains("\"title\":\"b\"") && !read.contains("\"a\""));
        // Deleting title a leaves only b stored.
        assertTrue(ask(c -> c.requestNtypeDefault("delete", "/api/v1/board", "N-3", "N", json("{\"title\":\"a\"}"), "45")).startsWith("success 45 "));
        assertEquals("[{\"title\":\"b\"}]", server.stored("/api/v1/board").toString());
        // Codes other than 200, 400 and 500 are reported with the code and no text.
        assertEquals("fail 204 ", ask(c -> c.requestNtypeDefault("get", "/api/v1/board?title=a", "N-2", "N", json("{}"), "46")));
    }
}
