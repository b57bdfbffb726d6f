package com.beltevio.android.csmsrenewal.datas;

import com.google.gson.JsonElement;

/**
 * The API server's answer: {"status":"200","msg":"...","body":{...}}.
 */
public class HttpBaseData {
    public String status;
    public String msg;
    public JsonElement body;
}
