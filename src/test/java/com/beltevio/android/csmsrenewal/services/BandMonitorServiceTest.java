/*
 * Checks when BandMonitorService connects the member's saved band: the application starts the
 * service, and a created service connects only if no activity is running, and then only after
 * three seconds. Time is moved with idleFor on Robolectric's main looper, so the delay is measured
 * in simulated time and the test runs at once.
 */
package com.beltevio.android.csmsrenewal.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.BaseActivity;
import com.beltevio.android.csmsrenewal.ui.main.MainActivity;
import com.beltevio.android.csmsrenewal.utils.BandUtils;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BandMonitorServiceTest {

    @Test
    public void savedBandConnectsThreeSecondsAfterStartOnlyWithNoScreenRunning() {
        // A fresh process: no screen left running by an earlier test in this JVM
        ReflectionHelpers.setStaticField(BaseActivity.class, "sRunningActivities", 0);
        Application app = RuntimeEnvironment.getApplication();
        BandUtils band = BandUtils.shared();
        // Drops any connection left by an earlier test, so isBandConnection starts false.
        band.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        prefs.init(app);
        prefs.savePreferences("SPC_MEMBER_AUTOLOGIN", true);
        prefs.savePreferences("SPC_MEMBER_NICKNAME", "choi");
        // Autologin on and an address saved under the nickname's key are what the service reads to
        // find a band to connect.
        prefs.savePreferences("choi" + DataShareUtils.SPC_BAND_ADDRESS, "11:22:33:44:55:88");

        // The app starts the service.
        assertEquals(BandMonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A screen is running: the service leaves the band alone.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(BandMonitorService.class).create();
        // Four seconds is past the three-second delay, so no connection here means the running
        // screen held the service back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(band.isBandConnection());
        // Destroying the screen brings the running count back to zero for the next service.
        screen.pause().stop().destroy();

        Robolectric.buildService(BandMonitorService.class).create();
        // 2900 ms is just short of three seconds, so still not connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(band.isBandConnection());
        // 200 ms more makes 3100 ms, past the delay, so the band is connected now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(band.isBandConnection());

        // The connection is undone so later tests start disconnected.
        band.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
