/*
 * Drives one GATT link at a time. connect closes any earlier link, and every Android callback is
 * reposted to the main looper, where events from any GATT other than mBluetoothGatt are dropped.
 * Once the link is up, service discovery queues the characteristics found in enum order, and
 * nextOperation sends one read or descriptor write, resuming when its answer arrives. Readings are
 * decoded by parseTemperature, which uses the stored Temperature Type when a reading carries none.
 * A broadcast receiver adds adapter on/off changes and bond results for the current device.
 */
package com.beltevio.android.csmsrenewal.bluetooth.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureTypes;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureUnits;
import com.beltevio.android.csmsrenewal.bluetooth.vo.TemperatureMeasurementVO;
import com.beltevio.android.csmsrenewal.callbacks.MPSBleDeviceManagerCallbacks;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

/**
 * Connects a Bluetooth LE thermometer with the standard Health Thermometer profile (service 0x1809)
 * and reports its events to MPSBleDeviceManagerCallbacks on the main thread.
 *
 * After the link is up the services are discovered, the Temperature Type and Measurement Interval
 * are read, then Temperature Measurement indications and Intermediate Temperature notifications are
 * turned on through their Client Characteristic Configuration descriptors. GATT requests run one at
 * a time.
 */
public class MPSBleDeviceManager {
    private static final String TAG = ">> BLE - MPSBleDeviceManager";

    /**
     * uuid16 expands these 16-bit values into full UUIDs. 0x2902 is the descriptor written to turn
     * notifications or indications on.
     */
    private static final UUID HEALTH_THERMOMETER_SERVICE = uuid16(0x1809);
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = uuid16(0x2902);

    // Flags of a temperature measurement
    private static final int FLAG_FAHRENHEIT = 0x01;
    /**
     * These are bits of a reading's first byte. After the 5 bytes of flags and temperature, a time
     * stamp adds 7 bytes and then a type adds 1 byte, each only when its bit is set.
     */
    private static final int FLAG_TIME_STAMP = 0x02;
    private static final int FLAG_TEMPERATURE_TYPE = 0x04;

    /**
     * The application context is kept, not whatever context the caller passed, so the receiver and
     * GATT do not hold on to a screen.
     */
    private final Context mContext;
    /**
     * GATT callbacks are reposted here, so mOperations, mConnected, mTemperatureType and
     * mBluetoothGatt are changed on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Characteristics still to read or turn on
    private final Queue<BluetoothGattCharacteristic> mOperations = new LinkedList<>();
    /**
     * May be null; every call site checks it, and events arriving while it is null are dropped.
     */
    private MPSBleDeviceManagerCallbacks mCallbacks;
    /**
     * Set by a successful connect and nulled by close(); callbacks carrying any other GATT object
     * are ignored.
     */
    private BluetoothGatt mBluetoothGatt;
    // The device being connected or connected
    private MPSBluetoothDevice mDevice;
    /**
     * True from STATE_CONNECTED until close(). It decides whether disconnect() asks the device to
     * drop the link or just closes it.
     */
    private boolean mConnected = false;
    // From the Temperature Type characteristic, for readings that do not carry their type
    private TemperatureTypes mTemperatureType = TemperatureTypes.Unknown;

    public MPSBleDeviceManager(Context context) {
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registered once per manager, so adapter and bond events arrive even before any connect.
        mContext.registerReceiver(mReceiver, filter);
    }

    static UUID uuid16(int uuid16) {
        // Formats into the Bluetooth base UUID; for example, 0x1809 gives
        // 00001809-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid16));
    }

    public void setMpsBleDeviceManagerCallbacks(MPSBleDeviceManagerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Starts connecting the device at this address, dropping any earlier one. The result comes as
     * onConnect, or onBluetoothError and onDisconnect.
     *
     * @return false when Bluetooth is off or the address is not a Bluetooth address
     */
    public boolean connect(BluetoothDeviceTypes bluetoothDeviceTypes, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress accepts only the upper-case colon-separated form, so an address
        // with lower-case hex is refused here.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            MPSLog.w("MPSBleDeviceManager - connect() refused: " + address);
            return false;
        }
        // Closing first empties the old queue, flag and type, and nulls the GATT, so late events
        // of the old link fail the identity checks.
        close();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        mDevice = new MPSBluetoothDevice(bluetoothDeviceTypes, device);
        MPSLog.d(TAG, "connect() => " + bluetoothDeviceTypes + " " + address);
        // autoConnect false makes a direct attempt. From Android 6.0 on, the LE transport is
        // forced; older releases pick the transport themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        }
        // On a null GATT, false is returned although mDevice has already been replaced.
        return mBluetoothGatt != null;
    }

