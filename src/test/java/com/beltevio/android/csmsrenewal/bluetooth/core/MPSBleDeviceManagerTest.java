/*
 * Drives MPSBleDeviceManager against Robolectric's Bluetooth shadows. The test connects to a fake
 * thermometer and lets the shadow GATT report the connection and a Health Thermometer service. It
 * then feeds in two raw readings and a disconnect. The recorder turns each manager callback into a
 * text event, in call order, and keeps the parsed readings, so the assertions check both the event
 * sequence and the decoded values. The main looper is idled after each step so that posted
 * callbacks run before the assertions.
 */
package com.beltevio.android.csmsrenewal.bluetooth.core;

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

import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureTypes;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureUnits;
import com.beltevio.android.csmsrenewal.bluetooth.vo.TemperatureMeasurementVO;
import com.beltevio.android.csmsrenewal.callbacks.MPSBleDeviceManagerCallbacks;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class MPSBleDeviceManagerTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    /**
     * Events keep their call order, and the indexes used below (6 and 8) depend on that order.
     */
    private final List<String> events = new ArrayList<>();
    private final List<TemperatureMeasurementVO> readings = new ArrayList<>();

    private final MPSBleDeviceManagerCallbacks recorder = new MPSBleDeviceManagerCallbacks() {
        public void onChangedBluetoothState(boolean enable) { events.add("bluetooth " + enable); }
        public void onBluetoothError(int state) { events.add("error " + state); }
        public void onConnect(MPSBluetoothDevice device) { events.add("connect " + device.bluetoothDevice.getAddress()); }
        public void onDisconnect(MPSBluetoothDevice device) { events.add("disconnect " + device.bluetoothDevice.getAddress()); }
        public void onBindService() { events.add("service"); }
        public void onDiscoverCharacteristic(MPSBleCharacteristics c, MPSBluetoothDevice device) { events.add("found " + c); }
        public void onPairingResult(boolean result) { events.add("paired " + result); }
        public void onChangedNotificationState(MPSBleCharacteristics c, boolean enable) { events.add(c + " " + enable); }
        public void onReceivedTemperatureMeasurement(TemperatureMeasurementVO vo) { events.add("stored"); readings.add(vo); }
        public void onReceivedTemperatureRealTimeMeasurement(TemperatureMeasurementVO vo) { events.add("real-time"); readings.add(vo); }
    };

    /**
     * Adds a characteristic of the given kind with a 0x2902 descriptor, the standard Client
     * Characteristic Configuration descriptor that enabling notifications or indications writes
     * to.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, MPSBleCharacteristics kind, int property) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(kind.uuid, property, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(MPSBleDeviceManager.uuid16(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    @Test
    public void thermometerConnectsTurnsOnReadingsAndParsesThem() {
        MPSBleDeviceManager manager = new MPSBleDeviceManager(RuntimeEnvironment.getApplication());
        manager.setMpsBleDeviceManagerCallbacks(recorder);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // connect returns false for a string that is not a Bluetooth address and true for a
        // well-formed one.
        assertFalse(manager.connect(BluetoothDeviceTypes.HEALTH_THERMOMETER, "thermometer"));
        assertTrue(manager.connect(BluetoothDeviceTypes.HEALTH_THERMOMETER, ADDRESS));

        // The thermometer: a Health Thermometer service with its two reading characteristics.
        BluetoothGattService service = new BluetoothGattService(MPSBleDeviceManager.uuid16(0x1809), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The measurement characteristic indicates and the intermediate one notifies, as the
        // Health Thermometer profile defines them.
        BluetoothGattCharacteristic measurement = characteristic(service, MPSBleCharacteristics.TEMPERATURE_MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        BluetoothGattCharacteristic intermediate = characteristic(service, MPSBleCharacteristics.INTERMEDIATE_TEMPERATURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        // The successful connect opened a GATT on the device; the shadow hands it back so the test
        // can act as the remote thermometer.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().get(0);
        ShadowBluetoothGatt thermometer = shadowOf(gatt);
        thermometer.addDiscoverableService(service);
        // Allowing notification on both characteristics lets the manager's enable requests
        // succeed, which the two "true" events below check.
        thermometer.allowCharacteristicNotification(measurement);
        thermometer.allowCharacteristicNotification(intermediate);

        thermometer.notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isConnected());
        // The manager reports, in this order, the connection, the service binding, each found
        // characteristic, and then notifications enabled on both. These are six events, so the
        // readings start at index 6.
        assertEquals(Arrays.asList("connect " + ADDRESS, "service", "found TEMPERATURE_MEASUREMENT", "found INTERMEDIATE_TEMPERATURE",
                "TEMPERATURE_MEASUREMENT true", "INTERMEDIATE_TEMPERATURE true"), events);

        // 36.5 Celsius (365e-1) with time stamp 2024-03-05 07:08:09 and type Ear; then 98.6 Fahrenheit (986e-1).
        thermometer.getGattCallback().onCharacteristicChanged(gatt, measurement,
                new byte[] {0x06, 0x6D, 0x01, 0x00, (byte) 0xFF, (byte) 0xE8, 0x07, 3, 5, 7, 8, 9, 3});
        // A value on the intermediate characteristic arrives as a real-time measurement, while the
        // one on the measurement characteristic arrives as a stored one.
        thermometer.getGattCallback().onCharacteristicChanged(gatt, intermediate,
                new byte[] {0x01, (byte) 0xDA, 0x03, 0x00, (byte) 0xFF});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("stored", "real-time"), events.subList(6, 8));
        TemperatureMeasurementVO celsius = readings.get(0);
        // The zero delta means the parsed float must equal the literal exactly.
        assertEquals(36.5f, celsius.getMeasurementValue(), 0f);
        assertEquals(TemperatureUnits.Celsius, celsius.getTemperatureUnit());
        assertEquals(TemperatureTypes.Ear, celsius.getTemperatureType());
        // Only the year and seconds fields of the parsed date are checked.
        Calendar stamp = Calendar.getInstance();
        stamp.setTime(celsius.getMeasurementDate());
        assertEquals(2024, stamp.get(Calendar.YEAR));
        assertEquals(9, stamp.get(Calendar.SECOND));
        assertEquals(98.6f, readings.get(1).getMeasurementValue(), 0f);
        assertEquals(TemperatureUnits.Fahrenheit, readings.get(1).getTemperatureUnit());

        // The looper is idled so the disconnect callback arrives; it is the ninth event, at index
        // 8.
        manager.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConnected());
        assertEquals("disconnect " + ADDRESS, events.get(8));
    }
}
