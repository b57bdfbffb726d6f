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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Issues health-record API calls. Each method reads its parameters from reqJson, builds a Retrofit
 * call with the same partner and service header values, signals onStart and then enqueues the
 * call, so results arrive later through the callback. A missing key in reqJson throws inside the
 * try block, which only prints the stack trace. In that case no request is sent and the listener
 * gets no callback at all.
 */
public class ControlCommand {
    /**
     * Used to build the request headers and, inside callbacks, to resolve message strings.
     */
    private Context context;
    /**
     * May be null. Every notification checks it first, so requests still run without a listener.
     */
    private CommandListener listener;

    /**
     * Sends the smoking status change as a POST. reqJson must contain noSmokingFailYn and
     * controlSmokingPk.
     */
    public void requestMedicineSmokingUpdate(String type, String code, String desc, JSONObject reqJson){

        MPSLog.d("10-6 금연 상태 변경(시작/중지/유지)");

        try {
            // Millisecond timestamp used as the request id in the headers. Two requests started in
            // the same millisecond get the same id.
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = reqJson;
            data.requestReturn = true;

            // getString throws JSONException when the key is absent, which skips the request
            // entirely.
            String noSmokingFailYn = reqJson.getString("noSmokingFailYn");
            String controlSmokingPk = reqJson.getString("controlSmokingPk");

            // The body is rebuilt from just these two fields, so any other keys in reqJson are not
            // sent.
            JSONObject json = new JSONObject();
            json.put("noSmokingFailYn",noSmokingFailYn);
            json.put("controlSmokingPk",controlSmokingPk);


            // Creating the Call sends nothing. The request only goes out at enqueue below.
            Call<HttpBaseData> h = Http
                    .medicine(HttpBaseService.TYPE.POST)
                    .medicineSmokingUpdate(Http.headers(context,id,true,
                            Http.getHeader(
                                    context,
                                    BaseConstants.APP_PARTNER_CODE,
                                    "3802",
                                    BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST,
                            json.toString());

            // onStart runs before enqueue, so it always comes before the response or failure
            // callback for this call.
            if (listener != null) {
                listener.onStart();
            }

            // The surrounding try does not cover this callback. It runs after the method has
            // returned, so exceptions thrown here are not caught by it.
            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    // Success needs both HTTP 200 and a body status of "200". Any other outcome
                    // reaches the listener only through the base handler below.
                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            // The last argument is the HTTP reason phrase of the response, not the
                            // body data. desc is passed through unchanged.
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    // Runs after the success notification on every response, so the base handler
                    // still runs when onSuccess has already fired.
                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {

                    // Transport failures are left entirely to the base handler. No listener call
                    // is made here.
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the weight diary with a GET. Unlike the other GETs, a 204 is reported to the
     * listener as a failure.
     */
    public void requestWeightList(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("11-1 체중일기");

        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            // Only headers and host are passed, so no value from reqJson is sent with this call.
            Call<HttpBaseData> h = Http
                    .weight(HttpBaseService.TYPE.GET)
                    .weightList(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    // The HTTP code is checked on its own first, so a 204 can be told apart from
                    // other non-200 codes.
                    if (checkResponseCode(response.code(), 200)) {
                        // A 200 whose body status is not "200" produces no listener call here.
                        if ("200".equals(response.body().status) && listener != null) {
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204) && listener != null) {
                        listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads weight records as a POST. reqJson must hold a recordCode string and a list array.
     */
    public void requestWeightInsert(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("11-2 체중쓰기");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = reqJson;
            data.requestReturn = true;

            // getJSONArray throws when list is missing or is not an array, which also skips the
            // request.
            JSONArray list = reqJson.getJSONArray("list");
            // An empty list returns before onStart, so the caller gets no callback of any kind and
            // should not wait for one.
            if(list.length()<= 0){
                MPSLog.d("requestWeightInsert list is null ");
                return;
            }

            String recordCode = reqJson.getString("recordCode");

            JSONObject json = new JSONObject();
            json.put("recordCode",recordCode);
            // Reads the same key again, so the body carries the array that passed the empty check.
            json.put("list",reqJson.getJSONArray("list"));

            // Logs the full outgoing body, including every record in the list.
            MPSLog.d(json.toString());

            Call<HttpBaseData> h = Http
                    .weight(HttpBaseService.TYPE.POST)
                    .weightInsert(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,json.toString());

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly blood sugar report. searchDate is read as a string and passed to the endpoint
     * unchanged.
     */
    public void requestReportBloodsugar(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("12-1 혈당 주간분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            // A missing searchDate throws here, before any listener call.
            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportBloodsugar(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly blood pressure report. It follows the same flow and searchDate rule as the blood
     * sugar report.
     */
    public void requestReportBloodpressure(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("12-2 혈압 주간분석");

        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportBloodpressure(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly exercise report. It takes searchDate like the other weekly reports.
     */
    public void requestReportWeeklyExec(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("12-3 운동 주간분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyExec(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly meal report. It takes searchDate like the other weekly reports.
     */
    public void requestReportWeeklyMeal(String type, String code, String desc, JSONObject reqJson){

        MPSLog.d("12-4 식사 주간분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyMeal(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Monthly weight report. It is paged rather than dated, so reqJson must hold startSeq and
     * limitCnt instead of searchDate.
     */
    public void requestReportMonthlyWeight(String type, String code, String desc, JSONObject reqJson){

        MPSLog.d("12-5 체중 월간분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            // Both paging values are required. Either one missing throws, and no request is sent.
            String startSeq = reqJson.getString("startSeq");
            String limitCnt = reqJson.getString("limitCnt");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportMonthlyWeight(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,startSeq,limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly activity report. It takes searchDate like the other weekly reports.
     */
    public void requestReportWeeklyActivities(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("12-6 활동량 주간 분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyActivities(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly sleep report. It takes searchDate like the other weekly reports.
     */
    public void requestReportWeeklySleeps(String type, String code, String desc, JSONObject reqJson){

        MPSLog.d("12-7 수면 주간 분석");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklySleeps(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weekly stress report. It takes searchDate like the other weekly reports.
     */
    public void requestReportWeeklyStresses(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("12-8 스트레스 주간 분석");

        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            String searchDate = reqJson.getString("searchDate");

            Call<HttpBaseData> h = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyStresses(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Health information list filtered by magazineTypeCode, which reqJson must contain.
     */
    public void requestHealthInfoList(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("13-1 맞춤건강정보 목록");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            // A missing magazineTypeCode throws here, so neither onStart nor any later callback is
            // sent.
            String magazineTypeCode = reqJson.getString("magazineTypeCode");


            Call<HttpBaseData> h = Http
                    .healthinfo(HttpBaseService.TYPE.GET)
                    .healthInfoList(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,magazineTypeCode);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {

                        if(listener != null){
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Health information detail for one magazinePk. As with the weight list, a 204 becomes a
     * no-data failure.
     */
    public void requestHealthInfoView(String type, String code, String desc, JSONObject reqJson){
        MPSLog.d("13-2 맞춤건강정보 상세");
        try {
            long id = System.currentTimeMillis();
            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = reqJson;
            data.requestReturn = true;


            // A missing magazinePk throws here, before any listener call.
            String magazinePk = reqJson.getString("magazinePk");

            Call<HttpBaseData> h = Http
                    .healthinfo(HttpBaseService.TYPE.GET)
                    .healthInfoView(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,magazinePk);

            if (listener != null) {
                listener.onStart();
            }

            h.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

                @Override
                public void onResponse(Call<HttpBaseData> call,
                                       Response<HttpBaseData> response) {

                    // Checking 200 on its own first lets the 204 branch below handle an empty
                    // result apart from other codes.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status) && listener != null) {
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204) && listener != null) {
                        // Sent before super.onResponse, so the listener sees this failure before
                        // the base handler runs.
                        listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);

                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
