package com.beltevio.android.csmsrenewal.ui.main;

import com.beltevio.android.csmsrenewal.utils.MPSLog;

class MainActivity$129$1$4$1 implements Runnable {
	final String result;
	final MainActivity$129$1$4 listener;

	MainActivity$129$1$4$1(MainActivity$129$1$4 listener, String result) {
		this.listener = listener;
		this.result = result;
	}

	public void run() {
		String responseMessage;
		// result is spliced in unquoted, so it must already be a JSON value or the message is
		// malformed.
		responseMessage = "{\"type\":\"S\", \"code\":\"C173\", \"params\":" + result + ", \"return\":\"false\", \"desc\":\"체온측정 완료 \"}";

		MPSLog.d(responseMessage);

		MainActivity.access$4500(listener.callbacks.parent.activity, responseMessage);
	}
}
