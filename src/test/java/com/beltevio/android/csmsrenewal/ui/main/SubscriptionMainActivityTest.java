/*
 * Robolectric tests for SubscriptionMainActivity against a local ApiServer started for each test
 * and the billing client's static testPurchases list. store posts JSON to a server path so the
 * screen finds it later, and server.stored reads back what a path received. login creates and
 * signs in member "kim" through ControlCommand. open builds the screen and waits until the
 * asynchronous billing query has labelled the register button. request calls the page's "Android"
 * bridge, and answering starts a JDK HttpServer that always returns one status and body. The tests
 * cover the promotion display, web-page navigation, exit on back, purchases, withdrawal and bridge
 * requests. tearDown clears the static state that would otherwise carry over.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import static com.beltevio.android.csmsrenewal.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.TestSupport.RecordingListener;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import apiserver.ApiServer;

/**
 * J2-J5 through the subscription screen, with the API server stand-in and the unpaid billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionMainActivityTest {

    /**
     * The path the screen reads its promotion from; tests seed it with store before opening the
     * screen.
     */
    private static final String PROMOTION = "/api/v1/notice/event/subscription";
    /**
     * A title with empty contents and banner URL, so the screen shows the title and gift box
     * rather than a banner.
     */
    private static final String TITLE_ONLY = "{\"noticeTitle\":\"Spring offer\",\"noticeContents\":\"\",\"bannerImgUrl\":\"\"}";
    // A 1x1 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private ApiServer server;

    @Before
    public void setUp() {
        // A fresh server for each test, so what one test stored is not seen by the next.
        server = TestSupport.startServer(60_000);
    }

    @After
    public void tearDown() {
        server.stop();
        // testPurchases and HAS_VALID_AUTH_TOKEN are static; they are reset so a purchase or login
        // from one test does not affect the next.
        BillingClient.testPurchases.clear();
        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
    }

    private static SharedPreferencesControl prefs() {
        return SharedPreferencesControl.shared();
    }

    /**
     * Posts the JSON body and closes the response; the tests rely on the server keeping what was
     * posted to a path.
     */
    private void store(String path, String json) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    /** Joins (2-1) and logs in (1-1) member "kim" through the app's own requests. */
    private void login() throws Exception {
        // The same id and password are used for the join and the login, and the withdraw test
        // later sends "pw1" again.
        JSONObject member = new JSONObject().put("memberId", "kim").put("memberPw", "pw1");
        RecordingListener join = new RecordingListener();
        new ControlCommand(RuntimeEnvironment.getApplication(), join).requestMemberJoin("N", "2-1", "", member);
        // The join must have its answer before the login starts, or the member might not exist
        // yet.
        join.awaitAnswer();
        RecordingListener login = new RecordingListener();
        new ControlCommand(RuntimeEnvironment.getApplication(), login).requestAuthLogin("N", "1-1", "", member);
        assertTrue(login.awaitAnswer().startsWith("success"));
    }

    /** Opens the screen and waits for the billing set-up and purchase query to label the register button. */
    private SubscriptionMainActivity open() {
        SubscriptionMainActivity activity = Robolectric.buildActivity(SubscriptionMainActivity.class).setup().get();
        Button register = activity.findViewById(R.id.btn_subscription_register);
        // The label is set only after the asynchronous billing set-up and purchase query, so an
        // empty text means the screen is not ready.
        waitUntil(() -> register.getText().length() > 0);
        return activity;
    }

    private static AdvancedWebView web(SubscriptionMainActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** What the app last evaluated in the page ("" for nothing yet). */
    private static String page(SubscriptionMainActivity activity) {
        // Before any evaluateJavascript this is null; mapping it to "" lets callers use contains
        // and startsWith without a null check.
        String js = shadowOf(web(activity)).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** A request as the page sends it through the "Android" JavaScript interface. */
    private static boolean request(SubscriptionMainActivity activity, String json) {
        Object bridge = shadowOf(web(activity)).getJavascriptInterface("Android");
        // Returns the bridge's own result, which is false when it refuses a request, such as a
        // repeat within the interval or while offline.
        return ReflectionHelpers.callInstanceMethod(bridge, "request", ClassParameter.from(String.class, json));
    }

    /** A server on 127.0.0.1 that answers every request with the code and the image, or no body when it is empty. */
    private static HttpServer answering(int code, byte[] image) throws IOException {
        // Port 0 picks a free port, read back through getAddress; binding to loopback keeps the
        // server local.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // A length of -1 tells HttpExchange there is no body, so the 404 and 500 servers send
            // only headers; writing an empty array then adds nothing.
            exchange.sendResponseHeaders(code, image.length == 0 ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        return server;
    }

    private static String popup() {
        // Reads the message of the most recent alert dialog; tests call it once the dialog should
        // be shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // J2

    @Test
    public void opensWithPriceLabelAndPromotionTitle() throws Exception {
        // Seeded before open so the screen's first promotion fetch already finds the title.
        store(PROMOTION, TITLE_ONLY);
        SubscriptionMainActivity activity = open();
        TextView title = activity.findViewById(R.id.text_promotion_title);
        // The promotion arrives asynchronously, so the title is awaited before the checks.
        waitUntil(() -> title.getVisibility() == View.VISIBLE);

        // Without a valid purchase, the register button shows the price label.
        assertEquals(activity.getString(R.string.text_subscription_price),
                ((Button) activity.findViewById(R.id.btn_subscription_register)).getText().toString());
        assertEquals("Spring offer", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_promotion_giftbox).getVisibility());
    }

    @Test
    public void promotionBannerBecomesBackground() throws Exception {
        HttpServer images = answering(200, PNG);
        try {
            // The screen loads APIHOST + bannerImgUrl: the "@" turns APIHOST into the user part of the address.
            store(PROMOTION, "{\"noticeTitle\":\"Spring offer\",\"noticeContents\":\"\",\"bannerImgUrl\":\"@127.0.0.1:"
                    + images.getAddress().getPort() + "/banner.png\"}");
            SubscriptionMainActivity activity = open();
            LinearLayout group = activity.findViewById(R.id.btn_promotion_group);
            // Waits for Glide to deliver the decoded image as the group's background.
            waitUntil(() -> group.getBackground() instanceof BitmapDrawable);

            // A width of 1 shows that the served 1x1 image, not a resource, became the background.
            assertEquals(1, ((BitmapDrawable) group.getBackground()).getBitmap().getWidth());
            // Once the banner is shown, the title and gift box are hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.text_promotion_title).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_promotion_giftbox).getVisibility());
        } finally {
            images.stop(0);
            // Resets the Glide singleton, so the next test can set it up again with its own
            // listener.
            Glide.tearDown();
        }
    }

    @Test
    public void failedBannerKeepsErrorDrawableWithoutThrowing() throws Exception {
        HttpServer images = answering(404, new byte[0]);
        // A one-element array, so the anonymous listener can set the flag that the waiting lambda
        // reads.
        boolean[] failed = {false};
        // Set up before the screen opens, so the banner request uses this listener; returning
        // false leaves the failure handling to Glide.
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                failed[0] = true;
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }));
        try {
            store(PROMOTION, "{\"noticeTitle\":\"Spring offer\",\"noticeContents\":\"\",\"bannerImgUrl\":\"@127.0.0.1:"
                    + images.getAddress().getPort() + "/banner.png\"}");
            SubscriptionMainActivity activity = open();
            // Glide loads its error drawable on the main looper right after the listener hears of the failure.
            waitUntil(() -> failed[0]);

            LinearLayout group = activity.findViewById(R.id.btn_promotion_group);
            // After the 404, the background is still the resource drawable, not a bitmap.
            assertEquals(R.drawable.btn_promotion_back, shadowOf(group.getBackground()).getCreatedFromResId());
        } finally {
            images.stop(0);
            Glide.tearDown();
        }
    }

    @Test
    public void noPromotionShowsNoneImage() {
        // Nothing is stored under the promotion path, so the screen falls back to its none image.
        SubscriptionMainActivity activity = open();
        ImageView image = activity.findViewById(R.id.iv_promotion_giftbox);
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.img_none_promotion, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    // J3

    @Test
    public void buttonsLoadTheirPagesAndBackReturnsToLanding() throws Exception {
        store(PROMOTION, TITLE_ONLY);
        SubscriptionMainActivity activity = open();
        waitUntil(() -> activity.findViewById(R.id.text_promotion_title).getVisibility() == View.VISIBLE);
        AdvancedWebView web = web(activity);
        View landing = activity.findViewById(R.id.subscriptionGroup);
        // Parallel arrays: clicking buttons[i] must load pages[i].html under HOST.
        int[] buttons = {R.id.btn_subscription_details, R.id.btn_promotion_group, R.id.btn_service_terms_title, R.id.btn_member_exit};
        String[] pages = {"subscribe-detail", "promotion", "subscribe-join", "subscribe-withdraw"};

        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(BaseConstants.HOST + "/html/" + pages[i] + ".html", url);
            // The shadow WebView does not finish loading by itself, so the test calls
            // onPageFinished and runs the work it posts.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, landing.getVisibility());
            // Index 1 is the promotion button; that page must receive the promotion answer
            // containing the stored title.
            if (i == 1) {
                // The promotion page gets the 14-7 answer.
                assertTrue(page(activity).startsWith("call(") && page(activity).contains("Spring offer"));
            }

            // Back while a page is shown hides the web view and shows the landing group, so the
            // loop starts each button from the landing state.
            activity.onBackPressed();
            assertEquals(View.GONE, web.getVisibility());
            assertEquals(View.VISIBLE, landing.getVisibility());
        }

        // The check button opens the store's subscriptions page through an ACTION_VIEW intent
        // limited to the Play Store package.
        activity.findViewById(R.id.btn_subscription_check).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/account/subscriptions", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // A phone link (no host) reaching the page client, as in a new window's view, goes out too.
        WebViewClient client = ReflectionHelpers.getField(activity, "webViewClient");
        // Returning true means the client handled the link itself, by starting an activity with
        // it.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
        assertEquals("tel:0212345678", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @SuppressWarnings("removal")
    public void backOnLandingWarnsOnceThenLeaves() {
        SubscriptionMainActivity activity = open();
        // The first back only warns with a toast; the activity keeps running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.text_common_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press ends the app with System.exit(0); the test stops it there.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Reached only if onBackPressed returned without trying to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity was asked to finish before the exit was attempted.
        assertTrue(activity.isFinishing());
    }

    // J4

    @Test
    public void registerWhileUnpaidShowsCancelPopup() {
        SubscriptionMainActivity activity = open();
        // testPurchases is empty, so billing reports that the user cancelled, and the screen shows
        // the matching popup.
        activity.findViewById(R.id.btn_subscription_register).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.text_subscription_billing_user_cancel), popup());
    }

    @Test
    public void paidPurchaseIsRefusedBySignatureCheck() throws Exception {
        login();
        // A purchase for the first subscription SKU whose signature string fails the app's check.
        BillingClient.testPurchases.add(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.beltevio.android.csmsrenewal\","
                + "\"productId\":\"" + BillingConstants.SUBSCRIPTIONS_SKUS[0] + "\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", "c2lnbmVk"));
        SubscriptionMainActivity activity = open();
        // The stored purchase was refused too: no restore label.
        assertEquals(activity.getString(R.string.text_subscription_price),
                ((Button) activity.findViewById(R.id.btn_subscription_register)).getText().toString());

        activity.findViewById(R.id.btn_subscription_register).performClick();
        // Several idle passes let chained posts run; waitUntil cannot be used, since the test
        // expects nothing to happen.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }

        // The refused purchase leaves no trace: no popup, no saved token, no new activity and
        // nothing posted to the subscription path.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", prefs().getPreferences(DataShareUtils.getSpcMemberUniqueKey(BillingConstants.SPC_GOOGLE_PURCHASED_TOKEN)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.stored("/api/v1/subscription").isEmpty());
    }

    // J5

    @Test
    public void withdrawRequestDropsMemberAndClearsLocalInfo() throws Exception {
        login();
        // Local data the withdrawal must clear: the nickname, the band address keyed by the
        // nickname, the checker address, and the subscription state keyed by "kim_".
        prefs().savePreferences("SPC_MEMBER_NICKNAME", "kimmy");
        prefs().savePreferences("kimmy" + DataShareUtils.SPC_BAND_ADDRESS, "AA:BB:CC:DD:EE:FF");
        prefs().savePreferences("SPC_CHECKER_ADDRESS", "11:22:33:44:55:66");
        prefs().savePreferences("kim_" + BillingConstants.SPC_SUBSCRIPTION_SERVICE_STATE, "Y");
        SubscriptionMainActivity activity = open();

        // The withdraw request carries the password used in login.
        assertTrue(request(activity, "{\"type\":\"N\",\"code\":\"2-11\",\"params\":{\"memberPw\":\"pw1\"},\"return\":\"true\",\"desc\":\" \"}"));
        // The page reply echoes the request code, which shows the withdrawal has finished.
        waitUntil(() -> page(activity).contains("\"code\":\"2-11\""));

        // The member that the join created is gone from the server.
        assertTrue(server.stored("/api/v1/member").isEmpty());
        assertEquals("", prefs().getPreferences("SPC_MEMBER_NICKNAME"));
        assertEquals("", prefs().getPreferences("kimmy" + DataShareUtils.SPC_BAND_ADDRESS));
        assertEquals("", prefs().getPreferences("SPC_CHECKER_ADDRESS"));
        assertFalse(DataShareUtils.HAS_VALID_AUTH_TOKEN);
        assertEquals("", prefs().getPreferences("kim_" + BillingConstants.SPC_SUBSCRIPTION_SERVICE_STATE));
    }

    @Test
    public void subscriptionStatusRepliesWithPlayStoreUrlAndInfoPopup() throws Exception {
        // Seeds the status that the 70-1 request reads.
        store("/api/v1/subscription", "{\"serviceUseYn\":\"Y\",\"memberSubscriptionStateCd\":\"ACTIVE\",\"infoComment\":\"Renews on May 1\"}");
        SubscriptionMainActivity activity = open();

        request(activity, "{\"type\":\"N\",\"code\":\"70-1\",\"params\":{},\"return\":\"true\",\"desc\":\" \"}");
        waitUntil(() -> page(activity).contains("playStoreUrl"));

        // Strips the call( ... ); wrapper to get the JSON, so call({"a":1}); becomes {"a":1}.
        JSONObject reply = new JSONObject(page(activity).replaceAll("^call\\((.*)\\);$", "$1"));
        assertEquals("http://play.google.com/store/account/subscriptions", reply.getJSONObject("params").getString("playStoreUrl"));
        assertEquals("ACTIVE", reply.getJSONObject("params").getString("memberSubscriptionStateCd"));
        // The popup shows infoComment followed by the request code in parentheses.
        assertEquals("Renews on May 1(70-1)", popup());
    }

    @Test
    public void requestWithRequestIdGoesThroughDefaultRequest() throws Exception {
        SubscriptionMainActivity activity = open();

        // A request with requestId, method and path is sent as given to that path; this one posts
        // menuCd to the menu log.
        String menuLog = "{\"type\":\"N\",\"code\":\"90-1\",\"params\":{\"menuCd\":\"SUBS\"},\"return\":\"true\",\"desc\":\" \","
                + "\"requestId\":\"4711\",\"method\":\"post\",\"path\":\"/api/v1/menu/log\"}";
        request(activity, menuLog);
        // The same request again within the interval is dropped
        assertFalse(request(activity, menuLog));
        waitUntil(() -> page(activity).contains("4711"));
        assertEquals(1, server.stored("/api/v1/menu/log").size());

        JSONObject reply = new JSONObject(page(activity).replaceAll("^call\\((.*)\\);$", "$1"));
        // The id is sent as the string "4711" and comes back as a number.
        assertEquals(4711, reply.getLong("requestId"));
        assertEquals("90-1", reply.getString("code"));
        assertEquals("SUBS", server.stored("/api/v1/menu/log").get(0).get("menuCd").getAsString());
    }

    @Test
    public void genericRequestAnswered500ShowsItsPopup() throws Exception {
        SubscriptionMainActivity activity = open();
        HttpServer failing = answering(500, new byte[0]);
        try {
            // Points the app's API host at the server that always answers 500, so the request
            // fails there.
            BaseConstants.APIHOST = "http://127.0.0.1:" + failing.getAddress().getPort();
            request(activity, "{\"type\":\"N\",\"code\":\"90-1\",\"params\":{},\"return\":\"true\",\"desc\":\" \","
                    + "\"requestId\":\"4712\",\"method\":\"post\",\"path\":\"/api/v1/menu/log\"}");
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(activity.getString(R.string.text_error_service_error_500), popup());
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void loginNavigationEndsScreenWithResult93() {
        SubscriptionMainActivity activity = open();
        // C700 with target "login" ends the screen with result code 93.
        request(activity, "{\"type\":\"S\",\"code\":\"C700\",\"params\":{\"target\":\"login\"},\"return\":\"false\",\"desc\":\" \"}");
        assertEquals(93, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraRequestStartsQrReaderOnlyWithPermission() {
        SubscriptionMainActivity activity = open();
        // The requestId is filled in per call, so each request has its own id and the started
        // reader can be told apart.
        String c094 = "{\"type\":\"S\",\"code\":\"C094\",\"params\":{},\"return\":\"true\",\"desc\":\" \",\"requestId\":\"%s\"}";

        // Without camera permission, a popup asks for it and no reader starts.
        request(activity, String.format(c094, "31"));
        assertEquals(activity.getString(R.string.text_qr_common_permission_camera), popup());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same request starts QrCodeReaderActivity with the
        // request's id as RequestId.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        request(activity, String.format(c094, "32"));
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrCodeReaderActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("32", qr.getStringExtra("RequestId"));
    }

    @Test
    public void qrReaderResultReachesThePageWithItsRequestId() throws Exception {
        SubscriptionMainActivity activity = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        request(activity, "{\"type\":\"S\",\"code\":\"C094\",\"params\":{},\"return\":\"true\",\"desc\":\" \",\"requestId\":\"33\"}");
        Intent qr = shadowOf(activity).getNextStartedActivity();

        // Plays the reader returning a code together with the id it was given, as
        // QrCodeReaderActivity does on success.
        shadowOf(activity).receiveResult(qr, Activity.RESULT_OK, new Intent()
                .putExtra(QrCodeReaderActivity.EXTRA_QR_CODE, "https://qr.example/ticket/42")
                .putExtra(QrCodeReaderActivity.EXTRA_REQUEST_ID, qr.getStringExtra("RequestId")));
        waitUntil(() -> page(activity).contains("C094"));

        JSONObject reply = new JSONObject(page(activity).replaceAll("^call\\((.*)\\);$", "$1"));
        assertEquals("S", reply.getString("type"));
        // The id goes out as the string "33" and comes back to the page as a number.
        assertEquals(33, reply.getLong("requestId"));
        // params holds the scanned text as a plain string, not an object.
        assertEquals("https://qr.example/ticket/42", reply.getString("params"));
    }

    @Test
    public void offlineRequestShowsNetworkPopup() {
        SubscriptionMainActivity activity = open();
        // No active network counts as offline, so the bridge refuses the request and shows the
        // network popup.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);

        assertFalse(request(activity, "{\"type\":\"N\",\"code\":\"70-1\",\"params\":{},\"return\":\"true\",\"desc\":\" \"}"));
        assertEquals(activity.getString(R.string.text_common_network_error), popup());
    }
}
