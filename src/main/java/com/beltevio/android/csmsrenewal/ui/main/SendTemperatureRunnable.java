/*
 * Runs when the 15-second batching window ends: it drops the link and sends the collected
 * real-time readings. It then clears the handler so the next reading starts a new window.
 */
package com.beltevio.android.csmsrenewal.ui.main;

class SendTemperatureRunnable implements Runnable {
	final ThermometerCallbacks callbacks;

	SendTemperatureRunnable(ThermometerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void run() {
		if (this.callbacks.parent.activity.mMPSBleDeviceManager.isConnected()) {
			this.callbacks.parent.activity.mMPSBleDeviceManager.disconnect();
		}
		this.callbacks.sendTemperature();
		this.callbacks.mSendTemperatureHandler.removeCallbacksAndMessages(null);
		this.callbacks.mSendTemperatureHandler = null;
	}
}
