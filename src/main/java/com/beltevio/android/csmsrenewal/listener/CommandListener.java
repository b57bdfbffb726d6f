package com.beltevio.android.csmsrenewal.listener;

/**
 * Hears how a server request goes: onStart before it is sent, then onSuccess or onFail with the
 * caller's type and code, and onFinish once the answer (or the failure) has been handled.
 */
public interface CommandListener {
    void onStart();

    void onFinish();

    void onSuccess(String type, String code, String desc, String message);

    void onFail(String type, String code, String desc, String message);
}
