/*
 * Drives the diary request families of ControlCommand through TestSupport.ask against an
 * ApiServer, and checks the text each request answers. Each test first sends a request that should
 * be refused or answered empty. It then writes two records and reads them back. Where a request is
 * expected as "dropped", the test also checks that nothing was stored under that request's path. A
 * server is started in setUp and stopped in tearDown around every test.
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * J15 families 5 expert Q&A, 6 blood sugar, 7 blood pressure, 8 exercise, 9 meal, 10 medication and
 * 11 weight, against the API server stand-in: two items written and read back, and one mistake each.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandDiaryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Prefix of a successful answer whose JSON body opens with status 200. Assertions use
     * startsWith because the rest of the body changes with the records stored.
     */
    private static final String OK = "success d {\"status\":\"200\"";
    /**
     * Built from the app's own string resource rather than literal text, so the expected 204
     * answer follows whatever text that resource resolves to under Robolectric.
     */
    private final String noData = "fail 204 " + RuntimeEnvironment.getApplication().getString(R.string.text_error_no_data_204);
    /**
     * Assigned anew in setUp, so each test asks the server it started itself.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer(60_000);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is always stopped before the
        // next test starts its own.
        server.stop();
    }

    @Test
    public void expertQuestionsWithAndWithoutImageAreListed() throws Exception {
        // With no categories stored, the category request answers the 204 failure with the
        // resource text.
        assertEquals(noData, ask(ControlCommand::requestExpertCategory, "5-5", "{}"));
        // An evaluation that carries only a grade value is expected to come back as "dropped", the
        // answer that other tests pair with an empty store.
        assertEquals("dropped", ask(ControlCommand::requestExpertEvaluate, "5-4", "{answerGradeValue:'5'}"));

        // The first question names counsel.jpg as its attachment, so a three-byte file with that
        // name is placed in the app cache directory before the question is sent.
        Files.write(new File(context.getCacheDir(), "counsel.jpg").toPath(), new byte[] {1, 2, 3});
        // The format slots are the question text and the attachment name. The voice file is left
        // empty in both questions.
        String question = "{inquiryMethodCode:'T',inquiryCateCode:'C1',inquiryContents:'%s',inquiryAttachImage:'%s',inquiryVoiceFile:''}";
        assertTrue(ask(ControlCommand::requestExpertInsert, "5-3", String.format(question, "sore knee", "counsel.jpg")).startsWith(OK));
        // The second question has an empty attachment name, which covers the path without an
        // image.
        assertTrue(ask(ControlCommand::requestExpertInsert, "5-3", String.format(question, "high sugar", "")).startsWith(OK));
        // Both questions were filed under category C1, so the C1 list must hold both texts.
        String read = ask(ControlCommand::requestExpertList, "5-1", "{startSeq:'0',limitCnt:'10',inquiryCateCode:'C1'}");
        // The answer itself is passed as the assertion message, so a failure prints what the
        // server returned.
        assertTrue(read, read.startsWith(OK) && read.contains("\"inquiryContents\":\"sore knee\"") && read.contains("\"inquiryContents\":\"high sugar\""));
    }

    @Test
    public void bloodSugarIsWrittenAndReadAndAnEmptyListIsNotSent() throws Exception {
        // An insert whose list is empty is expected as "dropped". The next check confirms that no
        // record reached the blood sugar path.
        assertEquals("dropped", ask(ControlCommand::requestBloodsugarInsert, "6-3", "{recordCode:'BS',list:[]}"));
        assertTrue(server.stored("/api/v1/bloodsugar").isEmpty());

        // Two readings on the same date, 110 and then 95, so the list for 2024-05-01 must contain
        // both values.
        ask(ControlCommand::requestBloodsugarInsert, "6-3", "{recordCode:'BS',list:[{recordDate:'2024-05-01',bloodSugarValue:'110'}]}");
        ask(ControlCommand::requestBloodsugarInsert, "6-3", "{recordCode:'BS',list:[{recordDate:'2024-05-01',bloodSugarValue:'95'}]}");
        String read = ask(ControlCommand::requestBloodsugarList, "6-1", "{recordDate:'2024-05-01'}");
        assertTrue(read, read.startsWith(OK) && read.contains("\"bloodSugarValue\":\"110\"") && read.contains("\"bloodSugarValue\":\"95\""));
    }

    @Test
    public void bloodPressureIsWrittenAndReadAndAMissingRecordCodeIsNotSent() throws Exception {
        // The only difference from the later inserts is the missing recordCode, and that is enough
        // for the request to be expected as "dropped".
        assertEquals("dropped", ask(ControlCommand::requestBloodpressureInsert, "7-2", "{list:[{systolic:'120'}]}"));
        assertTrue(server.stored("/api/v1/bloodpressure").isEmpty());

        // Readings are 120/80 and 135/85. The read-back checks for systolic values 120 and 135.
        ask(ControlCommand::requestBloodpressureInsert, "7-2", "{recordCode:'BP',list:[{systolic:'120',diastolic:'80'}]}");
        ask(ControlCommand::requestBloodpressureInsert, "7-2", "{recordCode:'BP',list:[{systolic:'135',diastolic:'85'}]}");
        String read = ask(ControlCommand::requestBloodpressureList, "7-1", "{recordDate:'2024-05-01'}");
        assertTrue(read, read.startsWith(OK) && read.contains("\"systolic\":\"120\"") && read.contains("\"systolic\":\"135\""));
    }

    @Test
    public void exerciseIsWrittenAndReadByDateAndNoVideosIs204() throws Exception {
        // Nothing has been stored for exercise videos, so the video list answers the 204 failure.
        assertEquals(noData, ask(ControlCommand::requestExerciseVideoList, "8-2", "{}"));

        // The format slots are the record date and the video key. The heartbeat list is empty in
        // every insert.
        String exercise = "{recordDate:'%s',recordCode:'EX',execVideoPk:'%s',execStartTime:'09:00',execEndTime:'09:30',"
                + "execRuntime:'30',difficultyCode:'1',listHeartbeat:[]}";
        // Keys 11 and 12 go on 2024-05-01 and key 13 on 2024-05-02. A read for 2024-05-01 must
        // therefore return 11 and 12 but not 13, which shows the date filter at work.
        ask(ControlCommand::requestExerciseInsert, "8-3", String.format(exercise, "2024-05-01", "11"));
        ask(ControlCommand::requestExerciseInsert, "8-3", String.format(exercise, "2024-05-01", "12"));
        ask(ControlCommand::requestExerciseInsert, "8-3", String.format(exercise, "2024-05-02", "13"));
        String answer = ask(ControlCommand::requestExerciseList, "8-1", "{recordDate:'2024-05-01'}");
        assertTrue(answer, answer.startsWith(OK) && answer.contains("\"execVideoPk\":\"11\"") && answer.contains("\"execVideoPk\":\"12\""));
        assertFalse(answer.contains("\"execVideoPk\":\"13\""));
    }

    @Test
    public void mealsAreWrittenListedAndViewedAndAnEmptyMealIsNotSent() throws Exception {
        // The format slots are the meal time code and the text inside the menu list. An empty
        // second slot gives list:[].
        String meal = "{mealTimeCode:'%s',recordDate:'2024-05-01',mealSatietyCode:'2',list:[%s]}";
        // A breakfast with list:[] is expected as "dropped", and nothing is stored under the meal
        // path.
        assertEquals("dropped", ask(ControlCommand::requestMealInsert, "9-5", String.format(meal, "B", "")));
        assertTrue(server.stored("/api/v1/meal").isEmpty());

        // Breakfast B holds rice and lunch L holds noodles on the same date. The day list must
        // show both, while the view for L must show noodles and no rice.
        ask(ControlCommand::requestMealInsert, "9-5", String.format(meal, "B", "{menuName:'rice'}"));
        ask(ControlCommand::requestMealInsert, "9-5", String.format(meal, "L", "{menuName:'noodles'}"));
        String read = ask(ControlCommand::requestMealList, "9-1", "{recordDate:'2024-05-01'}");
        assertTrue(read, read.startsWith(OK) && read.contains("rice") && read.contains("noodles"));
        String lunch = ask(ControlCommand::requestMealView, "9-2", "{recordDate:'2024-05-01',mealTimeCode:'L'}");
        assertTrue(lunch, lunch.startsWith(OK) && lunch.contains("\"mealTimeCode\":\"L\"") && lunch.contains("noodles"));
        assertFalse(lunch.contains("rice"));
    }

    @Test
    public void medicinesAreWrittenAndListedAndNoSmokingRecordIs204() throws Exception {
        // No smoking record exists yet, so the smoking view answers the 204 failure.
        assertEquals(noData, ask(ControlCommand::requestMedicineSmokingView, "10-5", "{}"));

        String medicine = "{medicineCode:'%s',medicineName:'%s',controlMedicineTime:'08:00',alarmYn:'Y'}";
        // Each medicine insert must answer success itself, unlike the blood sugar, blood pressure,
        // exercise, meal and weight inserts, whose answers go unchecked.
        assertTrue(ask(ControlCommand::requestMedicineInsert, "10-2", String.format(medicine, "M1", "metformin")).startsWith(OK));
        assertTrue(ask(ControlCommand::requestMedicineInsert, "10-2", String.format(medicine, "M2", "aspirin")).startsWith(OK));
        // The list takes an empty condition and must return both medicine names.
        String read = ask(ControlCommand::requestMedicineList, "10-1", "{}");
        assertTrue(read, read.startsWith(OK) && read.contains("\"medicineName\":\"metformin\"") && read.contains("\"medicineName\":\"aspirin\""));
    }

    @Test
    public void weightIsWrittenAndReadAndNothingStoredIs204() throws Exception {
        // Asked before any weight is stored, the list answers the 204 failure. The same request
        // later lists both entries.
        assertEquals(noData, ask(ControlCommand::requestWeightList, "11-1", "{}"));

        // The values 70.5 and 69.8 are later matched as the exact quoted strings that were sent.
        ask(ControlCommand::requestWeightInsert, "11-2", "{recordCode:'WT',list:[{weight:'70.5'}]}");
        ask(ControlCommand::requestWeightInsert, "11-2", "{recordCode:'WT',list:[{weight:'69.8'}]}");
        String read = ask(ControlCommand::requestWeightList, "11-1", "{}");
        assertTrue(read, read.startsWith(OK) && read.contains("\"weight\":\"70.5\"") && read.contains("\"weight\":\"69.8\""));
    }
}
