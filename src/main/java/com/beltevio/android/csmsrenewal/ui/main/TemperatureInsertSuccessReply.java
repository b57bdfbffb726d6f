/*
 * When run, wraps the save result in a C173 reply, logs it and passes it to the activity's
 * callJavascript.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import com.beltevio.android.csmsrenewal.utils.MPSLog;

class TemperatureInsertSuccessReply implements Runnable {
	final String result;
	final TemperatureInsertListener listener;

	TemperatureInsertSuccessReply(TemperatureInsertListener listener, String result) {
		this.listener = listener;
		this.result = result;
	}

	public void run() {
		// result goes in unquoted as the params value, so it must already be JSON object text.
		String responseMessage = "{\"type\":\"S\", \"code\":\"C173\", \"params\":" + result + ", \"return\":\"false\", \"desc\":\"체온측정 완료 \"}";

		MPSLog.d(responseMessage);

		listener.callbacks.parent.activity.callJavascript(responseMessage);
	}
}
