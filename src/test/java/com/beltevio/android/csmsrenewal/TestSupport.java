package com.beltevio.android.csmsrenewal;

import static org.junit.Assert.fail;

import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Dispatcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;

/**
 * Shared by the tests: the API server stand-in, waiting on the main looper, and a listener that
 * records what a request reported.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts a fresh stand-in server on a free port and points the app at it.
     */
    public static ApiServer startServer(long tokenLifetimeMillis) {
        ApiServer server = ApiServer.start(0, tokenLifetimeMillis);
        System.setProperty("csms.apihost", server.url());
        BaseConstants.APIHOST = server.url();
        SharedPreferencesControl.shared().init(RuntimeEnvironment.getApplication());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for 10 s at most.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs one request as a screen does and gives its report ("success|fail desc message"), null
     * when it reported nothing, "dropped" when nothing was sent. Retrofit requests end in onFinish;
     * the N request only reports, from OkHttp's thread.
     */
    public static String ask(Consumer<ControlCommand> request) {
        RecordingListener listener = new RecordingListener();
        request.accept(new ControlCommand(RuntimeEnvironment.getApplication(), listener));
        Dispatcher raw = HttpBaseService.getHttpClient().dispatcher();
        waitUntil(() -> listener.finished || !listener.calls.isEmpty()
                || !listener.started && raw.runningCallsCount() + raw.queuedCallsCount() == 0);
        if (listener.calls.isEmpty()) {
            return listener.started ? null : "dropped";
        }
        return listener.calls.get(listener.calls.size() - 1);
    }

    /** A request method in the form the screens call: (type, code, desc, params). */
    public interface Req {
        void send(ControlCommand command, String type, String code, String desc, JSONObject params);
    }

    /** Sends one "N" request with desc "d", as {@link #ask(Consumer)} does. */
    public static String ask(Req req, String code, String params) {
        return ask(c -> req.send(c, "N", code, "d", json(params)));
    }

    public static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Records each callback as "success <desc> <message>" or "fail <desc> <message>".
     */
    public static class RecordingListener implements CommandListener {
        public final List<String> calls = new ArrayList<>();
        public boolean started;
        public boolean finished;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onSuccess(String type, String code, String desc, String message) {
            calls.add("success " + desc + " " + message);
        }

        @Override
        public void onFail(String type, String code, String desc, String message) {
            calls.add("fail " + desc + " " + message);
        }

        /**
         * Waits for the request's end (onFinish) and gives the one answer it reported, or null.
         */
        public String awaitAnswer() {
            waitUntil(() -> finished);
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
    }
}
