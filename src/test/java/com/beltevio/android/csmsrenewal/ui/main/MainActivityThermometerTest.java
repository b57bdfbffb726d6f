/*
 * Robolectric tests for how MainActivity handles the thermometer. The measure helper sends C173
 * through the page's JavaScript bridge. When the activity opens a GATT link to the stored address,
 * measure plays the thermometer: it registers a service with an indicating stored-measurement
 * characteristic and a notifying real-time one, reports the connection, then pushes one value on
 * each. The first test runs four steps in order on one activity and one API server, and each step
 * relies on the previous one having happened: no stored device, an empty history, the same history
 * again, and two real readings. The second test checks that a forced disconnect stops the
 * reconnect toast from repeating.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.TestSupport;
import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBleCharacteristics;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;
import com.google.gson.JsonArray;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityThermometerTest {
    /**
     * Saved later under the member's temperature key and used to look up the shadow remote device,
     * whose GATT list grows by one for each connection attempt.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";
    /**
     * The measurement request exactly as the page sends it; measure asserts that the bridge
     * accepts it.
     */
    private static final String C173 = "{\"type\":\"S\",\"code\":\"C173\",\"params\":{},\"return\":\"true\",\"desc\":\"\"}";

    /**
     * Places a 16-bit Bluetooth number into the Bluetooth base UUID, so 0x1809 becomes
     * 00001809-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid16(int uuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid));
    }

    /**
     * Builds a characteristic with the UUID the activity looks for and the given property
     * (indicate or notify), gives it a writable 0x2902 descriptor, and adds it to the service.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, MPSBleCharacteristics kind, int property) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(kind.uuid, property, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(uuid16(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    // Temperature values: flags, then an IEEE-11073 FLOAT. 37.2 (372e-1) flagged Fahrenheit, 36.5
    // (365e-1) Celsius, and the thermometer's "no reading" (NaN).
    private static final byte[] F37_2 = {0x01, 0x74, 0x01, 0x00, (byte) 0xFF};
    private static final byte[] C36_5 = {0x00, 0x6D, 0x01, 0x00, (byte) 0xFF};
    private static final byte[] NO_READING = {0x00, (byte) 0xFF, (byte) 0xFF, 0x7F, 0x00};

    /**
     * The page asks for C173; the thermometer, when one connects, gives a real-time then a stored
     * reading. Returns the GATT links made to it so far.
     */
    private static List<BluetoothGatt> measure(MainActivity activity, byte[] realTimeValue, byte[] storedValue) throws Exception {
        // The bridge object's class is not visible here, so its request method is found and called
        // by reflection.
        Object bridge = shadowOf(activity.mWebView).getJavascriptInterface(AdvancedWebView.JAVASCRIPT_INTERFACE_NAME);
        Method request = bridge.getClass().getMethod("request", String.class);
        // setAccessible lets invoke succeed even if the bridge's class is not public.
        request.setAccessible(true);
        assertTrue((boolean) request.invoke(bridge, C173));
        // Runs the work the request posted, such as the connect attempt and the dialogs, before
        // the GATT list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This list holds every link made to this address during the test, so its size counts the
        // measurements that reached a device: 0, then 1, 2 and 3 in the first test.
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        // No link means the activity found no stored thermometer; the caller then checks the popup
        // instead.
        if (gatts.isEmpty()) {
            return gatts;
        }
        // The newest link belongs to this call; earlier entries are left over from earlier
        // measurements.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(uuid16(0x1809), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic stored = characteristic(service, MPSBleCharacteristics.TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        BluetoothGattCharacteristic realTime = characteristic(service, MPSBleCharacteristics.INTERMEDIATE_TEMPERATURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        ShadowBluetoothGatt thermometer = shadowOf(gatt);
        // Discovery will return this service, and both characteristics accept notification setup;
        // without these the activity could not subscribe.
        thermometer.addDiscoverableService(service);
        thermometer.allowCharacteristicNotification(stored);
        thermometer.allowCharacteristicNotification(realTime);
        // Drives the connection callback, and idling lets service discovery and the subscriptions
        // run before the connected state is asserted.
        thermometer.notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mMPSBleDeviceManager.isConnected());

        // The real-time value comes first and the stored one second; the test expects the stored
        // reading to trigger the send.
        thermometer.getGattCallback().onCharacteristicChanged(gatt, realTime, realTimeValue);
        thermometer.getGattCallback().onCharacteristicChanged(gatt, stored, storedValue);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the whole list, not just the newest link, so callers can assert on the running
        // count.
        return gatts;
    }

    @Test
    public void c173ReadsTheThermometerSendsTheHistoryOnceAndReplies() throws Exception {
        ApiServer server = TestSupport.startServer(60_000);
        // With the adapter off, the activity would not try Bluetooth at all.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharedPreferencesControl prefs = SharedPreferencesControl.shared();
        // The nickname is the prefix of the per-member address key saved further down ("lee" +
        // SPC_TEMPERATURE_ADDRESS).
        prefs.savePreferences("SPC_MEMBER_NICKNAME", "lee");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView page = shadowOf(activity.mWebView);

        // No stored thermometer: nothing connects; the loading dialog goes and a popup asks to connect.
        assertTrue(measure(activity, C36_5, C36_5).isEmpty());
        // The first dialog shown is the loading dialog from the request; it must be dismissed
        // again.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertTrue(activity.mCustomPopup != null && activity.mCustomPopup.isShowing());

        // Values marked "no reading" are left out: the empty history is sent and answered. (Readings
        // are stamped with the receive time to the second, so only this history repeats for sure.)
        prefs.savePreferences("lee" + DataShareUtils.SPC_TEMPERATURE_ADDRESS, ADDRESS);
        // One link exists, and after the stored reading the activity has disconnected.
        assertEquals(1, measure(activity, NO_READING, NO_READING).size());
        assertFalse(activity.mMPSBleDeviceManager.isConnected());
        TestSupport.waitUntil(() -> page.getLastEvaluatedJavascript() != null);
        // Prefix of the page reply when the history was sent, with success "Y".
        String sent = "call({\"type\":\"S\", \"code\":\"C173\", \"params\":{\"success\":\"Y\"";
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().startsWith(sent));
        // The server received exactly one history, and because every value was "no reading" it has
        // no entries.
        assertEquals(0, server.stored("/api/v1/temperature").get(0).getAsJsonArray("listTempHistory").size());

        // The same history again is not sent; the page hears "not sent".
        assertEquals(2, measure(activity, NO_READING, NO_READING).size());
        TestSupport.waitUntil(() -> page.getLastEvaluatedJavascript().contains("\"success\":\"N\""));
        assertEquals(1, server.stored("/api/v1/temperature").size());

        // Two readings: the real-time one waits, the stored one sends both in one 28-3.
        assertEquals(3, measure(activity, F37_2, C36_5).size());
        // The reply before this one contained "N", so matching the "Y" prefix proves a new reply
        // arrived.
        TestSupport.waitUntil(() -> page.getLastEvaluatedJavascript().startsWith(sent));
        assertEquals(2, server.stored("/api/v1/temperature").size());
        JsonArray history = server.stored("/api/v1/temperature").get(1).getAsJsonArray("listTempHistory");
        // The record time is the receive time, so it is removed before comparing the entries.
        history.forEach(entry -> entry.getAsJsonObject().remove("recordDateTime"));
        // Real-time first: the Fahrenheit-flagged value is recorded as 37.2 with A802, the Celsius
        // one as 36.5 with A801.
        assertEquals("[{\"recordValue\":\"37.2\",\"recordTypeCode\":\"A802\"},{\"recordValue\":\"36.5\",\"recordTypeCode\":\"A801\"}]", history.toString());

        // The activity is torn down before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aForcedDisconnectStopsTheRepeatingConnectToast() {
        // Marks a thermometer as paired, which the disconnect handling reads.
        SharedPreferencesControl.shared().savePreferences("SPC_TEMPERATURE_PAIRING_PK", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Builds the callbacks directly around a connect runnable, so no Bluetooth set-up is
        // needed.
        ThermometerCallbacks callbacks = new ThermometerCallbacks(new ThermometerConnectRunnable(activity));

        // A paired thermometer drops: the connect request toast repeats while reconnecting.
        callbacks.onDisconnect(null);
        // While a reconnect is pending, the toast runnable stays posted on its handler.
        assertTrue(callbacks.mToastHandler.hasCallbacks(callbacks.mToastRunnable));
        // The session is then ended: the toast stops.
        activity.isForceDisconnect = true;
        callbacks.onDisconnect(null);
        assertFalse(callbacks.mToastHandler.hasCallbacks(callbacks.mToastRunnable));
    }
}
