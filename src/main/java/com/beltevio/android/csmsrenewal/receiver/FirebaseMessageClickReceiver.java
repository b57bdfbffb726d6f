/*
 * Turns a tap on a push notification into the launch of MainActivity, passing along every extra
 * the notification's intent carried.
 */
package com.beltevio.android.csmsrenewal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltevio.android.csmsrenewal.ui.main.MainActivity;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

/**
 * A tapped push notification: opens the launcher screen with the push extras.
 */
public class FirebaseMessageClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MPSLog.d("push clicked: " + intent.getExtras());

        Intent mainIntent = new Intent(context, MainActivity.class);
        if (intent.getExtras() != null) {
            mainIntent.putExtras(intent.getExtras());
        }
        // NEW_TASK is needed because a receiver's context has no task. CLEAR_TOP reuses a
        // MainActivity already in the stack and finishes the screens above it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }
}
