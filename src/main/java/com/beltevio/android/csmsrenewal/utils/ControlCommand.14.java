package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.callbacks.HttpCallback;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.https.RequestData;
import com.beltevio.android.csmsrenewal.listener.CommandListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Issues server API requests for statistics and medicine schedules and
 * reports the results to the listener.
 */
public class ControlCommand {

    /**
     * Used for the request headers and for the localized no-data text in the 204 branch. It is
     * read again when a response arrives, not only when the request is built.
     */
    private Context context;

    /**
     * May be null. Every call on it is guarded, so a request is still sent when no one is
     * listening.
     */
    private CommandListener listener;

    /**
     * Requests the weekly Bp statistics for the "searchDate" in json. Results arrive
     * asynchronously through listener, and this method returns as soon as the call is queued.
     */
    public void requestStatWeeklyBp(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("26-7 \ud1b5\uacc4 > \ud608\uc555 \uc8fc\uac04 \ud1b5\uacc4");

        try {
            // One millisecond timestamp serves as the request id and is also passed to
            // Http.headers, so the two always match for this call.
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, getString throws and the catch below
            // swallows it: no request is sent, and listener gets neither onStart nor any result.
            String searchDate = json.getString("searchDate");

            // The same fixed header values and the same APIHOST go into every request in this
            // class. Only the service, the method and the query values differ.
            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statWeeklyBp(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            // onStart comes after the call is built, so a failure while building never leaves the
            // listener waiting for a result that will not come.
            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 and 204 get listener handling here. Every other status code is
                    // left to HttpCallback.onResponse.
                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        // The literal-first comparison makes a null status count as unsuccessful
                        // rather than throwing. An HTTP 200 with any other body status gets no
                        // listener call from this branch.
                        if("200".equals(response.body().status)) {

                            // The message passed on is response.message(), the HTTP reason phrase,
                            // not the parsed body.
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        // 204 is reported as a failure with code "204" and a localized no-data
                        // text, so callers handle an empty result as an error.
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    // Runs after the listener callbacks in every branch, including status codes
                    // that match none of them.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    // Transport errors are handled entirely by HttpCallback.
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            // Any exception while building the request ends here, and the listener is not told.
            e.printStackTrace();
        }
    }

    /**
     * Requests the monthly Bp statistics for "searchMonth". Response handling is the same as in
     * requestStatWeeklyBp.
     */
    public void requestStatMonthlyBp(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("26-8 \ud1b5\uacc4 > \ud608\uc555 \uc6d4\uac04 \ud1b5\uacc4");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, the request is dropped silently before
            // onStart.
            String searchMonth = json.getString("searchMonth");

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statMonthlyBp(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the weekly Temp statistics for "searchDate", optionally narrowed by
     * "recordTypeCode".
     */
    public void requestStatWeeklyTemp(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("26-9 \ud1b5\uacc4 > \uccb4\uc628 \uc8fc\uac04 \ud1b5\uacc4");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            String searchDate = json.getString("searchDate");

            // recordTypeCode is optional. When the key is absent, an empty string is still passed
            // to statWeeklyTemp; the argument is not omitted.
            String recordTypeCode = "";

            if (json.has("recordTypeCode")) {
                recordTypeCode = json.getString("recordTypeCode");
            }

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statWeeklyTemp(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate, recordTypeCode);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {

                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the monthly Temp statistics for "searchMonth", optionally narrowed by
     * "recordTypeCode".
     */
    public void requestStatMonthlyTemp(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("26-10 \ud1b5\uacc4 > \uccb4\uc628 \uc6d4\uac04 \ud1b5\uacc4");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            String searchMonth = json.getString("searchMonth");

            // Optional, handled the same way as in requestStatWeeklyTemp.
            String recordTypeCode = "";

            if (json.has("recordTypeCode")) {
                recordTypeCode = json.getString("recordTypeCode");
            }

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statMonthlyTemp(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth, recordTypeCode);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {

                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the medicine schedule list for "searchDate". This goes through Http.medicine
     * instead of Http.stat; otherwise the flow matches the statistics requests.
     */
    public void requestMedicineScheduleList(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-1 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \ubcf5\uc57d \uc2a4\ucf00\uc904 \uc870\ud68c");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, nothing is sent and the listener hears
            // nothing.
            String searchDate = json.getString("searchDate");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleList(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the details of one schedule item, identified by "medicineItemPk".
     */
    public void requestMedicineScheduleInfo(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-2 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \ubcf5\uc57d \ud56d\ubaa9 \uc0c1\uc138 \uc870\ud68c");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // Read with getString, so a numeric value in json is accepted and sent as its text
            // form.
            String medicineItemPk = json.getString("medicineItemPk");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleInfo(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, medicineItemPk);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the medicines that match "searchMedicineColorCode".
     */
    public void requestMedicineColorList(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-3 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \uc0c9\uc0c1\ubcc4 \uc57d\ud488 \uc870\ud68c");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, the request is dropped silently before
            // onStart.
            String searchMedicineColorCode = json.getString("searchMedicineColorCode");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineColorList(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMedicineColorCode);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a paged lookup of medicine info by name.
     */
    public void requestMedicineInfoList(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-4 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \uc57d\ud488 \uc815\ubcf4 \uc870\ud68c(TBD)");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // startSeq, limitCnt and searchMedicineName are all required. Numbers are accepted
            // because getString returns their text; for example, {"startSeq":0,"limitCnt":20}
            // sends "0" and "20".
            String startSeq = json.getString("startSeq");

            String limitCnt = json.getString("limitCnt");

            String searchMedicineName = json.getString("searchMedicineName");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineInfoList(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, searchMedicineName);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the count of registered medicine schedules. Nothing is read from json; the request
     * carries only the headers and APIHOST.
     */
    public void requestMedicineScheduleCount(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-5 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \ubcf5\uc57d \uc2a4\ucf00\uc904 \ub4f1\ub85d \uac74\uc218 \uc870\ud68c");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleCount(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, response.message());
                        }
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a medicine schedule with POST. All ten keys read below are required, and a missing
     * one aborts the request before onStart.
     */
    public void requestMedicineScheduleInsert(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("27-6 \ubcf5\uc57d\uad00\ub9ac(\uc57d\uafb9) > \ubcf5\uc57d \uc2a4\ucf00\uc904 \ub4f1\ub85d");

        try {
            long start = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = start;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // Each value is taken as text without checking, so the day flags and alarmYn reach the
            // server exactly as given.
            String alarmYn = json.getString("alarmYn");
            String monSelectYn = json.getString("monSelectYn");
            String tueSelectYn = json.getString("tueSelectYn");
            String wedSelectYn = json.getString("wedSelectYn");
            String thuSelectYn = json.getString("thuSelectYn");
            String friSelectYn = json.getString("friSelectYn");
            String satSelectYn = json.getString("satSelectYn");
            String sunSelectYn = json.getString("sunSelectYn");

            // Both lists must be JSON arrays. Any other type makes getJSONArray throw, and the
            // request is dropped.
            JSONArray listMedicineTime = json.getJSONArray("listMedicineTime");
            JSONArray listMedicineInfo = json.getJSONArray("listMedicineInfo");

            // Builds a fresh body from only these ten keys, so any other key in json is left out
            // of the POST.
            JSONObject object = new JSONObject();
            object.put("listMedicineInfo", listMedicineInfo);
            object.put("alarmYn", alarmYn);
            object.put("monSelectYn", monSelectYn);
            object.put("tueSelectYn", tueSelectYn);
            object.put("wedSelectYn", wedSelectYn);
            object.put("thuSelectYn", thuSelectYn);
            object.put("friSelectYn", friSelectYn);
            object.put("satSelectYn", satSelectYn);
            object.put("sunSelectYn", sunSelectYn);
            object.put("listMedicineTime", listMedicineTime);

            // The body is the JSON text of object. The service is built with TYPE.POST to match
            // requestMethod.
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineScheduleInsert(Http.headers(context, start, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, object.toString());

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    // Checked in the order 200, then 416, then 204. Any other status code reaches
                    // only super.onResponse.
                    if(this.checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {

                        if("200".equals(response.body().status)) {

                            // Success sends a fixed JSON text with status "200" instead of the
                            // server's message, so listeners parse the same shape as in the 416
                            // branch.
                            if(listener != null)
                                listener.onSuccess(this.type, this.code, desc, "{\"body\":{\"status\":\"200\",\"msg\":\"성공\"}}");
                        }
                    } else if(this.checkResponseCode(response.code(), 416)) {

                        // a 416 result is still delivered through onSuccess, with a failure body
                        if(listener != null)
                            listener.onSuccess(this.type, this.code, desc, "{\"body\":{\"status\":\"416\",\"msg\":\"실패\"}}");
                    } else if(this.checkResponseCode(response.code(), 204)) {
                        // Handled like the 204 case in the other requests.
                        if(listener != null)
                            listener.onFail(this.type, this.code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    // Runs after the listener callbacks, as in the other requests.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
