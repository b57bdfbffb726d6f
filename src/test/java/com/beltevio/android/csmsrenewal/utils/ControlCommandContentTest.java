/*
 * Covers ControlCommand's genome, health clinic and journal requests. Each call passes "S", the
 * request code, "d" and a JSON body through TestSupport.ask, and that "d" reappears in answers
 * such as "success d ". Each test gets a fresh ApiServer, so the first reads in a test see no
 * rows. Writes go through the family's own insert or the generic requestNtypeDefault, and the
 * bodies the server keeps are checked through server.stored(path).
 */
package com.beltevio.android.csmsrenewal.utils;

import static com.beltevio.android.csmsrenewal.TestSupport.ask;
import static com.beltevio.android.csmsrenewal.TestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltevio.android.csmsrenewal.TestSupport;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** J15 families 23 genome, 24 health clinic, 25 journal. */
@RunWith(RobolectricTestRunner.class)
public class ControlCommandContentTest {
    /**
     * The answer when a read finds no rows.
     */
    private static final String NO_DATA = "fail 204 There is no data.";
    private final Context context = RuntimeEnvironment.getApplication();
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
    public void genomeSurveyIsCheckedAfterAnswersAndMemberViewNeedsAKnownKit() {
        // 23-4 decides on the HTTP code alone and reports with an empty message.
        assertEquals("fail d ", ask(c -> c.requestMyGenomeSurveyCheck("S", "23-4", "d", json("{}"))));
        ask(c -> c.requestMyGenomeSurveyAnswers("S", "23-6", "d", json("{\"questionPk\":\"1\",\"answer\":\"Y\"}")));
        ask(c -> c.requestMyGenomeSurveyAnswers("S", "23-6", "d", json("{\"questionPk\":\"2\",\"answer\":\"N\"}")));
        assertEquals(2, server.stored("/api/v1/genome/survey").size());
        // Once two survey answers are stored, the same check that failed before now succeeds,
        // again with an empty message.
        assertEquals("success d ", ask(c -> c.requestMyGenomeSurveyCheck("S", "23-4", "d", json("{}"))));

        for (String item : new String[] {"{\"genomeKitId\":\"K1\",\"memberId\":\"kim\",\"webId\":\"w1\"}",
                "{\"genomeKitId\":\"K2\",\"memberId\":\"lee\",\"webId\":\"w2\"}"}) {
            // Seeds two genome users through the generic post so the member view has a match and a
            // non-match.
            ask(c -> c.requestNtypeDefault("post", "/api/v1/genome/user", "N-1", "N", json(item), "1"));
        }
        // The kit K2 and member lookup returns only the w2 row; w1 must not appear.
        String member = ask(c -> c.requestMyGenomeMemberView("S", "23-1", "d", json("{\"genomeKitId\":\"K2\",\"memberId\":\"lee\"}")));
        assertTrue(member, member.startsWith("success d ") && member.contains("\"webId\":\"w2\"") && !member.contains("w1"));
        // Any code but 200 is reported with the code as desc.
        assertEquals("fail 204 ", ask(c -> c.requestMyGenomeMemberView("S", "23-1", "d", json("{\"genomeKitId\":\"K9\",\"memberId\":\"lee\"}"))));
    }

