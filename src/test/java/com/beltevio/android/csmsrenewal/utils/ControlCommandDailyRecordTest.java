/*
 * Covers ControlCommand's requests for activity, sleep, stress, statistics, temperature diary and
 * symptom diary. Each test seeds rows, either through the generic requestNtypeDefault or through
 * the group's own insert. It then reads with a filter and checks that only the matching rows come
 * back. A read with nothing stored answers NO_DATA. A request missing a filter key it needs
 * answers "dropped" and sends nothing.
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static com.beltevio.android.csmsrenewal.TestSupport.json;
import static org.junit.Assert.assertEquals;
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

/** J15 families 19 activity, 20 sleep, 21 stress, 26 statistics, 28 temperature diary, 29 symptom diary. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandDailyRecordTest {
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
    public void activitySleepAndStressReadTheirDayAndSleepIsWritten() {
        // Two days with different values: a read for the second day must contain "high" and never
        // "low".
        String[] days = {"{\"recordDate\":\"2024-05-01\",\"value\":\"low\"}", "{\"recordDate\":\"2024-05-02\",\"value\":\"high\"}"};
        for (String item : days) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/activities", "N-1", "N", json(item), "1"));
            ask(c -> c.requestNtypeDefault("post", "/api/v1/stresses", "N-1", "N", json(item), "1"));
            // Sleep rows are written through the sleep insert request itself; activity and stress
            // rows go through the generic post.
            ask(c -> c.insertSleepsList("S", "20-2", "d", json(item)));
        }
        JSONObject day2 = json("{\"recordDate\":\"2024-05-02\"}");

        String activity = ask(c -> c.getActivities("S", "19-1", "d", day2));
        String sleep = ask(c -> c.getSleepsList("S", "20-1", "d", day2));
        String stress = ask(c -> c.getStressesList("S", "21-1", "d", day2));
        for (String answer : new String[] {activity, sleep, stress}) {
            assertTrue(answer, answer.startsWith("success d ") && answer.contains("high") && !answer.contains("low"));
        }
        // Without the day nothing is sent; empty contents report nothing (success only).
        assertEquals("dropped", ask(c -> c.getActivities("S", "19-1", "d", json("{}"))));
        assertEquals("dropped", ask(c -> c.getSleepsList("S", "20-1", "d", json("{}"))));
        assertEquals("dropped", ask(c -> c.getStressesList("S", "21-1", "d", json("{}"))));
        assertNull(ask(c -> c.getSleepsContents("S", "20-3", "d", json("{}"))));
        assertNull(ask(c -> c.getStressesContents("S", "21-2", "d", json("{}"))));
    }

    @Test
    public void statisticsReadTheirPeriodAndType() {
        // Both rows have the same search date and differ only by type, so the type filter alone
        // decides what is returned.
        for (String item : new String[] {"{\"searchDate\":\"2024-05-13\",\"recordTypeCode\":\"T1\",\"avg\":\"36.5\"}",
                "{\"searchDate\":\"2024-05-13\",\"recordTypeCode\":\"T2\",\"avg\":\"37.9\"}"}) {
            ask(c -> c.requestNtypeDefault("post", "/api/v1/stat/temperature/weekly", "N-1", "N", json(item), "1"));
        }
        String week = ask(c -> c.requestStatWeeklyTemp("S", "26-9", "d", json("{\"searchDate\":\"2024-05-13\",\"recordTypeCode\":\"T2\"}")));
        // The T2 request returns 37.9 and excludes the T1 value 36.5.
        assertTrue(week, week.startsWith("success d ") && week.contains("37.9") && !week.contains("36.5"));
        assertEquals(NO_DATA, ask(c -> c.requestStatWeeklyExec("S", "26-1", "d", json("{\"searchDate\":\"2024-05-13\"}"))));
        // The monthly request with only a search date gives "dropped".
        assertEquals("dropped", ask(c -> c.requestStatMonthlyBs("S", "26-6", "d", json("{\"searchDate\":\"2024-05-13\"}"))));
    }

    @Test
    public void temperatureDiaryWritesByHandAndDeviceAndReadsTheDay() {
        ask(c -> c.requestTemperatureInsert("S", "28-2", "d",
                json("{\"recordDate\":\"2024-05-01\",\"recordTime\":\"08:00\",\"recordValue\":\"36.5\",\"recordTypeCode\":\"T\"}")));
        ask(c -> c.requestTemperatureInsert("S", "28-2", "d",
                json("{\"recordDate\":\"2024-05-01\",\"recordTime\":\"21:00\",\"recordValue\":\"37.8\",\"recordTypeCode\":\"T\"}")));
        // 28-2 fills a missing key with "": this one is not of the day read below.
        ask(c -> c.requestTemperatureInsert("S", "28-2", "d", json("{\"recordValue\":\"35.0\"}")));
        String bulk = ask(c -> c.requestTemperatureInsertBulk("S", "28-3", "d",
                json("{\"listTempHistory\":[{\"recordValue\":\"36.9\"}],\"ignored\":\"x\"}")));
        // The bulk insert answers with this exact body.
        assertEquals("success d {\"success\":\"Y\", \"status\":\"200\",\"msg\":\"성공\"}", bulk);
        // The bulk row is the fourth body posted to this path, after the three single inserts.
        // Only listTempHistory was sent; the "ignored" key is left out.
        assertEquals("{\"listTempHistory\":[{\"recordValue\":\"36.9\"}]}", server.stored("/api/v1/temperature").get(3).toString());

        String day = ask(c -> c.requestTemperatureList("S", "28-1", "d", json("{\"recordDate\":\"2024-05-01\",\"recordTypeCode\":\"T\"}")));
        // The day read returns the two readings of that day; the reading stored without a date and
        // the bulk row are left out.
        assertTrue(day, day.contains("36.5") && day.contains("37.8") && !day.contains("35.0") && !day.contains("36.9"));
        // Without recordTypeCode the list request gives "dropped".
        assertEquals("dropped", ask(c -> c.requestTemperatureList("S", "28-1", "d", json("{\"recordDate\":\"2024-05-01\"}"))));
    }

    @Test
    public void symptomDiaryAnswersAndReadsListAndOne() {
        assertEquals(NO_DATA, ask(c -> c.requestSymptomQuestionnaire("S", "29-3", "d", json("{}"))));
        ask(c -> c.requestSymptomInsert("S", "29-4", "d", json("{\"diaryPk\":\"1\",\"symptom\":\"cough\"}")));
        ask(c -> c.requestSymptomInsert("S", "29-4", "d", json("{\"diaryPk\":\"2\",\"symptom\":\"fever\"}")));
        String list = ask(c -> c.requestSymptomList("S", "29-1", "d", json("{\"startSeq\":\"1\",\"limitCnt\":\"10\"}")));
        assertTrue(list, list.contains("cough") && list.contains("fever"));
        // Reading one entry by diaryPk returns only that entry; an unknown diaryPk such as 3 gives
        // NO_DATA.
        String one = ask(c -> c.requestSymptomView("S", "29-2", "d", json("{\"diaryPk\":\"2\"}")));
        assertTrue(one, one.startsWith("success d ") && one.contains("\"symptom\":\"fever\"") && !one.contains("cough"));
        assertEquals(NO_DATA, ask(c -> c.requestSymptomView("S", "29-2", "d", json("{\"diaryPk\":\"3\"}"))));
    }
}
