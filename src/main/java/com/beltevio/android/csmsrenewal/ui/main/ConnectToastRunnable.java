/*
 * Shows a connect request toast for the thermometer and then posts itself again, 3 seconds later,
 * on a new main-looper handler. That handler is stored in the shared ThermometerCallbacks, so
 * onDisconnect can cancel the chain.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.os.Handler;
import android.widget.Toast;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;

class ConnectToastRunnable implements Runnable {
	final ThermometerCallbacks callbacks;

	ConnectToastRunnable(ThermometerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	// Repeats the connect request toast every 3 seconds until the thermometer is connected
	public void run() {
		// Both conditions are read on every run. Once isForceDisconnect is set or the manager
		// reports a connection, this run posts nothing and the loop ends.
		if (!this.callbacks.parent.activity.isForceDisconnect &&
				!this.callbacks.parent.activity.mMPSBleDeviceManager.isConnected()) {
			String toastMsg = String.format(this.callbacks.parent.activity.getString(R.string.text_bt_common_request_connect), this.callbacks.parent.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER));
			this.callbacks.parent.activity.runOnUiThread(() -> Toast.makeText(this.callbacks.parent.activity, toastMsg, Toast.LENGTH_LONG).show());
			// Each repeat replaces mToastHandler, so only the newest handler can hold the one
			// pending post, and that is the one onDisconnect cancels.
			this.callbacks.mToastHandler = new Handler(this.callbacks.parent.activity.getMainLooper());
			this.callbacks.mToastHandler.postDelayed(this.callbacks.mToastRunnable, 3000L);
		}
	}
}