    @Test
    public void clinicPostsTextPartsDropsSentImagesAndListsByCategory() throws Exception {
        File cache = context.getCacheDir();
        // Writes two .jpg files and a .txt file into the cache directory, each with three bytes;
        // after the post with images only keep.txt must remain.
        for (String name : new String[] {"org_a.jpg", "thumb_a.jpg", "keep.txt"}) {
            Files.write(new File(cache, name).toPath(), new byte[] {1, 2, 3});
        }
        // The placeholders are filled in order: category code, contents, image path and thumbnail
        // path. The remaining attachment fields and the voice file stay empty.
        String post = "{\"inquiryMethodCode\":\"1701\",\"inquiryCateCode\":\"%s\",\"inquiryContents\":\"%s\","
                + "\"inquiryAttachImage1\":\"%s\",\"inquiryAttachThumbImage1\":\"%s\",\"inquiryAttachImage2\":\"\","
                + "\"inquiryAttachThumbImage2\":\"\",\"inquiryAttachImage3\":\"\",\"inquiryAttachThumbImage3\":\"\",\"inquiryVoiceFile\":\"\"}";
        // A body with only the method code gives "dropped".
        assertEquals("dropped", ask(c -> c.requestHealthClinicInsert("S", "24-3", "d", json("{\"inquiryMethodCode\":\"1701\"}"))));
        String withImage = ask(c -> c.requestHealthClinicInsert("S", "24-3", "d",
                json(String.format(post, "C1", "아침 혈당이 높아요", "/pics/org_a.jpg", "/pics/thumb_a.jpg"))));
        assertTrue(withImage, withImage.startsWith("success d "));
        // After the post with an image and a thumbnail, both .jpg files are gone from the cache
        // and the .txt file is untouched.
        assertEquals("[keep.txt]", Arrays.toString(cache.list()));
        ask(c -> c.requestHealthClinicInsert("S", "24-3", "d", json(String.format(post, "C2", "Sleep", "", ""))));
        // Only the text parts are kept; the image parts are files.
        assertEquals(2, server.stored("/api/v1/clinic").size());
        JsonObject first = server.stored("/api/v1/clinic").get(0);
        // Three keys are kept: method code, category code and contents; none of the empty
        // attachment fields is stored.
        assertEquals(3, first.size());
        assertEquals("아침 혈당이 높아요", first.get("inquiryContents").getAsString());
        assertEquals("1701", first.get("inquiryMethodCode").getAsString());

        // Filtering by category C2 returns only the second post.
        String list = ask(c -> c.requestHealthClinicList("S", "24-1", "d", json("{\"startSeq\":\"1\",\"limitCnt\":\"10\",\"inquiryCateCode\":\"C2\"}")));
        assertTrue(list, list.contains("Sleep") && !list.contains("C1"));
        // With no categories stored the answer is NO_DATA.
        assertEquals(NO_DATA, ask(c -> c.requestHealthClinicCategory("S", "24-5", "d", json("{}"))));
        // 24-4 without answerPk returns at once; with it the grade is put.
        assertEquals("dropped", ask(c -> c.requestHealthClinicEvaluate("S", "24-4", "d", json("{\"answerGradeValue\":\"5\"}"))));
        assertTrue(ask(c -> c.requestHealthClinicEvaluate("S", "24-4", "d", json("{\"answerPk\":\"3\",\"answerGradeValue\":\"5\"}"))).startsWith("success d "));
        // The stored evaluation is exactly the two fields sent.
        assertEquals("[{\"answerPk\":\"3\",\"answerGradeValue\":\"5\"}]", server.stored("/api/v1/clinic/evaluate").toString());
    }

    @Test
    public void journalFavoritesAndTagFilterAreKeptAndRemoved() {
        // Favorites start empty; an insert without contentsCode gives "dropped" and stores
        // nothing.
        assertEquals(NO_DATA, ask(c -> c.requestJournalFavoriteList("S", "25-9", "d", json("{}"))));
        assertEquals("dropped", ask(c -> c.requestJournalFavoriteInsert("S", "25-7", "d", json("{}"))));
        ask(c -> c.requestJournalFavoriteInsert("S", "25-7", "d", json("{\"contentsCode\":\"C1\"}")));
        ask(c -> c.requestJournalFavoriteInsert("S", "25-7", "d", json("{\"contentsCode\":\"C2\"}")));
        String both = ask(c -> c.requestJournalFavoriteList("S", "25-9", "d", json("{}")));
        assertTrue(both, both.contains("C1") && both.contains("C2"));
        assertTrue(ask(c -> c.requestJournalFavoriteDelete("S", "25-8", "d", json("{\"contentsCode\":\"C1\"}"))).startsWith("success d "));
        // Deleting C1 leaves only the C2 favorite stored.
        assertEquals("[{\"contentsCode\":\"C2\"}]", server.stored("/api/v1/journal/favorite").toString());

        ask(c -> c.requestJournalTagFilterSave("S", "25-5", "d", json("{\"tagPkStr\":\"1,2\"}")));
        // The saved tag filter string reads back unchanged.
        assertTrue(ask(c -> c.requestJournalTagFilterView("S", "25-4", "d", json("{}"))).contains("\"tagPkStr\":\"1,2\""));
        assertEquals(NO_DATA, ask(c -> c.requestJournalLatestList("S", "25-1", "d", json("{}"))));
    }
}
