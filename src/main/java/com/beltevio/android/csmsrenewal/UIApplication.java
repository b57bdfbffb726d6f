package com.beltevio.android.csmsrenewal;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.beltevio.android.csmsrenewal.services.BandMonitorService;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

/**
 * The app's Application; it keeps the application context for code that has no context of its
 * own (the HTTP client's interceptors), and starts the band monitor with the app.
 */
public class UIApplication extends Application {
    private static final String NOTIFICATION_CHANNEL_ID = "csms_push";
    private static Context sContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        SharedPreferencesControl.shared().init(sContext);

        try {
            startService(new Intent(this, BandMonitorService.class));
        } catch (IllegalStateException e) {
            // A process started in the background (a push) may not start services on Android 8+
            MPSLog.w("BandMonitorService not started: " + e.getMessage());
        }
    }

    public static Context applicationContext() {
        return sContext;
    }

    /**
     * Makes the push channel where the system has channels (Android 8 and later); returns its id.
     */
    public static String createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    sContext.getString(R.string.text_push_channel_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return NOTIFICATION_CHANNEL_ID;
    }
}
