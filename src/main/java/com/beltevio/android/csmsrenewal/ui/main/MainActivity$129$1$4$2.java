package com.beltevio.android.csmsrenewal.ui.main;

class MainActivity$129$1$4$2 implements Runnable {
	final MainActivity$129$1$4 listener;

	MainActivity$129$1$4$2(MainActivity$129$1$4 listener) {
		this.listener = listener;
	}

	public void run() {
		String responseMessage;
		// Fixed failure reply, the same text sendTemperature sends when the history has not
		// changed.
		responseMessage = "{\"type\":\"S\", \"code\":\"C173\", \"params\":{\"success\":\"N\"}, \"return\":\"false\", \"desc\":\"체온측정 완료 \"}";

		MainActivity.access$4500(listener.callbacks.parent.activity, responseMessage);
	}
}
