package com.beltevio.android.csmsrenewal.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.beltevio.android.csmsrenewal.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageClickReceiverTest {

    @Test
    public void tappedPushOpensTheLauncherWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, FirebaseMessageClickReceiver.class)
                .putExtra("ispush", true).putExtra("menucode", "4520").putExtra("pushpk", "77");
        new FirebaseMessageClickReceiver().onReceive(app, push);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(true, opened.getBooleanExtra("ispush", false));
        assertEquals("4520", opened.getStringExtra("menucode"));
        assertEquals("77", opened.getStringExtra("pushpk"));
    }
}
