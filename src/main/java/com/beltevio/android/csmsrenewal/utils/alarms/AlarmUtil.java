/*
 * Cancels a scheduled alarm by rebuilding its broadcast PendingIntent from the same action,
 * package and request code, which is alarm.id.
 */
package com.beltevio.android.csmsrenewal.utils.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Cancels a local alarm: the broadcast PendingIntent of action ACTION_ALARM whose request code is
 * the alarm's id.
 */
public class AlarmUtil {
    public static final String ACTION_ALARM = "com.beltevio.android.csmsrenewal.ALARM";

    private final Context mContext;

    public AlarmUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void cancelAlarm(Alarm alarm) {
        Intent intent = new Intent(ACTION_ALARM).setPackage(mContext.getPackageName());
        // FLAG_NO_CREATE returns the existing PendingIntent or null and never creates one, so null
        // means nothing is scheduled under that id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarm.id, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself as well means a later FLAG_NO_CREATE lookup with
            // the same id returns null.
            pendingIntent.cancel();
        }
    }
}