    /**
     * Drops the link; onDisconnect follows. A connection still being made is cancelled silently.
     */
    public void disconnect() {
        if (mBluetoothGatt == null) return;
        MPSLog.d(TAG, "disconnect() => connected: " + mConnected);
        // When connected, the stack is asked to drop the link, and the later STATE_DISCONNECTED
        // event runs close() and onDisconnect. Otherwise the GATT is closed at once and its events
        // are ignored.
        if (mConnected) {
            mBluetoothGatt.disconnect();
        } else {
            close();
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The connected device, or null when none is connected.
     */
    public MPSBluetoothDevice getConnectedBluetoothDevice() {
        // mDevice survives close(), so the connected flag gates it here.
        return mConnected ? mDevice : null;
    }

    private void close() {
        // mDevice and mCallbacks are kept, so the bond receiver still matches the last device.
        mOperations.clear();
        mConnected = false;
        mTemperatureType = TemperatureTypes.Unknown;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    private void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Events of a GATT closed since are dropped.
        if (gatt != mBluetoothGatt) return;
        MPSLog.d(TAG, "onConnectionStateChange() => status: " + status + ", newState: " + newState);
        // A failed status is reported before the state is handled, so a failed attempt gives
        // onBluetoothError followed by onDisconnect.
        if (status != BluetoothGatt.GATT_SUCCESS && mCallbacks != null) {
            mCallbacks.onBluetoothError(status);
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mConnected = true;
            if (mCallbacks != null) mCallbacks.onConnect(mDevice);
            // onConnect may have called connect or disconnect, which closes this GATT; re-checking
            // stops discovery on a closed link. A refused discovery is reported and the link is
            // dropped.
            if (gatt == mBluetoothGatt && !gatt.discoverServices()) {
                failAndDisconnect(BluetoothGatt.GATT_FAILURE);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            MPSBluetoothDevice device = mDevice;
            // Closed before the callback, which may connect again.
            close();
            if (mCallbacks != null) mCallbacks.onDisconnect(device);
        }
    }

    private void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != mBluetoothGatt) return;
        // A failed discovery and a missing service both end here. The former passes its own status
        // on; the latter reports GATT_FAILURE.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(HEALTH_THERMOMETER_SERVICE) : null;
        if (service == null) {
            MPSLog.w("MPSBleDeviceManager - no Health Thermometer service, status: " + status);
            failAndDisconnect(status == BluetoothGatt.GATT_SUCCESS ? BluetoothGatt.GATT_FAILURE : status);
            return;
        }
        if (mCallbacks != null) mCallbacks.onBindService();
        // Enum order queues Temperature Type and Measurement Interval before the two
        // subscriptions, so readings find mTemperatureType already read. With all four present,
        // the queue is Type, Interval, Measurement, Intermediate. Absent characteristics are
        // skipped without a callback.
        for (MPSBleCharacteristics kind : MPSBleCharacteristics.values()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(kind.uuid);
            if (characteristic == null) continue;
            if (mCallbacks != null) mCallbacks.onDiscoverCharacteristic(kind, mDevice);
            mOperations.add(characteristic);
        }
        nextOperation();
    }

    private void failAndDisconnect(int status) {
        if (mCallbacks != null) mCallbacks.onBluetoothError(status);
        // When connected, onDisconnect follows later; otherwise the GATT is closed silently.
        disconnect();
    }

    /**
     * Starts the next queued GATT request; its answer starts the one after.
     */
    private void nextOperation() {
        // A refused request is skipped and the loop tries the next, so one failure does not stall
        // the rest. After the first accepted request it returns, and that request's answer
        // callback calls this again. It stops if the GATT has been closed.
        while (mBluetoothGatt != null && !mOperations.isEmpty()) {
            BluetoothGattCharacteristic characteristic = mOperations.poll();
            MPSBleCharacteristics kind = MPSBleCharacteristics.from(characteristic.getUuid());
            if (kind == MPSBleCharacteristics.TEMPERATURE_TYPE || kind == MPSBleCharacteristics.MEASUREMENT_INTERVAL) {
                if (mBluetoothGatt.readCharacteristic(characteristic)) return;
                MPSLog.w("MPSBleDeviceManager - read refused: " + kind);
            } else {
                // Temperature Measurement is subscribed by indication and Intermediate Temperature
                // by notification.
                byte[] value = kind == MPSBleCharacteristics.TEMPERATURE_MEASUREMENT
                        ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                // Both steps are needed: setCharacteristicNotification makes Android deliver the
                // changes, and writing the descriptor tells the device to send them.
                if (descriptor != null && mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                    descriptor.setValue(value);
                    if (mBluetoothGatt.writeDescriptor(descriptor)) return;
                }
                MPSLog.w("MPSBleDeviceManager - notification refused: " + kind);
                // A refused read is only logged, but a refused subscription is also reported as
                // GATT_FAILURE.
                if (mCallbacks != null) mCallbacks.onBluetoothError(BluetoothGatt.GATT_FAILURE);
            }
        }
    }

    private void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value, int status) {
        if (gatt != mBluetoothGatt) return;
        // An unknown characteristic gives no callback, but the queue still advances below.
        MPSBleCharacteristics kind = MPSBleCharacteristics.from(descriptor.getCharacteristic().getUuid());
        if (mCallbacks != null && kind != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The copied value decides the reported state: anything other than the disable
                // value counts as on, so an indication value reports true.
                mCallbacks.onChangedNotificationState(kind, !Arrays.equals(value, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
            } else {
                mCallbacks.onBluetoothError(status);
            }
        }
        // The queue advances whether or not the write succeeded.
        nextOperation();
    }

    private void onCharacteristicValue(BluetoothGatt gatt, UUID uuid, byte[] value, int status, boolean isRead) {
        if (gatt != mBluetoothGatt) return;
        MPSBleCharacteristics kind = MPSBleCharacteristics.from(uuid);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            if (mCallbacks != null) mCallbacks.onBluetoothError(status);
        } else if (kind != null && value != null) {
            onValue(kind, value);
        }
        // Only read answers advance the queue. Notifications and indications arrive unasked and
        // are not answers to a queued request.
        if (isRead) nextOperation();
    }

