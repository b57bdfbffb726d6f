/*
 * Drives AppFirebaseMessagingService.onMessageReceived with hand-built RemoteMessage data and
 * checks what each push leads to: a posted notification whose immutable content intent carries the
 * push key, a confirm received by ApiServer on /api/v1/push/confirm, a heads-up event on
 * LocalEventBus, and an alert through DFManager to a connected band while the member's band-alert
 * setting allows it. The first test prepares a member, a saved band address and a live band
 * connection before any push; the second resets the preference and bus singletons and reruns the
 * application's onCreate so the push lands in a process where only the app has started.
 */
package com.beltevio.android.csmsrenewal.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.events.CommonEvent;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.utils.BandUtils;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.bravefen.device.dofit.core.DFManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void pushPostsNotificationConfirmsAndAlertsTheBand() {
        // A fresh process: no screen left listening by an earlier test in this JVM
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = TestSupport.startServer(60_000);
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        prefs.savePreferences("SPC_MEMBER_ID", "park");
        prefs.savePreferences("SPC_MEMBER_NICKNAME", "park");
        // The band address key is built from the nickname, not from the member id.
        prefs.savePreferences("park" + DataShareUtils.SPC_BAND_ADDRESS, "11:22:33:44:55:77");
        BandUtils band = BandUtils.shared();
        band.init(app, app);
        // getMemberBandAddress reads back the address saved just above, and idling the main looper
        // lets the connection finish.
        band.connect(band.getMemberBandAddress());
        shadowOf(Looper.getMainLooper()).idle();
        // Clears alerts left by the connection or by earlier tests, so the list below holds only
        // what these pushes send.
        DFManager.getInstance().getReceivedAlerts().clear();
        List<CommonEvent> events = new ArrayList<>();
        LocalEventBus.Listener listener = events::add;
        LocalEventBus.getInstance(null).register(listener);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();

        // Without pushPk nothing is shown.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("title", "Hello", "message", "Hi")));
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(new RemoteMessage("sender", Map.of("pushPk", "77", "title", "Medicine", "message", "Time to take it", "menu_code", "4520")));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Medicine", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Time to take it", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pushPk of the message reaches the tap intent under the lowercase key pushpk.
        assertEquals("77", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("pushpk"));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // Confirm and event both arrive asynchronously, so the test waits until each is there.
        TestSupport.waitUntil(() -> server.stored("/api/v1/push/confirm").size() == 1 && !events.isEmpty());
        assertEquals("77", server.stored("/api/v1/push/confirm").get(0).get("pushPk").getAsString());
        assertEquals("EVENT_HEADUP_NOTIFICATION", events.get(0).getData());
        assertEquals("Medicine", events.get(0).getPayload().get("title"));
        // Exactly one alert, the one for this menu-4520 push.
        assertEquals(List.of("MEDICINE:"), DFManager.getInstance().getReceivedAlerts());

        // With the band-alert setting off the band gets nothing.
        prefs.savePreferences(DataShareUtils.getSpcMemberUniqueKey("SPC_BAND_SECOND_WIND"), false);
        service.onMessageReceived(new RemoteMessage("sender", Map.of("pushPk", "78", "title", "Medicine", "message", "Again", "menu_code", "4520")));
        // The second confirm marks this push as handled; the alert list still holding one entry
        // shows nothing new reached the band.
        TestSupport.waitUntil(() -> server.stored("/api/v1/push/confirm").size() == 2);
        assertEquals(List.of("MEDICINE:"), DFManager.getInstance().getReceivedAlerts());

        // Undoes the listener, alerts and band connection so later tests in the same JVM start
        // without them.
        LocalEventBus.getInstance(null).unregister(listener);
        DFManager.getInstance().getReceivedAlerts().clear();
        band.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void pushIntoAProcessWhereNoScreenRanIsConfirmed() {
        ApiServer server = TestSupport.startServer(60_000);
        // A fresh process: no preferences or listening screen left by an earlier test; only the app has started
        ReflectionHelpers.setStaticField(SharedPreferencesControl.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        RuntimeEnvironment.getApplication().onCreate();

        // This push has no menu_code, yet the confirm must still go out.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", Map.of("pushPk", "88", "title", "Notice", "message", "New notice")));
        TestSupport.waitUntil(() -> server.stored("/api/v1/push/confirm").size() == 1);
        assertEquals("88", server.stored("/api/v1/push/confirm").get(0).get("pushPk").getAsString());
        server.stop();
    }
}
