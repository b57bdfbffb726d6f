package com.beltevio.android.csmsrenewal.callbacks;

import android.content.Context;

import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of a ControlCommand request. Each request reports the answers it knows and then
 * calls this class's onResponse/onFailure, which report what no request handles (a server error,
 * a failed call) and end every request with onFinish.
 */
public class HttpCallback<T> implements Callback<T> {
    protected CommandListener listener;
    protected Context context;
    protected String type;
    protected String code;

    public HttpCallback(CommandListener listener, String type, String code, Context context) {
        this.listener = listener;
        this.type = type;
        this.code = code;
        this.context = context;
    }

    protected boolean checkResponseCode(int responseCode, int expected) {
        return responseCode == expected;
    }

    /**
     * A 5xx answer gets onFail with its code and the service error text; then onFinish.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        MPSLog.d("[" + type + " " + code + "] response: " + response.code());
        if (listener == null) {
            return;
        }
        if (response.code() >= 500) {
            listener.onFail(type, code, String.valueOf(response.code()), context.getString(R.string.text_error_service_error_500));
        }
        listener.onFinish();
    }

    /**
     * The call failed (no connection, timeout, unreadable answer): onFail with "0" and the request
     * failed text, then onFinish.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        MPSLog.e("[" + type + " " + code + "] failure: " + t);
        if (listener == null) {
            return;
        }
        listener.onFail(type, code, "0", context.getString(R.string.text_error_server_request_failed));
        listener.onFinish();
    }
}