    private void onValue(MPSBleCharacteristics kind, byte[] value) {
        MPSLog.d(TAG, "onValue() => " + kind + " " + Arrays.toString(value));
        switch (kind) {
            case TEMPERATURE_MEASUREMENT:
            case INTERMEDIATE_TEMPERATURE:
                TemperatureMeasurementVO measurement = parseTemperature(value, mTemperatureType);
                if (measurement == null) {
                    MPSLog.w("MPSBleDeviceManager - malformed " + kind);
                } else if (mCallbacks != null) {
                    if (kind == MPSBleCharacteristics.TEMPERATURE_MEASUREMENT) {
                        mCallbacks.onReceivedTemperatureMeasurement(measurement);
                    } else {
                        mCallbacks.onReceivedTemperatureRealTimeMeasurement(measurement);
                    }
                }
                break;
            case TEMPERATURE_TYPE:
                // An empty value leaves the stored type unchanged.
                if (value.length < 1) break;
                // The byte is masked, so values of 128 and above are not negative.
                mTemperatureType = TemperatureTypes.from(value[0] & 0xff);
                if (mCallbacks != null) mCallbacks.onReceivedTemperatureType(mTemperatureType);
                break;
            case MEASUREMENT_INTERVAL:
                if (value.length < 2) break;
                // Little-endian; for example, bytes 3C 00 give 60.
                if (mCallbacks != null) mCallbacks.onReceivedTemperatureMeasurementInterval(uint16(value, 0));
                break;
        }
    }

