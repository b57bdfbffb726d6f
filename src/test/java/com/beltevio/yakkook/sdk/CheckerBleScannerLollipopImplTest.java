/*
 * Runs CheckerBleScanner against Robolectric's Bluetooth shadows with three devices in reach: two
 * named YAKOOK and one named BAND. Every callback is recorded through a proxy listener. Time is
 * moved forward on the main looper by whole scan periods to show when a scan stops, when a retry
 * starts and when the connect-fail popup appears. When a device address is saved in MPSPreference,
 * that device goes to the fake scan callback instead of the listener.
 */
package com.beltevio.yakkook.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.beltevio.yakkook.sdk.utils.MPSPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CheckerBleScannerLollipopImplTest {
    private static final String SAVED = "00:11:22:33:44:01";
    private static final String OTHER = "00:11:22:33:44:02";

    /**
     * Callback method names in call order, kept across all scans within one test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Sorted set of reported addresses, so repeated results for one device count only once.
     */
    private final Set<String> found = new TreeSet<>();
    // Records each event's name, and the address of each scan result
    private final CheckerScanCallback listener = (CheckerScanCallback) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{CheckerScanCallback.class}, (proxy, method, args) -> {
                events.add(method.getName());
                if (method.getName().equals("onScanResult"))
                    found.add(((ScanResult) args[1]).getDevice().getAddress());
                return null;
            });
    private CheckerBleScanner scanner;
    private ShadowBluetoothLeScanner leScanner;

    @Before
    public void playDevicesInReach() {
        // Bluetooth is switched on before the LE scanner is taken. The three results are then
        // queued on the scanner's shadow, where later scans in the test find them.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        leScanner = shadowOf(adapter.getBluetoothLeScanner());
        leScanner.addScanResult(result(adapter, SAVED, "YAKOOK-01"));
        leScanner.addScanResult(result(adapter, OTHER, "YAKOOK-02"));
        leScanner.addScanResult(result(adapter, "00:11:22:33:44:03", "BAND-03"));
        // Built with the Builder's defaults. The tests read scanPeriod from the scanner instead of
        // fixing a value here.
        scanner = new CheckerBleScanner.Builder().build();
    }

    private static ScanResult result(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Uses a fixed signal of -60, a zero timestamp and no scan record.
        return new ScanResult(device, null, -60, 0L);
    }

    private void idleFor(long millis) {
        // Moves the main looper clock forward, running any delayed stops and retries that fall due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void singleScanHandsOnYakookDevicesAndStopsAfterThePeriod() {
        // A try count of 0 gives a single scan: both YAKOOK devices are reported at once and
        // BAND-03 is not.
        scanner.startScan(listener, 0);
        assertEquals(Set.of(SAVED, OTHER), found);
        assertEquals(List.of("onScanResult", "onScanResult"), events);

        // One millisecond before the period ends, the scan is still running. The last millisecond
        // stops it, and onFinish follows.
        idleFor(scanner.scanPeriod - 1);
        assertTrue(scanner.mScanning);
        idleFor(1);
        assertFalse(scanner.mScanning);
        assertEquals("onFinish", events.get(2));
        assertTrue(leScanner.getActiveScans().isEmpty());
    }

    @Test
    public void autoConnectHandsTheSavedCheckerToTheFakeCallbackAndPopsUpAfterTheLastTry() {
        MPSPreference.getInstance().init(RuntimeEnvironment.getApplication());
        MPSPreference.getInstance().setDeviceAddress(SAVED);
        List<String> saved = new ArrayList<>();
        scanner.setFakeScanCallback(result -> saved.add(result.getDevice().getAddress()));

        // With 2 tries, the saved checker goes to the fake callback on the first try, while only
        // OTHER reaches the listener.
        scanner.startScan(listener, 2);
        assertEquals(List.of(SAVED), saved);
        assertEquals(Set.of(OTHER), found);

        // After one period, a second try is running and has handed the saved checker over again,
        // with no popup yet.
        idleFor(scanner.scanPeriod);
        assertEquals(List.of(SAVED, SAVED), saved);
        assertEquals(1, leScanner.getActiveScans().size());
        assertFalse(events.contains("onConnectFailWithPopup"));

        // After the second period the tries are used up: the popup comes before onFinish and
        // scanning has stopped. onScanResult appears twice because OTHER was reported on each try.
        idleFor(scanner.scanPeriod);
        assertEquals(List.of("onScanResult", "onScanResult", "onConnectFailWithPopup", "onFinish"), events);
        assertFalse(scanner.mScanning);
    }

    @Test
    public void bluetoothTurnedOffDuringAScanEndsItAtThePeriodWithoutACrash() {
        MPSPreference.getInstance().init(RuntimeEnvironment.getApplication());
        MPSPreference.getInstance().setDeviceAddress(SAVED);
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        // No LE scanning with Bluetooth off
        adapter.setBleScanAlwaysAvailable(false);
        scanner.startScan(listener, 0);
        // Bluetooth goes off after the scan has started. The period still ends the scan with
        // onFinish, and no exception is thrown.
        adapter.setEnabled(false);
        idleFor(scanner.scanPeriod);
        assertFalse(scanner.mScanning);

        adapter.setEnabled(true);
        // The second run, with 2 tries, reports OTHER once. With Bluetooth off, it then ends after
        // one period with the popup instead of retrying.
        scanner.startScan(listener, 2);
        adapter.setEnabled(false);
        idleFor(scanner.scanPeriod);
        assertFalse(scanner.mScanning);
        assertEquals(List.of("onScanResult", "onScanResult", "onFinish", "onScanResult", "onConnectFailWithPopup",
                "onFinish"), events);
    }
}
