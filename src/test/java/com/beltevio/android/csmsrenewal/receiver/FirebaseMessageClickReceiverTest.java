/*
 * Tests FirebaseMessageClickReceiver as the tap target of push notifications. Calling onReceive
 * directly must start MainActivity with the push extras copied over; a notification really posted
 * by AppFirebaseMessagingService must, when its content intent fires, open the push it belongs to.
 * The second test needs a running ApiServer because each received push is confirmed to
 * /api/v1/push/confirm.
 */
package com.beltevio.android.csmsrenewal.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.services.AppFirebaseMessagingService;
import com.beltevio.android.csmsrenewal.ui.main.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageClickReceiverTest {

    @Test
    public void tappedPushOpensTheLauncherWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver's extras use lowercase keys (ispush, menucode, pushpk), unlike the pushPk
        // and menu_code keys of the message data.
        Intent push = new Intent(app, FirebaseMessageClickReceiver.class)
                .putExtra("ispush", true).putExtra("menucode", "4520").putExtra("pushpk", "77");
        new FirebaseMessageClickReceiver().onReceive(app, push);

        // getNextStartedActivity takes the most recent start off Robolectric's queue, so it can be
        // checked only once.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(true, opened.getBooleanExtra("ispush", false));
        assertEquals("4520", opened.getStringExtra("menucode"));
        assertEquals("77", opened.getStringExtra("pushpk"));
    }

    @Test
    public void tappingTheNewerOfTwoPushesWithOneMenuCodeOpensItsOwnPush() throws Exception {
        // A fresh process: no screen left listening by an earlier test in this JVM
        ReflectionHelpers.setStaticField(LocalEventBus.class, "sInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = TestSupport.startServer(60_000);
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // Both pushes share menu code 4510 and differ only in pushPk and text; PendingIntent
        // matching ignores extras, so the newer notification must still carry 902.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("pushPk", "901", "title", "Notice", "message", "First", "menu_code", "4510")));
        service.onMessageReceived(new RemoteMessage("sender", Map.of("pushPk", "902", "title", "Notice", "message", "Second", "menu_code", "4510")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification newer = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Second".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();

        newer.contentIntent.send();
        // Sending queues the broadcast; idling the main looper lets the receiver run and start the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("902", shadowOf(app).getNextStartedActivity().getStringExtra("pushpk"));
        // Confirms are sent in the background, so the test waits for both before stopping the
        // server.
        TestSupport.waitUntil(() -> server.stored("/api/v1/push/confirm").size() == 2);
        server.stop();
    }
}
