/*
 * Exercises the shared CheckerUtils instance on Robolectric's Bluetooth shadows. A single Proxy
 * implements both CheckerScanCallback and CheckerDataCallback and records every callback in events
 * as its method name and first argument. got() filters those records by name. setUp enables the
 * default adapter and requires init to return true, and tearDown calls finish, so each test starts
 * from a finished checker. The clock moves only when idleFor advances the main looper, which lets
 * a test stop just before or just after delayed work such as the reconnect.
 */
package com.beltevio.android.csmsrenewal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.beltevio.yakkook.sdk.CheckerDataCallback;
import com.beltevio.yakkook.sdk.CheckerScanCallback;
import com.beltevio.yakkook.sdk.data.DCSResult;
import com.beltevio.yakkook.sdk.data.DeviceInformation;
import com.beltevio.yakkook.sdk.data.ScheduleReadInformation;
import com.beltevio.yakkook.sdk.data.ScheduleWriteInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CheckerUtilsTest {
    /**
     * The device-information check expects a serial number equal to this address with its colons
     * removed, "001122334401".
     */
    private static final String ADDRESS = "00:11:22:33:44:01";

    // Each event as its name and first argument
    private final List<Object[]> events = new ArrayList<>();
    /**
     * Every intercepted method returns null, so only void callbacks work; a method with a
     * primitive return type would throw on unboxing null. A callback with no arguments is recorded
     * with a null first argument.
     */
    private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{CheckerScanCallback.class, CheckerDataCallback.class}, (proxy, method, args) -> {
                events.add(new Object[]{method.getName(), args == null ? null : args[0]});
                return null;
            });
    private final CheckerUtils checker = CheckerUtils.shared();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesControl.shared().init(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertTrue(checker.init(app, (CheckerScanCallback) listener, (CheckerDataCallback) listener, 0));
    }

    @After
    public void tearDown() {
        checker.finish();
    }

    private List<Object> got(String event) {
        // Returns the first arguments of all events with that name, in arrival order. A callback
        // without arguments still adds a null entry, so size() counts its calls.
        return events.stream().filter(e -> e[0].equals(event)).map(e -> e[1]).collect(Collectors.toList());
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds one entry of a two-entry schedule (totalCount 2), changing only the id and the
     * sequence number; the hour is fixed at 8.
     */
    private static ScheduleWriteInformation schedule(int id, int sequenceNumber) {
        ScheduleWriteInformation info = new ScheduleWriteInformation();
        info.totalCount = 2;
        info.sequenceNumber = sequenceNumber;
        info.scheduleId = id;
        info.scheduleHour = 8;
        return info;
    }

    @Test
    public void screenConnectsRegistersWritesSchedulesSyncsHistoryAndReadsTheChecker() {
        checker.connect(ADDRESS);
        // Moving the clock 500 ms lets connection, service discovery and the address report run.
        idleFor(500);
        assertTrue(checker.isConnected());
        assertEquals(1, got("onConnected").size());
        assertEquals(1, got("onDiscoveredService").size());
        assertEquals(List.of(ADDRESS), got("onReceivedAddress"));

        assertTrue(checker.registerUser(7, "user-1"));
        assertTrue(checker.deleteSchedule());
        ArrayList<ScheduleWriteInformation> list = new ArrayList<>(List.of(schedule(31, 1), schedule(32, 2)));
        checker.startLocalAlarmScheduleSync(list);
        // idleFor(0) runs only the tasks already due, without moving the clock.
        idleFor(0);
        assertTrue(checker.connectVerification());
        // got yields one entry per callback. This therefore expects one onResponseRegisterSchedule
        // per schedule, in the order sent, each carrying a schedule equal to the one written.
        assertEquals(list, got("onResponseRegisterSchedule"));

        assertTrue(checker.startHistorySync());
        idleFor(0);
        List<Object> history = got("onReceivedHistory");
        // Two history records mirror the two schedules written above; the second has id 32 and
        // keeps totalCount 2.
        assertEquals(2, history.size());
        assertEquals(32, ((ScheduleReadInformation) history.get(1)).scheduleId);
        assertEquals(2, ((ScheduleReadInformation) history.get(1)).totalCount);
        assertTrue(checker.completeHistorySync());
        idleFor(0);
        // Only these three commands produce onReceivedControl; writing schedules and starting
        // history sync add no entry.
        assertEquals(List.of("registerUser", "deleteSchedule", "completeSync"), got("onReceivedControl").stream()
                .map(r -> ((DCSResult) r).command).collect(Collectors.toList()));

        assertTrue(checker.readBatteryLevel());
        assertTrue(checker.readDeviceInformation());
        idleFor(0);
        // The shadow device reports a battery level of 100.
        assertEquals(List.of(100), got("onReceivedBatteryLevel"));
        assertEquals("001122334401", ((DeviceInformation) got("onReceivedDeviceInformation").get(0)).getSerialNumber());
    }

    @Test
    public void unexpectedDropReconnectsAfterTenSecondsButNotAfterCancelConnectNorToAnEmptyAddress() {
        checker.connect(ADDRESS);
        idleFor(500);
        // Simulates a link drop that the app did not request, which should start the delayed
        // reconnect.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // At 9 999 ms the reconnect has not run yet. One more millisecond reaches 10 000 ms, and a
        // second onConnected follows.
        idleFor(9999);
        assertFalse(checker.isConnected());
        assertEquals(1, got("onDisconnected").size());
        idleFor(1);
        assertTrue(checker.isConnected());
        assertEquals(2, got("onConnected").size());

        // After cancelConnect, 20 000 ms (twice the reconnect delay) bring one more onDisconnected
        // and no further onConnected.
        checker.cancelConnect();
        idleFor(20000);
        assertFalse(checker.isConnected());
        assertEquals(2, got("onDisconnected").size());
        assertEquals(2, got("onConnected").size());

        // An empty address never connects, even with a second of looper time.
        checker.connect("");
        idleFor(1000);
        assertFalse(checker.isConnected());
    }

    @Test
    public void finishRightAfterConnectNeitherCrashesNorConnects() {
        checker.connect(ADDRESS);
        // finish is called before the looper runs the connect's pending work, and that work must
        // then neither connect nor report onConnected.
        checker.finish();
        idleFor(500);
        assertFalse(checker.isConnected());
        assertTrue(got("onConnected").isEmpty());
    }

    @Test
    public void callbacksCanBeRemovedAfterFinish() {
        checker.finish();
        // Passes as long as removeCallback does not throw on a finished checker; there is no
        // assertion.
        checker.removeCallback(RuntimeEnvironment.getApplication());
    }
}
