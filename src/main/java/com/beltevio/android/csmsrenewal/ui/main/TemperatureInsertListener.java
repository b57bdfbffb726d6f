/*
 * Receives the outcome of requestTemperatureInsertBulk and posts a reply runnable to the web
 * view's thread; onStart and onFinish do nothing.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import com.beltevio.android.csmsrenewal.listener.CommandListener;

class TemperatureInsertListener implements CommandListener {
	final ThermometerCallbacks callbacks;

	TemperatureInsertListener(ThermometerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void onSuccess(String code, String responseType, String apiUrl, String result) {
		this.callbacks.parent.activity.mWebView.post(new TemperatureInsertSuccessReply(this, result));
	}

	public void onFail(String errorCode, String errorMsg, String apiUrl, String result) {
		// A failure with an empty result string posts nothing, so the web view gets no reply for
		// it.
		if (!"".equals(result))
			this.callbacks.parent.activity.mWebView.post(new TemperatureInsertFailReply(this));
	}

	public void onStart() {
	}

	public void onFinish() {
	}
}
