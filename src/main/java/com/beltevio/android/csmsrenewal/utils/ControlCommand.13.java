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
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the journal and stat requests and reports results through CommandListener. Every method
 * follows the same order: log, millisecond request id, optional field read from requestData,
 * Retrofit call, onStart, then enqueue with an HttpCallback that maps 200 and 204 to the listener.
 */
public class ControlCommand {

    private Context context = null;
    private CommandListener listener = null;


    /**
     * 25-4 세닥 저널 > 태그 필터 상세
     * */
    public void requestJournalTagFilterView(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Tag filter detail, a GET. requestData is stored in d but no field is read from it, so
        // its contents do not affect the call.
        MPSLog.d("25-4 세닥 저널 > 태그 필터 상세");

        try {
            // A millisecond timestamp, passed into the headers as the request id. Two requests
            // started in the same millisecond get the same id.
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalTagFilterView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            // Fired before enqueue so onStart always comes before any onSuccess or onFail from the
            // callback. It is skipped entirely when anything above throws.
            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    // Success needs both HTTP 200 and a body status of the string "200". A 200
                    // whose body status differs gets no listener call here; only super.onResponse
                    // runs. The other methods in this class follow the same rule.
                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            // desc comes from the caller and response.message() is the HTTP reason
                            // phrase, not the body's status.
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // A 204 is reported through onFail, not onSuccess, with code "204" and the
                        // no-data text. Building that text reads context, so context must be
                        // non-null whenever a 204 can arrive.
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    // Runs last for every response code, so it also runs after onSuccess or onFail
                    // above has already reached the listener.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            // Exceptions while building the call are only printed. The caller gets neither onStart
            // nor onFail, so a UI waiting on the listener is never told.
            e.printStackTrace();
        }
    }

    /**
     * 25-5 세닥 저널 > 태그 필터 저장
     * */
    public void requestJournalTagFilterSave(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Saves the tag filter selection with a POST. requestData must hold "tagPkStr".
        MPSLog.d("25-5 세닥 저널 > 태그 필터 저장");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.POST;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "tagPkStr": ""
            }
            * */
            String tagPkStr = requestData.getString("tagPkStr");

            // The body is rebuilt with only tagPkStr, so any other keys the caller put in
            // requestData are not sent.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("tagPkStr", tagPkStr);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.POST).journalTagFilterSave(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    // Same success rule as the other methods: HTTP 200 and body status "200" are
                    // both required before onSuccess.
                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty result on save is reported as a failure with code "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    // Runs after any listener call above, for every response code.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 25-6 세닥 저널 > 컨텐츠 상세
     * */
    public void requestJournalView(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Content detail, a GET. requestData must hold "contentsCode", which is passed as a direct
        // argument to the service call; no JSON body is built.
        MPSLog.d("25-6 세닥 저널 > 컨텐츠 상세");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestData.getString("contentsCode");

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, contentsCode);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 25-7 세닥 저널 > 컨텐츠 보관함 등록
     * */
    public void requestJournalFavoriteInsert(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Adds a content item to the favorites box with a POST. requestData must hold
        // "contentsCode".
        MPSLog.d("25-7 세닥 저널 > 컨텐츠 보관함 등록");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.POST;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestData.getString("contentsCode");

            // Only contentsCode is copied into the body, so extra keys in requestData are dropped.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("contentsCode", contentsCode);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.POST).journalFavoriteInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    // Success on insert also needs body status "200"; a 200 with another status
                    // reaches the listener only through super.onResponse, if at all.
                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // A 204 on insert goes to onFail with the no-data text, the same as the
                        // read calls.
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 세닥 저널 > 컨텐츠 보관함 삭제
     * */
    public void requestJournalFavoriteDelete(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Removes a content item from the favorites box using DELETE with a JSON body. Unlike the
        // other methods, it writes no log line first.
        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.DELETE;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestData.getString("contentsCode");

            // The DELETE body carries only contentsCode, copied from requestData.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("contentsCode", contentsCode);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.DELETE).journalFavoriteDelete(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    // Only a 200 is handled here. A 204 or any other code gets no onFail from this
                    // method and is left to super.onResponse.
                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            // desc is handed back unchanged, so the caller can tell which removal
                            // finished.
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    // Runs for every code; for anything other than 200 it is the only handler in
                    // this method.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 25-9 세닥 저널 > 컨텐츠 보관함 목록
     * */
    public void requestJournalFavoriteList(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Favorites list, a GET with no argument taken from requestData.
        MPSLog.d("25-9 세닥 저널 > 컨텐츠 보관함 목록");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalFavoriteList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty favorites list arrives as onFail with code "204", so callers
                        // showing an empty state must handle it in onFail.
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 26-1 통계 > 운동 주간 통계
     * */
    public void requestStatWeeklyExec(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Weekly exercise stats, a GET. requestData must hold "searchDate", passed as is to the
        // service call.
        MPSLog.d("26-1 통계 > 운동 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestData.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyExec(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // No exercise data for the week is reported as onFail with code "204", not
                        // as a successful empty result.
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 26-2 통계 > 운동 월간 통계
     * */
    public void requestStatMonthlyExec(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Monthly exercise stats, a GET. requestData must hold "searchMonth".
        MPSLog.d("26-2 통계 > 운동 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestData.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyExec(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // No exercise data for the month is likewise reported through onFail with
                        // code "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 26-3 통계 > 영양 주간 통계
     * */
    public void requestStatWeeklyMeal(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Weekly nutrition stats, a GET. requestData must hold "searchDate".
        MPSLog.d("26-3 통계 > 영양 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestData.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyMeal(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty week of nutrition data is reported through onFail with code
                        // "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 26-4 통계 > 영양 월간 통계
     * */
    public void requestStatMonthlyMeal(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Monthly nutrition stats, a GET. requestData must hold "searchMonth".
        MPSLog.d("26-4 통계 > 영양 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestData.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyMeal(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty month of nutrition data is reported through onFail with code
                        // "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 26-5 통계 > 혈당 주간 통계
     * */
    public void requestStatWeeklyBs(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Weekly blood sugar stats, a GET. requestData must hold "searchDate".
        MPSLog.d("26-5 통계 > 혈당 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestData.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyBs(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty week of blood sugar data is reported through onFail with code
                        // "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 26-6 통계 > 혈당 월간 통계
     * */
    public void requestStatMonthlyBs(String requestType, String _requestCode, String desc, JSONObject requestData) {

        // Monthly blood sugar stats, a GET. requestData must hold "searchMonth".
        MPSLog.d("26-6 통계 > 혈당 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData d = new RequestData();
            d.requestId = requestId;
            d.requestType = requestType;
            d.requestCode = _requestCode;
            d.requestMethod = HttpBaseService.TYPE.GET;
            d.requestJson = requestData;
            d.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestData.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyBs(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, _requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {  // OK

                        if("200".equals(response.body().status)) {  // Success
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }
                    else if(checkResponseCode(response.code(), 204)) {  // No-data

                        // An empty month of blood sugar data is reported through onFail with code
                        // "204".
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
