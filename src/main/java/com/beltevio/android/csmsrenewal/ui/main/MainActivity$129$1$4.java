package com.beltevio.android.csmsrenewal.ui.main;

import com.beltevio.android.csmsrenewal.listener.CommandListener;

class MainActivity$129$1$4 implements CommandListener {
	final MainActivity$129$1 callbacks;

	MainActivity$129$1$4(MainActivity$129$1 callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * Both replies are posted through mWebView, so they run on the web view's thread.
	 */
	public void onSuccess(String code, String responseType, String apiUrl, String result) {
		this.callbacks.parent.activity.mWebView.post(new MainActivity$129$1$4$1(this, result));
	}

	public void onFail(String errorCode, String errorMsg, String apiUrl, String result) {
		// Only an empty string suppresses the reply. A null result still posts the failure
		// message.
		if (!"".equals(result))
			this.callbacks.parent.activity.mWebView.post(new MainActivity$129$1$4$2(this));
	}

	public void onStart() {
	}

	public void onFinish() {
	}
}
