/*
 * Handles device-manager events for the thermometer by updating the progress dialog and toasts and
 * collecting readings into the activity's temperatureList, which sendTemperature turns into a JSON
 * request. Delayed work runs on three main-looper handlers held in fields: a repeating connect
 * toast, a 5-second wait before readings are accepted, and a 15-second batching window for
 * real-time readings. Every disconnect cancels the wait and the batch. An unforced disconnect also
 * starts the toast loop and reconnects. sendTemperature sets isForceDisconnect before
 * disconnecting, so its own disconnect does not trigger a reconnect.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBleCharacteristics;
import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBluetoothDevice;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureTypes;
import com.beltevio.android.csmsrenewal.bluetooth.enums.TemperatureUnits;
import com.beltevio.android.csmsrenewal.bluetooth.vo.TemperatureMeasurementVO;
import com.beltevio.android.csmsrenewal.callbacks.MPSBleDeviceManagerCallbacks;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class ThermometerCallbacks extends MPSBleDeviceManagerCallbacks {
	/**
	 * Everything here reaches the activity, its device manager, dialog and temperatureList through
	 * parent.activity.
	 */
	final ThermometerConnectRunnable parent;
	/**
	 * Set when the toast loop starts here or repeats in ConnectToastRunnable; onDisconnect reads
	 * it to cancel the loop.
	 */
	Handler mToastHandler = null;
	Runnable mToastRunnable = new ConnectToastRunnable(this);
	/**
	 * Assigned only in onChangedNotificationState's stored-name branch. While it is non-null,
	 * onReceivedTemperatureMeasurement drops readings.
	 */
	Handler temperatureHistoryHandler = null;
	private Runnable temperatureHistoryRunnable = new TemperatureHistoryRunnable(this);
	/**
	 * Null means no send is scheduled. The first real-time reading creates it, and readings within
	 * the next 15 seconds join the same batch.
	 */
	Handler mSendTemperatureHandler = null;
	Runnable sendTemperatureRunnable = new SendTemperatureRunnable(this);

	ThermometerCallbacks(ThermometerConnectRunnable parent) {
		this.parent = parent;
	}

	/**
	 * Only the switch to off does anything: it hides the dialog and shows a disconnected popup.
	 */
	public void onChangedBluetoothState(boolean enable) {
		if (!enable) {
			parent.activity.hiddenDialog();
			String toastMsg = String.format(parent.activity.getString(R.string.text_bt_common_disconnected), parent.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER));
			parent.activity.openPopup("", toastMsg, null);
		}
	}

	/**
	 * The state value is only logged; the user sees a generic failure toast, and the dialog is
	 * hidden on the UI thread.
	 */
	public void onBluetoothError(int state) {
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onBluetoothError() => state: " + state + ", 체온계");
		parent.activity.runOnUiThread(() -> {
			String toastMsg = String.format(parent.activity.getString(R.string.text_bt_common_connect_failed), parent.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER));
			Toast.makeText(parent.activity, toastMsg, Toast.LENGTH_SHORT).show();
			parent.activity.hiddenDialog();
		});
	}

	/**
	 * Cancels connectTimeout on the UI thread and empties temperatureList, so no readings left
	 * from an earlier session are sent with new ones. Later callbacks hide the dialog shown here.
	 */
	public void onConnect(MPSBluetoothDevice mpsBluetoothDevice) {
		MPSLog.d("==========> 체온계 연결 성공");
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onConnect() => device name: " + parent.activity.mMPSBleDeviceManager.getConnectedBluetoothDevice().bluetoothDeviceTypes.toString() + "temperatureList size: " + parent.activity.temperatureList.size() + ", 체온계");
		parent.activity.showDialog();
		parent.activity.runOnUiThread(() -> parent.activity.connectTimeout.cancel());
		parent.activity.temperatureList.clear();
	}

	public void onDisconnect(MPSBluetoothDevice mpsBluetoothDevice) {
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onDisconnect() => 체온계");
		String macAddress;
		// The address comes from the event's device when it has one. Otherwise it comes from
		// preferences under the nickname-prefixed key, defaulting to an empty string.
		if (mpsBluetoothDevice == null) {
			MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onDisconnect() => device is null");
			macAddress = MainActivity.mShared.getPreferences(MainActivity.mShared.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_TEMPERATURE_ADDRESS, "");
		} else {
			if (mpsBluetoothDevice.bluetoothDevice != null) {
				macAddress = mpsBluetoothDevice.bluetoothDevice.getAddress();
			} else {
				macAddress = MainActivity.mShared.getPreferences(MainActivity.mShared.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_TEMPERATURE_ADDRESS, "");
			}
			MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onDisconnect() => macAddress: " + macAddress);
		}
		parent.activity.hiddenDialog();
		// On a forced disconnect, the toast loop is cancelled and null is passed to
		// setMpsBleDeviceManagerCallbacks.
		if (parent.activity.isForceDisconnect) {
			if (mToastHandler != null)
				mToastHandler.removeCallbacks(mToastRunnable);
			parent.activity.mMPSBleDeviceManager.setMpsBleDeviceManagerCallbacks(null);
			String toastMsg = String.format(parent.activity.getString(R.string.text_bt_common_disconnected),
					parent.activity.getDeviceName(mpsBluetoothDevice != null ? mpsBluetoothDevice.bluetoothDeviceTypes : BluetoothDeviceTypes.HEALTH_THERMOMETER));
			parent.activity.runOnUiThread(() -> Toast.makeText(parent.activity, toastMsg, Toast.LENGTH_SHORT).show());
		} else {
			String SPC_TEMPERATURE_PAIRING_PK = MainActivity.mShared.getPreferences("SPC_TEMPERATURE_PAIRING_PK");
			MPSLog.d("=== local storage", "SPC_TEMPERATURE_PAIRING_PK :: " + SPC_TEMPERATURE_PAIRING_PK);
			// An unforced disconnect reconnects unless the stored pairing key is an empty string;
			// in that case nothing is retried.
			if (!"".equals(SPC_TEMPERATURE_PAIRING_PK)) {
				String toastMsg = String.format(parent.activity.getString(R.string.text_bt_common_request_connect),
						parent.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER));
				parent.activity.runOnUiThread(() -> {
					parent.activity.showDialog();
					Toast.makeText(parent.activity, toastMsg, Toast.LENGTH_LONG).show();
				});
				// Starts the repeating toast in ConnectToastRunnable before the reconnect attempt.
				mToastHandler = new Handler(parent.activity.getMainLooper());
				mToastHandler.postDelayed(mToastRunnable, 3000L);
				// Reconnects to the address found above, which is empty when neither the device
				// nor preferences supplied one. The boolean that connect returns is not used here.
				parent.activity.mMPSBleDeviceManager.connect(BluetoothDeviceTypes.HEALTH_THERMOMETER, macAddress);
			}
		}
		// Both handlers are cleared on every disconnect, forced or not, so a pending batched send
		// or a pending wait is cancelled. Readings still in temperatureList are emptied by the
		// next onConnect.
		if (mSendTemperatureHandler != null) {
			mSendTemperatureHandler.removeCallbacksAndMessages(null);
			mSendTemperatureHandler = null;
		}
		if (temperatureHistoryHandler != null) {
			temperatureHistoryHandler.removeCallbacksAndMessages(null);
			temperatureHistoryHandler = null;
		}
	}

	public void onDiscoverCharacteristic(MPSBleCharacteristics mpsBleCharacteristics, MPSBluetoothDevice mpsBluetoothDevice) {
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onDiscoverCharacteristic() => mpsBleCharacteristic: " + mpsBleCharacteristics + ", 체온계");
	}

	public void onChangedNotificationState(MPSBleCharacteristics mpsBleCharacteristics, boolean enable) {
		super.onChangedNotificationState(mpsBleCharacteristics, enable);
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onChangeNotificationState() => mpsBleCharacteristics: " + mpsBleCharacteristics + ", enable: " + enable + ", 체온계");
		final String deviceName = parent.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER);
		// Any notification change resets the flag, so a later unforced disconnect reconnects
		// again.
		parent.activity.isForceDisconnect = false;
		// Continues only when temperature measurement notifications are enabled; any other case
		// just logs.
		if (mpsBleCharacteristics == MPSBleCharacteristics.TEMPERATURE_MEASUREMENT && enable) {
			String THERMO_NAME = MainActivity.mShared.getPreferences(MainActivity.mShared.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_TEMPERATURE_NAME, "");
			MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onChangeNotificationState() => deviceName: " + THERMO_NAME);
			// A device with this stored name keeps the dialog up during a 5-second wait on
			// temperatureHistoryHandler. Readings that arrive during the wait are dropped. Any
			// other device is asked to measure at once, and the dialog is hidden.
			if ("THERMOCARE".equals(THERMO_NAME)) {
				parent.activity.runOnUiThread(() -> {
					String toastMsg = String.format(parent.activity.getString(R.string.text_sync_common_data_deleted), deviceName);
					Toast.makeText(parent.activity, toastMsg, Toast.LENGTH_SHORT).show();
					parent.activity.showDialog();
				});
				temperatureHistoryHandler = new Handler(parent.activity.getMainLooper());
				temperatureHistoryHandler.postDelayed(temperatureHistoryRunnable, 5000L);
			} else {
				parent.activity.runOnUiThread(() -> {
					String toastMsg = String.format(parent.activity.getString(R.string.text_bt_common_connected), deviceName);
					Toast.makeText(parent.activity, toastMsg, Toast.LENGTH_SHORT).show();
					parent.activity.hiddenDialog();
				});
				// Posted after the connected toast, so the two toasts appear in that order; both
				// posts hide the dialog.
				parent.activity.runOnUiThread(() -> {
					Toast.makeText(parent.activity, parent.activity.getString(R.string.text_temperature_request_measure), Toast.LENGTH_SHORT).show();
					parent.activity.hiddenDialog("C173 체온 측정");
				});
			}
		}
	}

	public void onBindService() {
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager- onBindService() => 체온계");
	}

	public void onPairingResult(boolean result) {
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager- onPairingResult() => result: " + result + ", 체온계");
		// Any pairing result, success or failure, cancels the connect timeout.
		parent.activity.connectTimeout.cancel();
	}

	/**
	 * Readings from the special-name device are dropped while temperatureHistoryHandler is set.
	 * Otherwise both branches stamp, store and send each reading immediately, together with
	 * anything already in temperatureList.
	 */
	public void onReceivedTemperatureMeasurement(TemperatureMeasurementVO temperatureMeasurementVO) {
		super.onReceivedTemperatureMeasurement(temperatureMeasurementVO);
		String THERMO_NAME = MainActivity.mShared.getPreferences(MainActivity.mShared.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_TEMPERATURE_NAME, "");
		MPSLog.d("MainAct ===> deviceName: " + THERMO_NAME);
		if ("THERMOCARE".equals(THERMO_NAME)) {
			if (temperatureHistoryHandler != null)
				return;
			// Any date already on the reading is replaced with the current time, which
			// sendTemperature uses as recordDateTime.
			temperatureMeasurementVO.setMeasurementDate(new Date());
			parent.activity.temperatureList.add(temperatureMeasurementVO);
			sendTemperature();
		} else {
			temperatureMeasurementVO.setMeasurementDate(new Date());
			parent.activity.temperatureList.add(temperatureMeasurementVO);
			sendTemperature();
		}
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onReceivedTemperatureMeasurement() => getMeasurementDate: " + temperatureMeasurementVO.getMeasurementDate() + ", getMeasurementValue: " + temperatureMeasurementVO.getMeasurementValue() + ", getTemperatureType: " + temperatureMeasurementVO.getTemperatureType() + ", getTemperatureUnit: " + temperatureMeasurementVO.getTemperatureUnit());
	}

	/**
	 * Real-time readings are batched instead of sent one by one; for example, readings at 0 s, 4 s
	 * and 9 s are all sent together when the 15-second post fires.
	 */
	public void onReceivedTemperatureRealTimeMeasurement(TemperatureMeasurementVO temperatureMeasurementVO) {
		super.onReceivedTemperatureRealTimeMeasurement(temperatureMeasurementVO);
		temperatureMeasurementVO.setMeasurementDate(new Date());
		MPSLog.d("MainAct - func_s_true_c173().mMPSBleDeviceManager - onReceivedTemperatureMeasurement() => getMeasurementDate: " + temperatureMeasurementVO.getMeasurementDate() + ", getMeasurementValue: " + temperatureMeasurementVO.getMeasurementValue() + ", getTemperatureType: " + temperatureMeasurementVO.getTemperatureType() + ", getTemperatureUnit: " + temperatureMeasurementVO.getTemperatureUnit());

		parent.activity.temperatureList.add(temperatureMeasurementVO);

		parent.activity.runOnUiThread(() -> parent.activity.customToastShow(parent.activity, parent.activity.getString(R.string.text_bt_common_measure_message), Gravity.CENTER));

		// The handler stays non-null until SendTemperatureRunnable or onDisconnect clears it, so
		// only the first reading in a window schedules the send.
		if (mSendTemperatureHandler == null) {
			mSendTemperatureHandler = new Handler(Looper.getMainLooper());
			mSendTemperatureHandler.postDelayed(sendTemperatureRunnable, 15000L);
		}
	}

	/**
	 * Runs entirely on the UI thread. It disconnects with isForceDisconnect set, then builds the
	 * JSON envelope from temperatureList. It either answers the web view directly or saves the
	 * envelope and sends its params; either way the list is then emptied.
	 */
	final void sendTemperature() {
		parent.activity.runOnUiThread(() -> {
			if (parent.activity.mMPSBleDeviceManager.isConnected()) {
				// The flag is set before disconnect, so the resulting onDisconnect takes its
				// forced branch instead of reconnecting.
				parent.activity.isForceDisconnect = true;
				parent.activity.mMPSBleDeviceManager.disconnect();
			}
			ControlCommand command = new ControlCommand(parent.activity, new TemperatureInsertListener(this));
			try {
				JSONObject result = new JSONObject();
				result.put("type", "S");
				result.put("code", "C173");
				result.put("return", "true");
				result.put("desc", "블루투스 체온목록");
				JSONObject params = new JSONObject();
				JSONArray paramsTempHistory = new JSONArray();
				for (TemperatureMeasurementVO temperatureMeasurementVO : parent.activity.temperatureList) {
					// Readings with an Unknown unit are skipped. The envelope is still built and
					// compared when all readings are skipped, with an empty listTempHistory.
					if (temperatureMeasurementVO.getTemperatureUnit() != TemperatureUnits.Unknown) {
						String datePattern = "yyyyMMddHHmmss";
						// The pattern gives 14 digits in the default time zone; for example, a
						// reading at 15:05:09 ends in 150509.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
						String measurementDate = simpleDateFormat.format(temperatureMeasurementVO.getMeasurementDate());
						MPSLog.d("MainAct - MPSBleDeviceManagerCallbacks.sendTemperature() -> date: " + measurementDate);
						JSONObject tempHistoryParams = new JSONObject();
						tempHistoryParams.put("recordDateTime", measurementDate);
						// Rounds to one decimal using the default locale, so 36.68 becomes 36.7,
						// or 36,7 in a locale with a comma decimal separator.
						tempHistoryParams.put("recordValue", String.format("%.1f", temperatureMeasurementVO.getMeasurementValue()));
						// Celsius maps to the first code, and every other known unit maps to the
						// second.
						tempHistoryParams.put("recordTypeCode", (temperatureMeasurementVO.getTemperatureUnit() == TemperatureUnits.Celsius) ? "A801" : "A802");
						paramsTempHistory.put(tempHistoryParams);
					}
				}
				params.put("listTempHistory", paramsTempHistory);
				result.put("params", params);
				MPSLog.d(">>>", result.toString());
				// An unchanged history is not sent again; the web view gets a failure response instead
				if (result.toString().equals(MainActivity.mShared.getPreferences("TEMPERATURE_HISTORY"))) {
					parent.activity.callJavascript("{\"type\":\"S\", \"code\":\"C173\", \"params\":{\"success\":\"N\"}, \"return\":\"false\", \"desc\":\"체온측정 완료 \"}");
				} else {
					MainActivity.mShared.savePreferences("TEMPERATURE_HISTORY", result.toString());
					// Only the params object is sent; the saved string is the full envelope, used
					// for the comparison above.
					command.requestTemperatureInsertBulk("N", "28-3", "", result.getJSONObject("params"));
				}
				// The list is cleared inside the try, so an exception above skips the clear and
				// the readings stay for the next send.
				parent.activity.temperatureList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	public void onReceivedTemperatureType(TemperatureTypes temperatureTypes) {
		super.onReceivedTemperatureType(temperatureTypes);
	}

	public void onReceivedTemperatureMeasurementInterval(int interval) {
		super.onReceivedTemperatureMeasurementInterval(interval);
	}
}
