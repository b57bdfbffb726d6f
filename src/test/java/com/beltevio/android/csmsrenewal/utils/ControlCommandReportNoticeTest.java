/*
 * Checks ControlCommand's report, health info, notice and service guide requests through
 * TestSupport.ask against an ApiServer. Each test seeds the server with requestNtypeDefault posts
 * under the path the read uses. Reads are then checked on which seeded records come back and which
 * are filtered out. Some requests are expected as "dropped" and some to give no answer at all,
 * shown as null. A server is started before and stopped after every test, and no login is made in
 * this class.
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static com.beltevio.android.csmsrenewal.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltevio.android.csmsrenewal.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** J15 families 12 reports, 13 health info, 14 notices, 15 service guide. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandReportNoticeTest {
    private static final String NO_DATA = "fail 204 There is no data.";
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
    public void reportsReadWhatIsStoredForTheirDateAndNeedTheirKeys() {
        // Two weekly blood sugar reports: an average of 110 on 2024-05-06 and 120 on 2024-05-13.
        for (String item : new String[] {"{\"searchDate\":\"2024-05-06\",\"avg\":\"110\"}", "{\"searchDate\":\"2024-05-13\",\"avg\":\"120\"}"}) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/report/bloodsugar", "N-1", "N", json(item), "1"));
        }

        // Asking for 2024-05-13 must return the 120 report and not the 110 one.
        String week = ask(c -> c.requestReportBloodsugar("S", "12-1", "d", json("{\"searchDate\":\"2024-05-13\"}")));
        assertTrue(week, week.startsWith("success d {\"status\":\"200\"") && week.contains("\"avg\":\"120\""));
        assertFalse(week.contains("110"));
        // A report without its date is not sent; an empty report reports nothing.
        assertEquals("dropped", ask(c -> c.requestReportBloodpressure("S", "12-2", "d", json("{}"))));
        // Monthly weight with paging but nothing stored is expected to give null, meaning no
        // answer was delivered at all.
        assertNull(ask(c -> c.requestReportMonthlyWeight("S", "12-5", "d", json("{\"startSeq\":\"1\",\"limitCnt\":\"10\"}"))));
    }

    @Test
    public void healthInfoListsByTypeAndViewsOneByKey() {
        // Two magazines with different type codes, so a list by type A should show Sleep only.
        for (String item : new String[] {"{\"magazinePk\":\"1\",\"magazineTypeCode\":\"A\",\"title\":\"Sleep\"}",
                "{\"magazinePk\":\"2\",\"magazineTypeCode\":\"B\",\"title\":\"Salt\"}"}) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/healthinfo", "N-1", "N", json(item), "1"));
        }

        String list = ask(c -> c.requestHealthInfoList("S", "13-1", "d", json("{\"magazineTypeCode\":\"A\"}")));
        assertTrue(list, list.startsWith("success d ") && list.contains("Sleep") && !list.contains("Salt"));
        // Viewing by key 2 must return Salt alone.
        String view = ask(c -> c.requestHealthInfoView("S", "13-2", "d", json("{\"magazinePk\":\"2\"}")));
        assertTrue(view, view.startsWith("success d ") && view.contains("\"title\":\"Salt\"") && !view.contains("Sleep"));
        // Key 9 was never stored, so the view answers the 204 failure.
        assertEquals(NO_DATA, ask(c -> c.requestHealthInfoView("S", "13-2", "d", json("{\"magazinePk\":\"9\"}"))));
        // No categories were seeded, so the category list gives the same failure.
        assertEquals(NO_DATA, ask(c -> c.requestHealthInfoCateList("S", "13-3", "d", json("{}"))));
    }

    @Test
    public void noticesListViewAndDeleteAndPopupsCloseAndRead() {
        // Two notices under category N1, with keys 1 and 2.
        for (String item : new String[] {"{\"noticePk\":\"1\",\"noticeCateCode\":\"N1\",\"title\":\"Opening\"}",
                "{\"noticePk\":\"2\",\"noticeCateCode\":\"N1\",\"title\":\"Upkeep\"}"}) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/notice", "N-1", "N", json(item), "1"));
        }
        // Paging from 1 with a limit of 10 in category N1 reaches both seeded notices.
        JSONObject page = json("{\"startSeq\":\"1\",\"limitCnt\":\"10\",\"noticeCateCode\":\"N1\"}");

        String list = ask(c -> c.requestNoticeList("S", "14-1", "d", page));
        assertTrue(list, list.contains("Opening") && list.contains("Upkeep"));
        // Deleting key 1 succeeds, after which one notice is left stored.
        assertTrue(ask(c -> c.requestNoticeDelete("S", "14-3", "d", json("{\"noticePk\":\"1\"}"))).startsWith("success d "));
        assertEquals(1, server.stored("/api/v1/notice").size());
        String view = ask(c -> c.requestNoticeView("S", "14-2", "d", json("{\"noticePk\":\"2\",\"noticeCateCode\":\"N1\"}")));
        assertTrue(view, view.contains("\"title\":\"Upkeep\""));
        // A deleted notice is gone; 14-2 reports only success, so nothing comes.
        assertNull(ask(c -> c.requestNoticeView("S", "14-2", "d", json("{\"noticePk\":\"1\",\"noticeCateCode\":\"N1\"}"))));

        // The popup list reports plain HTTP 200 only; closing a popup stores it and the view reads it.
        assertNull(ask(c -> c.requestNoticePopupList("S", "14-4", "d", json("{}"))));
        // Closing a popup without noticePopupPk is expected as "dropped".
        assertEquals("dropped", ask(c -> c.requestNoticePopupClose("S", "14-6", "d", json("{}"))));
        // Closing popups 7 and 8 stores both of them. The view of 8 must then not mention 7.
        ask(c -> c.requestNoticePopupClose("S", "14-6", "d", json("{\"noticePopupPk\":\"7\"}")));
        ask(c -> c.requestNoticePopupClose("S", "14-6", "d", json("{\"noticePopupPk\":\"8\"}")));
        assertEquals(2, server.stored("/api/v1/notice/popup").size());
        String popup = ask(c -> c.requestNoticePopupView("S", "14-5", "d", json("{\"noticePopupPk\":\"8\"}")));
        assertTrue(popup, popup.contains("\"noticePopupPk\":\"8\"") && !popup.contains("\"7\""));
        // Once popups are stored, the same list request that earlier gave null now answers with
        // popup 7 in it.
        assertTrue(ask(c -> c.requestNoticePopupList("S", "14-4", "d", json("{}"))).contains("\"7\""));
        // Nothing was seeded for event subscriptions, so their view answers the 204 failure.
        assertEquals(NO_DATA, ask(c -> c.requestEventSubscriptionView("S", "14-7", "d", json("{}"))));
    }

    @Test
    public void serviceGuideListsWhatIsStored() {
        // The service list is read once while empty and again after two services are seeded.
        assertEquals(NO_DATA, ask(c -> c.requestServiceList("S", "15-1", "d", json("{}"))));
        for (String item : new String[] {"{\"serviceName\":\"Diary\"}", "{\"serviceName\":\"Clinic\"}"}) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/service", "N-1", "N", json(item), "1"));
        }
        String list = ask(c -> c.requestServiceList("S", "15-1", "d", json("{}")));
        assertTrue(list, list.startsWith("success d ") && list.contains("Diary") && list.contains("Clinic"));
    }
}
