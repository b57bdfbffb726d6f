/*
 * Exercises ControlCommand's point, ranking, device, goods and menu log requests through
 * TestSupport.ask. Most calls pass a family code, the tag "d" and a JSONObject built by
 * TestSupport.json. The records that reads depend on are either made by earlier requests in the
 * same test or seeded straight into the server with requestNtypeDefault posts. Tests check the
 * answer text and, for writes, the exact list the server stored under the request's path. After
 * each test the server is stopped and the static auth-token flag is cleared.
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

/** J15 families 16 points and ranking, 17 device settings, 18 goods, 90 menu log. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandPointDeviceTest {
    private static final String NO_DATA = "fail 204 There is no data.";
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer(60_000);
    }

    @After
    public void tearDown() {
        server.stop();
        // HAS_VALID_AUTH_TOKEN is static and outlives the test instance. Resetting it keeps token
        // state set during one test from reaching the next.
        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
    }

    @Test
    public void pointsNeedALoginAndReadTheirRecords() {
        // 16-2 goes only with a stored token; 16-5 sends nothing for an empty condition list.
        assertEquals("dropped", ask(c -> c.requestPointView("S", "16-2", "d", json("{}"))));
        assertEquals("dropped", ask(c -> c.requestPointGoodsList("S", "16-5", "d", json("{\"searchCondition\":[]}"))));
        // The member is joined before logging in with the same id and password. This comes ahead
        // of the second 16-2 request, which needs a stored token to go out.
        ask(c -> c.requestMemberJoin("S", "2-1", "d", json("{\"memberId\":\"kim\",\"memberPw\":\"pw1\"}")));
        ask(c -> c.requestAuthLogin("S", "1-1", "d", json("{\"memberId\":\"kim\",\"memberPw\":\"pw1\"}")));
        // Seeds one total of 300 and two history rows: a save of +50 and a use of -20.
        for (String item : new String[] {"{\"totalPoint\":\"300\"}", "{\"saveUseCode\":\"S\",\"point\":\"+50\"}",
                "{\"saveUseCode\":\"U\",\"point\":\"-20\"}"}) {
            // Rows that have a saveUseCode go to the history path, and the total goes to the point
            // path.
            String path = item.contains("saveUseCode") ? "/api/v1/point/history" : "/api/v1/point";
            // item and path are new locals on each pass of the loop, which is what lets the lambda
            // capture them.
            ask(c -> c.requestNtypeDefault("post", path, "N-1", "N", json(item), "1"));
        }

        assertTrue(ask(c -> c.requestPointView("S", "16-2", "d", json("{}"))).contains("\"totalPoint\":\"300\""));
        // Filtering on use code U must return the -20 use and leave out the +50 save.
        String used = ask(c -> c.requestPointList("S", "16-3", "d", json("{\"saveUseCode\":\"U\",\"startSeq\":\"1\",\"limitCnt\":\"10\"}")));
        assertTrue(used, used.startsWith("success d ") && used.contains("-20") && !used.contains("+50"));
        // No ranking yet: 204 is reported with the desc; no goods: 16-5 answers an empty list as success.
        assertEquals("fail d ", ask(c -> c.requestWeeklyRanking("S", "16-1", "d", json("{\"startSeq\":\"1\",\"limitCnt\":\"10\"}"))));
        assertEquals("success d {\"body\":{\"list\":[]}, \"status\":\"204\",\"msg\":\"There is no data.\"}",
                ask(c -> c.requestPointGoodsList("S", "16-5", "d", json("{\"searchCondition\":[{\"goodsCateCode\":\"G\"}]}"))));
    }

    @Test
    public void devicesPairAndAlarmSettingsAreReadBack() {
        // Before any pairing exists, the list answers "fail d " with nothing after the tag.
        assertEquals("fail d ", ask(c -> c.requestPairingList("S", "17-3", "d", json("{}"))));
        ask(c -> c.requestDevicePairing("S", "17-1", "d", json("{\"deviceCateCode\":\"T\",\"deviceMac\":\"AA:01\"}")));
        ask(c -> c.requestDevicePairing("S", "17-1", "d", json("{\"deviceCateCode\":\"B\",\"deviceMac\":\"BB:02\"}")));
        String paired = ask(c -> c.requestPairingList("S", "17-3", "d", json("{}")));
        assertTrue(paired, paired.startsWith("success d ") && paired.contains("AA:01") && paired.contains("BB:02"));

        // The second setting carries an extra key. The list read later shows that setting with
        // only alarmTypeCode and alarmYn, so the extra key is not passed on.
        ask(c -> c.requestAlarmSetting("S", "17-7", "d", json("{\"alarmTypeCode\":\"1\",\"alarmYn\":\"Y\"}")));
        ask(c -> c.requestAlarmSetting("S", "17-7", "d", json("{\"alarmTypeCode\":\"2\",\"alarmYn\":\"N\",\"extra\":\"x\"}")));
        // A setting without alarmYn is expected as "dropped", which is why exactly two settings
        // end up stored.
        assertEquals("dropped", ask(c -> c.requestAlarmSetting("S", "17-7", "d", json("{\"alarmTypeCode\":\"3\"}"))));
        assertEquals(2, server.stored("/api/v1/setting/alarm").size());
        String alarms = ask(c -> c.requestAlarmList("S", "17-6", "d", json("{}")));
        assertTrue(alarms, alarms.contains("{\"alarmTypeCode\":\"1\",\"alarmYn\":\"Y\"}")
                && alarms.contains("{\"alarmTypeCode\":\"2\",\"alarmYn\":\"N\"}"));
        // 17-10 reports success without ending through the base callback.
        assertTrue(ask(c -> c.requestIotdataInsert("S", "17-10", "d", json("{\"deviceMac\":\"AA:01\",\"value\":\"36.6\"}"))).startsWith("success d "));
        // The IoT reading is stored once under its own path.
        assertEquals(1, server.stored("/api/v1/setting/iotdata").size());
    }

    @Test
    public void goodsAreListedByCategoryAndBought() {
        // The same page object, with category G1 and pay type P, is used for both the empty read
        // and the read after seeding.
        JSONObject page = json("{\"goodsCateCode\":\"G1\",\"goodsPayTypeCode\":\"P\",\"startSeq\":\"1\",\"limitCnt\":\"10\"}");
        assertEquals("fail d ", ask(c -> c.requestGoodsList("S", "18-1", "d", page)));
        for (String item : new String[] {"{\"goodsPk\":\"11\",\"goodsCateCode\":\"G1\",\"goodsPayTypeCode\":\"P\"}",
                "{\"goodsPk\":\"12\",\"goodsCateCode\":\"G2\",\"goodsPayTypeCode\":\"P\"}"}) {
            // Goods 11 in category G1 and goods 12 in category G2 are seeded directly.
            ask(c -> c.requestNtypeDefault("post", "/api/v1/goods", "N-1", "N", json(item), "1"));
        }
        String list = ask(c -> c.requestGoodsList("S", "18-1", "d", page));
        // Only goods 11 matches G1, so 12 must not appear.
        assertTrue(list, list.contains("\"goodsPk\":\"11\"") && !list.contains("\"12\""));

        // A purchase without goodsCateCode is expected as "dropped". The two full purchases are
        // then stored in the order they were sent, each holding exactly those two keys.
        assertEquals("dropped", ask(c -> c.requestGoodsBuy("S", "18-2", "d", json("{\"goodsPk\":\"11\"}"))));
        ask(c -> c.requestGoodsBuy("S", "18-2", "d", json("{\"goodsPk\":\"11\",\"goodsCateCode\":\"G1\"}")));
        ask(c -> c.requestGoodsBuy("S", "18-2", "d", json("{\"goodsPk\":\"12\",\"goodsCateCode\":\"G2\"}")));
        assertEquals("[{\"goodsPk\":\"11\",\"goodsCateCode\":\"G1\"}, {\"goodsPk\":\"12\",\"goodsCateCode\":\"G2\"}]",
                server.stored("/api/v1/goods/buy").toString());
    }

    @Test
    public void menuLogPostsWhatItIsGiven() {
        // 90-1 reads no key: each log goes as given.
        assertTrue(ask(c -> c.insertMenuCodeLog("S", "90-1", "d", json("{\"menuCode\":\"M01\"}"))).startsWith("success d "));
        ask(c -> c.insertMenuCodeLog("S", "90-1", "d", json("{\"menuCode\":\"M02\"}")));
        // Both logs are stored unchanged and in the order they were sent.
        assertEquals("[{\"menuCode\":\"M01\"}, {\"menuCode\":\"M02\"}]", server.stored("/api/v1/log/menu").toString());
    }
}
