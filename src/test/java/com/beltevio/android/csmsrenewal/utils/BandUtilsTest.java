/*
 * Drives the shared BandUtils instance through one connection cycle and checks the order of the
 * callbacks its listener receives. The listener is a Recorder, a context that also implements
 * BandBaseListener, and it logs events as short strings. Connecting depends on a band address
 * stored in SharedPreferencesControl under the member nickname followed by
 * DataShareUtils.SPC_BAND_ADDRESS. After each step that may post work, the main looper is idled so
 * the posted callbacks run before the assertions.
 */
package com.beltevio.android.csmsrenewal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.listener.BandBaseListener;
import com.bravefen.device.dofit.data.ActivityInformation;
import com.bravefen.device.dofit.data.DCSResult;
import com.bravefen.device.dofit.data.DeviceInformation;
import com.bravefen.device.dofit.data.DeviceStatus;
import com.bravefen.device.dofit.data.ExerciseInfomation;
import com.bravefen.device.dofit.data.StressHistory;
import com.bravefen.device.dofit.data.StressInfomation;
import com.bravefen.device.dofit.data.UserData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BandUtilsTest {

    /** A context that is the band listener, as an activity would be. */
    static class Recorder extends ContextWrapper implements BandBaseListener {
        /**
         * Holds events in the order the callbacks arrive; the last assertion compares the whole
         * list, order included.
         */
        final List<String> events = new ArrayList<>();

        Recorder(Application app) { super(app); }

        public void onBandConnected() { events.add("connected"); }
        public void onBandDisconnected() { events.add("disconnected"); }
        public void onBandDiscoveredService() { events.add("service"); }
        public void onBandNoServiceFound() { events.add("no service"); }
        public void onBandReceivedBatteryLevel(int level) { events.add("battery " + level); }
        public void onBandResponseDeviceControl(DCSResult dcsResult) { }
        public void onBandReceivedActivityInformation(ActivityInformation activityInformation) { }
        public void onBandReceivedExerciseInformation(ExerciseInfomation exerciseInformation) { }
        public void onBandReceivedUserHeartRateInformation(UserData userData) { }
        public void onBandReceivedStressHistory(StressHistory stressHistory) { }
        public void onBandReceivedStressInformation(StressInfomation stressInformation) { }
        public void onBandReceivedDeviceStatus(DeviceStatus deviceStatus) { }
        public void onBandReceivedHeartRate(int heartRate) { events.add("heart rate " + heartRate); }
        public void onBandReceivedDeviceInformation(DeviceInformation deviceInformation) { }
    }

    @Test
    public void savedBandConnectsReportsAndDrops() {
        Application app = RuntimeEnvironment.getApplication();
        Recorder recorder = new Recorder(app);
        BandUtils band = BandUtils.shared();
        // The band may be left connected by an earlier test in this JVM.
        band.disconnect();
        // Runs whatever the disconnect posted before init hands the recorder in, so those events
        // cannot enter recorder.events.
        shadowOf(Looper.getMainLooper()).idle();
        band.init(app, recorder);
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        // The nickname is the prefix of the band-address key. With "kim", getMemberBandAddress
        // reads the key "kim" + SPC_BAND_ADDRESS, which is written further down.
        prefs.savePreferences("SPC_MEMBER_NICKNAME", "kim");

        // No saved address: nothing connects.
        assertEquals("", band.getMemberBandAddress());
        // Connecting to the empty address must neither connect nor call the listener.
        band.connect(band.getMemberBandAddress());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(band.isBandConnection());
        assertTrue(recorder.events.isEmpty());

        // Stores the address under the key built from the nickname, so the next
        // getMemberBandAddress returns it.
        prefs.savePreferences("kim" + DataShareUtils.SPC_BAND_ADDRESS, "11:22:33:44:55:66");
        band.connect(band.getMemberBandAddress());
        shadowOf(Looper.getMainLooper()).idle();
        // This connect produces the "connected" and "service" events at the head of the expected
        // list.
        assertTrue(band.isBandConnection());

        // The band reports through its DFClient, then the link drops.
        band.onReceivedBatteryLevel(80);
        band.onReceivedHeartRate(72);
        band.disconnect();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(band.isBandConnection());
        // Five events in this exact order: the connect with an empty address added none, and the
        // disconnect comes last.
        assertEquals(Arrays.asList("connected", "service", "battery 80", "heart rate 72", "disconnected"), recorder.events);
    }
}
