/*
 * When run, sends the web page a fixed C173 reply whose params report success "N", through the
 * listener's activity's callJavascript.
 */
package com.beltevio.android.csmsrenewal.ui.main;

class TemperatureInsertFailReply implements Runnable {
	final TemperatureInsertListener listener;

	TemperatureInsertFailReply(TemperatureInsertListener listener) {
		this.listener = listener;
	}

	public void run() {
		String responseMessage = "{\"type\":\"S\", \"code\":\"C173\", \"params\":{\"success\":\"N\"}, \"return\":\"false\", \"desc\":\"체온측정 완료 \"}";

		listener.callbacks.parent.activity.callJavascript(responseMessage);
	}
}
