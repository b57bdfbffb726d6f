/*
 * Exercises the HTTP client end to end: each test starts a local ApiServer, sends ControlCommand
 * requests whose answers land in a RecordingListener, then checks the answer text, the bodies the
 * server stored, the saved login preferences or the events posted on LocalEventBus. The ask helper
 * can first register and log in a member, so the login's token is saved in
 * SharedPreferencesControl before the real request goes out. Every test assigns server, and
 * tearDown stops whichever server the field holds last. Preferences and the event bus are
 * process-wide singletons, so the test that counts bus events resets the bus first.
 */
package com.beltevio.android.csmsrenewal.https;

import static com.beltevio.android.csmsrenewal.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.TestSupport.Req;
import com.beltevio.android.csmsrenewal.TestSupport.RecordingListener;
import com.beltevio.android.csmsrenewal.events.CommonEvent;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/** J14: the client's interceptors, through ControlCommand requests to the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpBaseServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One preferences singleton for the whole JVM, so login data saved by one test is still there
     * in the next unless a test overwrites it.
     */
    private final SharedPreferencesControl spc = SharedPreferencesControl.shared();
    private ApiServer server;

    @After
    public void tearDown() {
        // In aFailedRequestGivesTheRequestPermitBack the field holds the second server by now,
        // because the first was already stopped inside the test.
        server.stop();
    }


    /** Joins and logs in a member if memberId is given, then sends one request and gives its answer. */
    private String ask(String memberId, Req req, String params) throws Exception {
        // The join and login calls pass null, so the recursion stops one level down; both use the
        // fixed password, and login is awaited before the real request so its token is already
        // saved.
        if (memberId != null) {
            ask(null, ControlCommand::requestMemberJoin, "{memberId:'" + memberId + "',memberPw:'pw1'}");
            ask(null, ControlCommand::requestAuthLogin, "{memberId:'" + memberId + "',memberPw:'pw1'}");
        }
        RecordingListener listener = new RecordingListener();
        // org.json reads the lenient text the tests write, with single-quoted strings and unquoted
        // keys, so "{memberId:'x'}" becomes an ordinary JSON object.
        req.send(new ControlCommand(context, listener), "N", "0", "d", new JSONObject(params));
        // For the unknown-token test this comes back null, because that request gives the listener
        // no answer.
        return listener.awaitAnswer();
    }

    @Test
    public void storedTokenAndJsonBodyAreSentAndMobileSeqRepliesAreWrapped() throws Exception {
        server = TestSupport.startServer(60_000);
        // The member view finds its member only by the token put in the authToken header.
        assertTrue(ask("kim", ControlCommand::requestMemberView, "{}").contains("\"memberId\":\"kim\""));

        // The body, written as a JSON string by Retrofit, reaches the server as a JSON object.
        ask(null, ControlCommand::requestWeightInsert, "{recordCode:'W1',list:[{MobileSeq:7,weight:'70'}]}");
        // stored lists the bodies the server received on a path in arrival order; this insert is
        // the first on the weight path in this test.
        JsonObject stored = server.stored("/api/v1/weight").get(0);
        assertEquals("W1", stored.get("recordCode").getAsString());
        assertEquals("70", stored.getAsJsonArray("list").get(0).getAsJsonObject().get("weight").getAsString());

        // A reply holding MobileSeq is wrapped in data (the generic request hands the reply on as is).
        RecordingListener listener = new RecordingListener();
        // The last argument, "5", is echoed at the start of the success callback, which is why the
        // expected text begins "success 5".
        new ControlCommand(context, listener).requestNtypeDefault("get", "/api/v1/weight", "11-1", "N", new JSONObject(), "5");
        waitUntil(() -> !listener.calls.isEmpty());
        // The weight listing now holds the row sent with MobileSeq 7, so its reply arrives as
        // {"data":{"status":"200",...}}; the callback text is also the failure message.
        assertTrue(listener.calls.get(0), listener.calls.get(0).startsWith("success 5 {\"data\":{\"status\":\"200\""));
    }

    @Test
    public void bodyTextWithQuoteAndSlashIsKeptAsWritten() throws Exception {
        server = TestSupport.startServer(60_000);
        // In Java this text holds backslash-quote pairs; org.json turns each into a plain quote,
        // and the reply must escape it back to backslash-quote while leaving the slash bare, so
        // one string matches both directions.
        String memo = "after \\\"lunch\\\" since 12/30";
        ask("kim", ControlCommand::requestWeightInsert, "{recordCode:'W1',list:[{weight:'70',memo:'" + memo + "'}]}");
        String read = ask(null, ControlCommand::requestWeightList, "{}");
        assertTrue(read, read.contains("\"memo\":\"" + memo + "\""));
    }

    @Test
    public void parameterSegmentWithoutEqualsIsSkipped() {
        server = TestSupport.startServer(60_000);
        // "a=1" gives a:"1", "flag" has no '=' and is dropped, and "b=" keeps its key with a null
        // value.
        assertEquals("{\"a\":\"1\",\"b\":null}", HttpBaseService.getJsonStringParameter("a=1&flag&b="));
    }

    @Test
    public void aFailedRequestGivesTheRequestPermitBack() throws Exception {
        server = TestSupport.startServer(60_000);
        // With the server already down this request fails, which is the case that must hand the
        // permit back.
        server.stop();
        ask(null, ControlCommand::requestMemberView, "{}");

        // The next requests go out at once: each answer comes well inside the 30 s wait for the permit.
        server = TestSupport.startServer(60_000);
        // This call makes three requests in a row (join, login, view), each of which needs the
        // permit first.
        assertTrue(ask("kim", ControlCommand::requestMemberView, "{}").contains("\"memberId\":\"kim\""));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        // Tokens from this server expire after 800 ms, so the one-second sleep below leaves the
        // saved token expired.
        server = TestSupport.startServer(800);
        assertTrue(ask("kim", ControlCommand::requestMemberView, "{}").startsWith("success"));
        String token = spc.getPreferences("SPC_MEMBER_AUTHTOKEN");
        Thread.sleep(1000);

        // No new login here: the member comes back only if the expired token was refreshed and the
        // request sent again.
        assertTrue(ask(null, ControlCommand::requestMemberView, "{}").contains("\"memberId\":\"kim\""));
        assertFalse(spc.getPreferences("SPC_MEMBER_AUTHTOKEN").isEmpty());
        assertNotEquals(token, spc.getPreferences("SPC_MEMBER_AUTHTOKEN"));
    }

    @Test
    public void unknownTokenClearsTheLoginAndSendsTheUnauthorizedEvent() throws Exception {
        // A fresh process: no screen left listening by an earlier test in this JVM
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        server = TestSupport.startServer(60_000);
        // A token the server never issued, so it is rejected outright rather than refreshed.
        spc.savePreferences("SPC_MEMBER_AUTHTOKEN", "never-issued");
        spc.savePreferences("SPC_MEMBER_ID", "kim");
        spc.savePreferences("SPC_MEMBER_PASSWORD", "pw1");
        // Set to true so that the false read at the end, with true as default, proves the flag was
        // written back as false.
        spc.savePreferences("SPC_MEMBER_AUTOLOGIN", true);
        List<CommonEvent> events = new ArrayList<>();
        LocalEventBus.Listener busListener = events::add;
        LocalEventBus.getInstance(context).register(busListener);
        try {
            assertNull(ask(null, ControlCommand::requestMemberView, "{}"));
            // The event can arrive after the listener has its answer, so the test waits for it.
            waitUntil(() -> !events.isEmpty());
        } finally {
            // Unregistered even on failure so this listener does not keep receiving events in
            // later tests that share the bus.
            LocalEventBus.getInstance(context).unregister(busListener);
        }
        assertEquals("EVENT_UNAUTHORIZED", events.get(0).getData());
        assertEquals("Unauthorized", events.get(0).getPayload().get("message"));
        for (String key : new String[] {"SPC_MEMBER_AUTHTOKEN", "SPC_MEMBER_ID", "SPC_MEMBER_PASSWORD"}) {
            // Each key is read back as an empty string, not its old value.
            assertEquals("", spc.getPreferences(key));
        }
        assertFalse(spc.getPreferences("SPC_MEMBER_AUTOLOGIN", true));
    }
}
