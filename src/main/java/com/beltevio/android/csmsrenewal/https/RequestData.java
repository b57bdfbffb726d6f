package com.beltevio.android.csmsrenewal.https;

import org.json.JSONObject;

/**
 * What a request was made of: its id, the caller's type and code, the method, the caller's JSON and
 * whether the caller wants an answer.
 */
public class RequestData {
    public long requestId;
    public String requestType;
    public String requestCode;
    public HttpBaseService.TYPE requestMethod;
    public JSONObject requestJson;
    public boolean requestReturn;
}
