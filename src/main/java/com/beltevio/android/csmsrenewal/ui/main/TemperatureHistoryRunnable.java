/*
 * Runs 5 seconds after measurement notifications are enabled for a device with the special stored
 * name. On the UI thread it asks the user to measure and hides the dialog.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.widget.Toast;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

class TemperatureHistoryRunnable implements Runnable {
	final ThermometerCallbacks callbacks;

	TemperatureHistoryRunnable(ThermometerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void run() {
		MPSLog.d("MainAct.mMPSBleDeviceManager - MPSBleDeviceManagerCallbacks.temperatureHistoryRunnable => Runnable Start");
		this.callbacks.parent.activity.runOnUiThread(() -> {
			Toast.makeText(this.callbacks.parent.activity, this.callbacks.parent.activity.getString(R.string.text_temperature_request_measure), Toast.LENGTH_SHORT).show();
			this.callbacks.parent.activity.hiddenDialog("C173 체온 측정");
		});
		// Clearing temperatureHistoryHandler ends the window in which
		// onReceivedTemperatureMeasurement drops readings. Only readings that arrive after this
		// run are stored and sent.
		if (this.callbacks.temperatureHistoryHandler != null) {
			this.callbacks.temperatureHistoryHandler.removeCallbacksAndMessages(null);
			this.callbacks.temperatureHistoryHandler = null;
		}
	}
}
