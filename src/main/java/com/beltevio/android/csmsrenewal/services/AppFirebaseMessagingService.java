/*
 * Handles incoming push messages that carry a data payload. For each message with a pushPk, it
 * shows a heads-up system notification, posts the same content to LocalEventBus for in-app
 * display, reports receipt to the server on a separate thread and, when the menu code is positive,
 * forwards a matching alert to the connected band. The wakeLock field is shared by acquireWakeLock
 * and releaseWakeLock, which run back to back inside sendNotification.
 */
package com.beltevio.android.csmsrenewal.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.Optional;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.UIApplication;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.events.CommonEvent;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.receiver.FirebaseMessageClickReceiver;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.beltevio.android.csmsrenewal.utils.alarms.Alarm;
import com.bravefen.device.dofit.core.DFManager;
import com.bravefen.device.dofit.enums.ANSCategoryCode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDateTime;
import org.json.JSONObject;

import retrofit2.Response;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    PowerManager.WakeLock wakeLock;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with an empty data map are ignored; everything below reads only the data map.
        if (remoteMessage.getData().size() < 1) return;
        remoteMessage.getFrom();

        MPSLog.d("message data payload: " + remoteMessage.getData());

        try {

            Map<String, String> data = remoteMessage.getData();

            // Only messages carrying pushPk are handled; without it nothing is shown, confirmed or
            // sent to the band. ifPresent runs the block at once, so exceptions from it reach the
            // catch below.
            Optional.ofNullable(data.get("pushPk")).ifPresent(o -> {

                Integer menuCode = 0;
                // A missing or non-numeric menu_code makes parseInt throw, leaving menuCode at 0;
                // for example "4520" gives 4520, while no value gives 0, which still shows the
                // notification but skips the band alert.
                try {
                    menuCode = Integer.parseInt(data.get("menu_code"));
                } catch (Exception e) {
                    MPSLog.d("onMessageReceived : None of menu code");
                }

                String title = data.get("title");
                String message = data.get("message");
                String pushPk = data.get("pushPk");

                sendNotification(title, message, menuCode, pushPk);
                // The notification is posted before receipt is confirmed, and the confirmation
                // runs on its own thread, so a slow or failing server call never delays the
                // notification.
                confirmPushReceive(pushPk);

                if (menuCode > 0){
                    // The int is turned back into text, so 4507 becomes "4507", to match the
                    // string codes compared in alertBandNotification.
                    alertBandNotification(menuCode + "");
                }
            });


        } catch (Exception e) {
            MPSLog.e(e.toString());
        }
    }

    /**
     * Reports receipt of the push to the server as JSON with pushPk, the stored push token and the
     * receive time. execute() waits for the response, so the whole request runs on a new thread
     * and this method returns at once; errors are only logged and never retried.
     */
    private void confirmPushReceive(String pushPk) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    LocalDateTime localDateTime = new LocalDateTime();
                    SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
                    String pushToken = preferencesControl.getPreferences("SPC_MEMBER_PUSHTOKEN");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pushPk", pushPk);
                    jsonObject.put("pushToken", pushToken);
                    // Local time in yyyyMMddHHmmss form, so a push received at 14:05:09 gets a
                    // value ending in 140509.
                    jsonObject.put("receiveDate", localDateTime.toString("yyyyMMddHHmmss"));

                    // The current time in milliseconds serves as the request id passed into the
                    // headers.
                    long requestId = System.currentTimeMillis();

                    Response<?> responseBodyResponse = Http.pushConfirmation(HttpBaseService.TYPE.PUT)
                            .confirmPushReceive(
                                    Http.headers(
                                            getApplicationContext(),
                                            requestId,
                                            true,
                                            Http.getHeader(
                                                    getApplicationContext(),
                                                    BaseConstants.APP_PARTNER_CODE,
                                                    "3802",
                                                    BaseConstants.APP_SERVICE_CODE
                                            )
                                    ),
                                    BaseConstants.APIHOST,
                                    jsonObject.toString()
                            ).execute();

                    // Any status other than 200, including other 2xx codes, counts as a failure
                    // and is only logged.
                    if (responseBodyResponse.code() != 200) {
                        MPSLog.e("[confirmPushReceive] push confirm error : " + String.valueOf(responseBodyResponse.code()));
                    }

                } catch (Exception e) {
                    MPSLog.e("[confirmPushReceive] : " + e.toString());
                }

            }
        }).start();

    }

    /**
     * 푸시 메세지를 받아 Notification 작업을 별도로 실행
     */
    private void sendNotification(String title, String message, Integer menuCode, String pushPk) {

        // The wake lock is taken with ACQUIRE_CAUSES_WAKEUP and released straight away, so its
        // effect is to turn the screen on as the notification arrives; any failure is printed and
        // the notification is still posted.
        try {
            acquireWakeLock(getApplicationContext());
            releaseWakeLock();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Notification Channel 생성
        String channelID = UIApplication.createNotificationChannel();

        // OPEN PENDING
        Intent intent = new Intent(this, FirebaseMessageClickReceiver.class);
        // These extras go to FirebaseMessageClickReceiver when the notification is tapped; the
        // menu code travels as text, so a code that failed to parse arrives as "0".
        intent.putExtra("ispush", true);
        intent.putExtra("pushtype", "normal");
        intent.putExtra("menucode", String.valueOf(menuCode));
        intent.putExtra("pushpk", pushPk);
        intent.putExtra("title", title);
        intent.putExtra("message", message);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The menu code is the request code, and FLAG_ONE_SHOT lets the intent be sent only once.
        // FLAG_UPDATE_CURRENT puts this push's extras into a pending intent already made for the
        // same menu code. Apps targeting Android 12 or later must say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, menuCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        /**
         * Head Up Notification
         */
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelID)
                .setWhen(System.currentTimeMillis())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setSmallIcon(R.mipmap.ic_launcher_noti)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000})
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);


        // 푸시 발송 시마다 별도의 Id를 생성한다. :: 중복 알림 방지
        Date date = new Date();
        // Seconds since the epoch, wrapped at Integer.MAX_VALUE to fit an int; 1700000000123 ms
        // gives 1700000000. Two pushes in the same second get the same id, so the later one
        // replaces the earlier notification.
        int notificationId = (int) ((date.getTime() / 1000L) % Integer.MAX_VALUE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());

        // Head Up Notification
        sendEvent(notificationId, title, message, R.mipmap.ic_launcher_noti, getConsultationIntent(menuCode));

    }

    /**
     * Builds the intent handed over with the in-app event: the same receiver and first three
     * extras as the notification's intent, but without pushpk, title or message.
     */
    private Intent getConsultationIntent(Integer menuCode) {
        Intent intent = new Intent(this, FirebaseMessageClickReceiver.class);
        intent.putExtra("ispush", true);
        intent.putExtra("pushtype", "normal");
        intent.putExtra("menucode", String.valueOf(menuCode));
        return intent;
    }

    /**
     * Packs the notification details into a map under fixed keys and posts it on LocalEventBus
     * tagged EVENT_HEADUP_NOTIFICATION; subscribers must read these exact keys and cast each
     * value, for example icon to Integer and intent to Intent.
     */
    private static void sendEvent(int notiId, String title, String message, int icon, Intent intent) {

        // Head Up Notification
        Map<String, Object> data = new HashMap<>();
        data.put("alarm", new Alarm());
        data.put("notificationId", notiId);
        data.put("title", title);
        data.put("body", message);
        data.put("icon", icon);
        data.put("intent", intent);

        CommonEvent event = new CommonEvent();
        event.setData("EVENT_HEADUP_NOTIFICATION");
        event.setPayload(data);

        LocalEventBus.getInstance(null).send(event);

    }

    /**
     * 푸시의 화면코드에 따라 연결된 밴드에 알림을 전송한다.
     *
     * @param menuCode : 푸시 수신시 표시 될 화면코드
     */
    private void alertBandNotification(String menuCode) {
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        prefs.init(getApplicationContext());

        // 밴드 알림 설정이 꺼져 있으면 전송하지 않음
        if (DataShareUtils.getSpcMemberUniqueBoolValue("SPC_BAND_SECOND_WIND", true) == false) return;

        // 4501 : 전문가 상담
        // 4520 : 복약알림
        // 4507 : 금연알림
        // 4510 : 쪽지,공지사항 알림
        // 4518 : 세닥쪽지 알림

        if ("4501".equals(menuCode)){
            MPSLog.i("전문가 상담이 도착 했습니다.");
            DFManager.getInstance().writeAlertNotification(ANSCategoryCode.MASTER_REPLY, "");
        } else if ("4520".equals(menuCode)){
            MPSLog.d("-----> 복약알림 푸시");
            DFManager.getInstance().writeAlertNotification(ANSCategoryCode.MEDICINE, "");
        } else if ("4507".equals(menuCode)){
            MPSLog.d("-----> 금연알림 푸시");
            DFManager.getInstance().writeAlertNotification(ANSCategoryCode.NO_SMOKE, "");

        } else if ("4510".equals(menuCode)){
            MPSLog.d("-----> 쪽지,공지사항 알림");
            DFManager.getInstance().writeAlertNotification(ANSCategoryCode.NOTE, "");
        } else if ("4518".equals(menuCode)){
            // 4510 and 4518 both send the NOTE category; any other code, such as 4502, matches no
            // branch and sends nothing to the band.
            MPSLog.d("-----> 세닥쪽지 알림");
            DFManager.getInstance().writeAlertNotification(ANSCategoryCode.NOTE, "");
        }
    }


    /**
     * Creates a new lock tagged with the context's class name and stores it in wakeLock, replacing
     * any earlier reference; the lock stays held until releaseWakeLock.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getClass().getName());
        if (wakeLock != null)
            wakeLock.acquire();
    }

    /**
     * Clearing the field after release makes a second call do nothing instead of releasing the
     * same lock twice.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
