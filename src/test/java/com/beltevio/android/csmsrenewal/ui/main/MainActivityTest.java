/*
 * Runs MainActivity under Robolectric and talks to it as its web page would: through the
 * WebViewClient callbacks and through the bridge object registered under
 * AdvancedWebView.JAVASCRIPT_INTERFACE_NAME, whose request method takes one JSON string with type,
 * code, params, return and desc. Answers to the page are read as the last JavaScript the
 * ShadowWebView evaluated. Two tests feed the screen from outside instead, a push through
 * AppFirebaseMessagingService and an unauthorized server answer, and check the popup held in
 * mCustomPopup. Tests that reach the server start an ApiServer and stop it at the end; those that
 * rely on bus events first reset the LocalEventBus singleton.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import static com.beltevio.android.csmsrenewal.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.services.AppFirebaseMessagingService;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;
import java.util.function.Supplier;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherLoadsMainPageAndTakesPageRequests() throws Exception {
        // setup runs create, start and resume, so the main page has been loaded by the time it
        // returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView page = shadowOf(activity.mWebView);
        assertEquals(BaseConstants.HOST + "/html/main.html", page.getLastLoadedUrl());

        // Page events reach the screen: the loading dialog shows while the page loads.
        WebViewClient client = page.getWebViewClient();
        // The client callbacks are called by hand; the WebView itself loads nothing here.
        client.onPageStarted(activity.mWebView, page.getLastLoadedUrl(), null);
        // Idling lets main-looper work queued by the callback run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(activity.mWebView, page.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // Pages of other hosts are kept out.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://other.example/x.html"));

        // The page's thermometer request through window.Android.request: Bluetooth is off, so the
        // screen asks to turn it on.
        Object bridge = page.getJavascriptInterface(AdvancedWebView.JAVASCRIPT_INTERFACE_NAME);
        Method request = bridge.getClass().getMethod("request", String.class);
        // setAccessible lets reflection call the method even if the bridge's class is not public
        // to this package.
        request.setAccessible(true);
        // Type S with code C173 is the thermometer request; the method returns true as it accepts
        // the request.
        assertTrue((boolean) request.invoke(bridge, "{\"type\":\"S\",\"code\":\"C173\",\"params\":{},\"return\":\"true\",\"desc\":\"\"}"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
    }

    @Test
    public void pageServerRequestsReachServerAndAnswerPage() throws Exception {
        ApiServer server = TestSupport.startServer(60_000);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowWebView page = shadowOf(activity.mWebView);
            Object bridge = page.getJavascriptInterface(AdvancedWebView.JAVASCRIPT_INTERFACE_NAME);
            Method request = bridge.getClass().getMethod("request", String.class);
            request.setAccessible(true);
            // Fills in code, params and extra fields; the third slot is spliced in before the
            // closing brace, e.g. requestId, method and path for 90-1.
            String n = "{\"type\":\"N\",\"code\":\"%s\",\"params\":%s,\"return\":\"true\",\"desc\":\"d\"%s}";
            // String.valueOf turns a not-yet-evaluated null into "null", so contains can be called
            // from the first poll.
            Supplier<String> reply = () -> String.valueOf(page.getLastEvaluatedJavascript());

            // A weight written (11-2) and read back (11-1)
            assertTrue((boolean) request.invoke(bridge, String.format(n, "11-2", "{\"recordCode\":\"WT\",\"list\":[{\"weight\":\"70.5\"}]}", "")));
            // Only the last evaluated script is visible, so each request waits for the answer
            // naming its own code before the next is sent.
            waitUntil(() -> reply.get().contains("\"code\":\"11-2\""));
            assertTrue((boolean) request.invoke(bridge, String.format(n, "11-1", "{}", "")));
            waitUntil(() -> reply.get().contains("\"code\":\"11-1\""));
            // The weight written by 11-2 comes back in the 11-1 listing.
            assertTrue(reply.get(), reply.get().contains("\"weight\":\"70.5\""));

            // A generic request with a request id
            assertTrue((boolean) request.invoke(bridge, String.format(n, "90-1", "{\"menuCd\":\"MAIN\"}",
                    ",\"requestId\":\"4711\",\"method\":\"post\",\"path\":\"/api/v1/menu/log\"")));
            // The request id sent as the string "4711" comes back in the answer as the number
            // 4711.
            waitUntil(() -> reply.get().contains("\"requestId\":4711"));
            // The generic request reaches the path given in the request, and its params become the
            // stored body.
            assertEquals("MAIN", server.stored("/api/v1/menu/log").get(0).get("menuCd").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushWhileOpenShowsItsPopupWhoseOkOpensTheApp() {
        ApiServer server = TestSupport.startServer(60_000);
        // A fresh process: no screen left listening by an earlier test in this JVM
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The push arrives while the screen is running, so the screen shows it as a popup.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("sender",
                Map.of("pushPk", "77", "title", "Medicine", "message", "Time to take it", "menu_code", "4520")));
        // Idling lets the bus event reach the screen and the popup be built on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = controller.get().mCustomPopup;
        assertEquals("Medicine", shadowOf(popup).getTitle().toString());
        assertEquals("Time to take it", shadowOf(popup).getMessage().toString());

        // Tapping OK closes the popup and opens MainActivity for the push's menu code.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4520", opened.getStringExtra("menucode"));
        // The confirm is sent in the background; waiting for it keeps the server up until it has
        // come in.
        TestSupport.waitUntil(() -> server.stored("/api/v1/push/confirm").size() == 1);
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void unauthorizedAnswerWhileOpenShowsItsMessage() {
        ApiServer server = TestSupport.startServer(60_000);
        // A fresh process: no screen left listening by an earlier test in this JVM
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferencesControl.shared().savePreferences("SPC_MEMBER_ID", "kim");
        // A token the server never issued, so the next request is rejected as unauthorized.
        SharedPreferencesControl.shared().savePreferences("SPC_MEMBER_AUTHTOKEN", "never-issued");

        // Code 2-12 is passed along with the member view request; its answer comes back as
        // unauthorized.
        TestSupport.ask(ControlCommand::requestMemberView, "2-12", "{}");
        // The popup appears only after the rejected answer is handled, so the test waits for it to
        // exist.
        TestSupport.waitUntil(() -> controller.get().mCustomPopup != null);
        // The popup shows the same message the unauthorized event carries.
        assertEquals("Unauthorized", shadowOf(controller.get().mCustomPopup).getMessage().toString());
        controller.pause().stop().destroy();
        server.stop();
    }
}
