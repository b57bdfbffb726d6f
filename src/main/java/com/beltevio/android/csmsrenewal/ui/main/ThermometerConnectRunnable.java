/*
 * Starts a thermometer connection. If Bluetooth is off, it only requests that Bluetooth be turned
 * on. Otherwise it shows the dialog and a connect request toast, drops any current link, and
 * connects to the address stored under the nickname-prefixed key. A ThermometerCallbacks holding
 * this object as parent is installed only when connect returns true.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.widget.Toast;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;
import com.beltevio.android.csmsrenewal.utils.CommonUtils;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

class ThermometerConnectRunnable implements Runnable {

	final MainActivity activity;

	ThermometerConnectRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (!CommonUtils.isBluetoothEnable()) {
			MPSLog.d("C173 - 블루투스연결 - 체온계 연결 - 블루투스 연결이 필요합니다.");
			CommonUtils.requestBluetoothTurnOn(this.activity.getApplicationContext());
		} else {
			this.activity.showDialog();
			String tempRequestMsg = String.format(this.activity.getString(R.string.text_bt_common_request_connect), this.activity.getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER));
			this.activity.runOnUiThread(() -> Toast.makeText(this.activity, tempRequestMsg, Toast.LENGTH_LONG).show());
			String macAddress = MainActivity.mShared.getPreferences(MainActivity.mShared.getPreferences("SPC_MEMBER_NICKNAME") + DataShareUtils.SPC_TEMPERATURE_ADDRESS);
			MPSLog.d("체온계 MAC: " + macAddress);
			if (this.activity.mMPSBleDeviceManager.isConnected())
				this.activity.mMPSBleDeviceManager.disconnect();
			// With an empty stored address, no connect is attempted; the dialog goes and the popup shows.
			if (!"".equals(macAddress)) {
				boolean result = this.activity.mMPSBleDeviceManager.connect(BluetoothDeviceTypes.HEALTH_THERMOMETER, macAddress);
				// A false return is handled like an empty address: the dialog is hidden and the
				// same request message is shown as a popup.
				if (!result) {
					this.activity.hiddenDialog();
					this.activity.openPopup("", tempRequestMsg, null);
				} else {
					this.activity.mMPSBleDeviceManager.setMpsBleDeviceManagerCallbacks(new ThermometerCallbacks(this));
				}
			} else {
				this.activity.hiddenDialog();
				this.activity.openPopup("", tempRequestMsg, null);
			}
		}
	}
}