    /**
     * A Temperature Measurement or Intermediate Temperature value: flags, an IEEE-11073 32-bit FLOAT,
     * then an optional time stamp (7 bytes) and an optional type. A value the thermometer marks as
     * no reading (NaN, NRes, infinity) gives unit Unknown.
     *
     * @return null when the value is too short for its flags
     */
    static TemperatureMeasurementVO parseTemperature(byte[] value, TemperatureTypes defaultType) {
        // 5 bytes is the flags byte plus the 4-byte FLOAT.
        if (value.length < 5) return null;
        int flags = value[0];
        int offset = 5;
        // The 24-bit mantissa is little-endian. Its top byte is not masked, so its sign extends:
        // FF FF FF gives -1, and 6E 01 00 gives 366.
        int mantissa = (value[1] & 0xff) | (value[2] & 0xff) << 8 | value[3] << 16;
        // The exponent is a signed byte, so FF gives -1.
        int exponent = value[4];
        // The reserved codes sit at the ends of the 24-bit range. After sign extension, 0x7FFFFF,
        // 0x7FFFFE and the codes 0x800000 to 0x800002 all fall at or beyond ±0x7FFFFE.
        boolean special = mantissa >= 0x7FFFFE || mantissa <= -0x7FFFFE;
        // valueOf(unscaled, scale) is unscaled × 10^-scale, hence the negated exponent. For
        // example, mantissa 366 with exponent -1 gives 366 × 10^-1 = 36.6.
        float measurementValue = special ? Float.NaN : BigDecimal.valueOf(mantissa, -exponent).floatValue();
        TemperatureUnits unit = special ? TemperatureUnits.Unknown
                : (flags & FLAG_FAHRENHEIT) != 0 ? TemperatureUnits.Fahrenheit : TemperatureUnits.Celsius;

        // The receive time is used when there is no time stamp or its date is unknown.
        Date date = new Date();
        if ((flags & FLAG_TIME_STAMP) != 0) {
            if (value.length < offset + 7) return null;
            // The year is two little-endian bytes; month, day, hours, minutes and seconds follow
            // one byte each.
            int year = uint16(value, offset);
            int month = value[offset + 2];
            int day = value[offset + 3];
            // Year, month or day 0 means the thermometer does not know the date.
            if (year > 0 && month > 0 && day > 0) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the fields set() leaves alone, such as milliseconds, so they are
                // not taken from the current time.
                calendar.clear();
                // Calendar months count from 0, hence month - 1.
                calendar.set(year, month - 1, day, value[offset + 4], value[offset + 5], value[offset + 6]);
                date = calendar.getTime();
            }
            // The offset moves past the time stamp even when its date is unknown, so a type byte
            // after it is still read at the right place.
            offset += 7;
        }

        TemperatureTypes type = defaultType;
        if ((flags & FLAG_TEMPERATURE_TYPE) != 0) {
            if (value.length < offset + 1) return null;
            type = TemperatureTypes.from(value[offset] & 0xff);
        }
        return new TemperatureMeasurementVO(date, measurementValue, type, unit);
    }

    private static int uint16(byte[] value, int offset) {
        // Unsigned little-endian 16-bit value; for example, bytes 01 02 give 0x0201 = 513.
        return (value[offset] & 0xff) | (value[offset + 1] & 0xff) << 8;
    }

    /**
     * Android calls these on a Binder thread; each is handed to the main thread with a copy of its
     * value.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // The GATT object travels with each event so the main-thread handler can compare it
            // with the current one.
            mHandler.post(() -> MPSBleDeviceManager.this.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mHandler.post(() -> MPSBleDeviceManager.this.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            // The value is copied now, so later changes to the descriptor cannot alter what the
            // main thread sees.
            final byte[] value = copy(descriptor.getValue());
            mHandler.post(() -> MPSBleDeviceManager.this.onDescriptorWrite(gatt, descriptor, value, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The older form takes the value from the characteristic; the newer one passes it in.
            // Both routes end in post().
            post(gatt, characteristic, characteristic.getValue(), status, true);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            post(gatt, characteristic, value, status, true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Change events are posted with isRead false, so they do not advance the queue.
            post(gatt, characteristic, characteristic.getValue(), BluetoothGatt.GATT_SUCCESS, false);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            post(gatt, characteristic, value, BluetoothGatt.GATT_SUCCESS, false);
        }

        private void post(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, final int status, final boolean isRead) {
            // The UUID and a copy of the value are taken on the callback thread, before the
            // characteristic can be reused.
            final UUID uuid = characteristic.getUuid();
            final byte[] copy = copy(value);
            mHandler.post(() -> onCharacteristicValue(gatt, uuid, copy, status, isRead));
        }

        private byte[] copy(byte[] value) {
            return value == null ? null : value.clone();
        }
    };

    /**
     * Adapter on/off, and the end of bonding with the device.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCallbacks == null) return;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // Only the final on and off states are reported; turning-on and turning-off states
                // are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    mCallbacks.onChangedBluetoothState(true);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    mCallbacks.onChangedBluetoothState(false);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only bond changes of mDevice count, matched by address; mDevice is kept after
                // close.
                if (mDevice == null || device == null || !device.getAddress().equals(mDevice.bluetoothDevice.getAddress())) return;
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                int previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE);
                if (state == BluetoothDevice.BOND_BONDED) {
                    mCallbacks.onPairingResult(true);
                } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                    mCallbacks.onPairingResult(false);
                }
            }
        }
    };
}
