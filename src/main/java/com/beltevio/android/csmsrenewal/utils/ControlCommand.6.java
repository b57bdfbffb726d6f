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
 * Issues the diary API requests (blood sugar, blood pressure, exercise, meal) and reports progress
 * through the listener. Every method follows the same steps: read the required keys from jdata,
 * build the Retrofit call, call onStart, then enqueue. A JSONException from a missing key lands in
 * the method's catch block, which only prints the stack trace. In that case the listener receives
 * no callback at all, not even onStart.
 */
public class ControlCommand {
    /**
     * context is used without a null check when building headers and in the 204 branches. listener
     * may be null and is checked before every use.
     */
    private Context context;
    private CommandListener listener;

    // 6-2 혈당일기 작성여부 조회
    public void requestBloodsugarCheck(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("6-2 혈당일기 작성여부 조회");

        try {
            // The same millisecond timestamp becomes the RequestData id and the id passed to
            // Http.headers, so two calls started within the same millisecond share an id.
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            // getString throws when the key is absent or null, which ends the method before
            // onStart. Non-string values are converted, so a numeric mealFrCode of 1 is read as
            // "1".
            String mealFrCode = jdata.getString("mealFrCode");
            String recordDate = jdata.getString("recordDate");

            // recordDate is passed before mealFrCode, the reverse of the order they are read
            // above. The arguments follow the parameter order of bloodsugarCheck.
            Call<HttpBaseData> http = Http.bloodsugar(HttpBaseService.TYPE.GET).bloodsugarCheck(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate, mealFrCode);

            // Called only after the call has been built, so an error while reading jdata never
            // produces onStart.
            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Success needs both HTTP 200 and a body status of "200". An HTTP 200 with any
                    // other status gets no onSuccess here. The body is dereferenced only inside
                    // this branch.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            // response.message() is the HTTP reason phrase, not a field of the
                            // body.
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    // Runs for every response after the branches above, including responses that
                    // already triggered onSuccess or onFail.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    // Transport failures get no extra handling here and are left entirely to
                    // HttpCallback.
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 6-3 혈당일기 쓰기
    public void requestBloodsugarInsert(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("6-3 혈당일기 쓰기");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = jdata;
            data.requestReturn = true;

            // recordCode is read before the list check, so a missing recordCode aborts the method
            // even when the list is empty.
            String recordCode = jdata.getString("recordCode");

            JSONArray list = jdata.getJSONArray("list");

            // An empty list returns before onStart and before any request is made, so the listener
            // gets no callback. A missing list throws from getJSONArray instead.
            if (list.length() <= 0) {
                MPSLog.d("requestBloodsugarInsert list is null ");
                return;
            }

            // Only recordCode and list are copied into the body. Any other keys in jdata are not
            // sent.
            JSONObject json = new JSONObject();
            json.put("recordCode", recordCode);
            // This is the same array as list above, read again from jdata.
            json.put("list", jdata.getJSONArray("list"));

            Call<HttpBaseData> http = Http.bloodsugar(HttpBaseService.TYPE.POST).bloodsugarInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, json.toString());

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        // HTTP 400 is reported through onFail with code "400" and the server's
                        // reason phrase. Other non-200 codes reach only super.onResponse.
                        if(listener != null) listener.onFail(type, code, String.valueOf(400), response.message());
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

    // 7-1 혈압일기
    public void requestBloodpressureList(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("7-1 혈압일기");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            String recordDate = jdata.getString("recordDate");

            Call<HttpBaseData> http = Http.bloodpressure(HttpBaseService.TYPE.GET).bloodpressureList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        // HTTP 204 is reported as a failure with code "204" and the localized
                        // no-data text. The response body is not read on this branch.
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    // 7-2 혈압일기 쓰기
    public void requestBloodpressureInsert(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("7-2 혈압일기 쓰기");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = jdata;
            data.requestReturn = true;

            JSONArray list = jdata.getJSONArray("list");

            // The list is checked before recordCode is read, unlike requestBloodsugarInsert. An
            // empty list therefore returns quietly even when recordCode is missing.
            if (list.length() <= 0) {
                MPSLog.d("requestBloodpressureInsert list is null ");
                return;
            }
            String recordCode = jdata.getString("recordCode");

            JSONObject json = new JSONObject();
            json.put("recordCode", recordCode);
            json.put("list", jdata.getJSONArray("list"));

            Call<HttpBaseData> http = Http.bloodpressure(HttpBaseService.TYPE.POST).bloodpressureInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, json.toString());

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only 200 is mapped to a listener call here. A 400 from this endpoint gets no
                    // onFail from this method, unlike requestBloodsugarInsert.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if(listener != null) listener.onSuccess(type, code, desc, response.message());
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

    // 8-1 운동일기 목록
    public void requestExerciseList(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("8-1 운동일기 목록");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            String recordDate = jdata.getString("recordDate");

            Call<HttpBaseData> http = Http.exercise(HttpBaseService.TYPE.GET).exerciseList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    // 8-2 동영상운동 목록
    public void requestExerciseVideoList(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("8-2 동영상운동 목록");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            // No keys are read from jdata, so this request needs none. jdata is only stored in
            // RequestData.
            Call<HttpBaseData> http = Http.exercise(HttpBaseService.TYPE.GET).exerciseVideoList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    // 8-3 운동일기 쓰기
    public void requestExerciseInsert(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("8-3 운동일기 쓰기");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            // All seven fields are required, and a missing one aborts before onStart. getString
            // converts non-string values, so an execRuntime of 30 is sent as "30".
            String recordDate = jdata.getString("recordDate");
            String recordCode = jdata.getString("recordCode");
            String execVideoPk = jdata.getString("execVideoPk");
            String execStartTime = jdata.getString("execStartTime");
            String execEndTime = jdata.getString("execEndTime");
            String execRuntime = jdata.getString("execRuntime");
            String difficultyCode = jdata.getString("difficultyCode");

            // Unlike the other inserts, an empty listHeartbeat is not rejected and is sent as [].
            JSONArray list = jdata.getJSONArray("listHeartbeat");

            JSONObject json = new JSONObject();
            json.put("recordDate", recordDate);
            json.put("recordCode", recordCode);
            json.put("execVideoPk", execVideoPk);
            json.put("execStartTime", execStartTime);
            json.put("execEndTime", execEndTime);
            json.put("execRuntime", execRuntime);
            json.put("difficultyCode", difficultyCode);
            json.put("listHeartbeat", list);
            // Logs the complete request body, including the whole heartbeat list.
            MPSLog.d(">>>", json.toString());
            Call<HttpBaseData> http = Http.exercise(HttpBaseService.TYPE.POST).exerciseInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    json.toString());

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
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

    // 8-4 질환별 운동가이드 확인
    public void requestExerciseDiseaseGuideRead(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("8-4 질환별 운동가이드 확인");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestMethod = HttpBaseService.TYPE.PUT;
            data.requestJson = jdata;
            data.requestReturn = true;

            // execRecipePk is forwarded as a string in a single-field JSON body sent with PUT.
            // getString turns a numeric 7 into "7".
            String execRecipePk = jdata.getString("execRecipePk");
            JSONObject json = new JSONObject();
            json.put("execRecipePk", execRecipePk);

            Call<HttpBaseData> http = Http.exercise(HttpBaseService.TYPE.PUT).diseaseguideRead(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    json.toString());

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only 200 is handled here. There is no 204 branch, so an empty response
                    // reaches only super.onResponse.
                    if (checkResponseCode(response.code(), 200)){
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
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

    // 9-1 식사일기 목록
    public void requestMealList(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("9-1 식사일기 목록");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            String recordDate = jdata.getString("recordDate");

            Call<HttpBaseData> http = Http.meal(HttpBaseService.TYPE.GET).mealList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    // 9-2 식사일기 상세
    public void requestMealView(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("9-2 식사일기 상세");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            // mealTimeCode is read first but passed after recordDate, following the parameter
            // order of mealView.
            String mealTimeCode = jdata.getString("mealTimeCode");
            String recordDate = jdata.getString("recordDate");

            Call<HttpBaseData> http = Http.meal(HttpBaseService.TYPE.GET).mealView(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate, mealTimeCode);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        // As in the other methods, onSuccess needs a body status of "200" on top
                        // of HTTP 200.
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    // 9-3 추천식단 조회
    public void requestMealRecommendList(String type, String code, String desc, JSONObject jdata) {
        MPSLog.d("9-3 추천식단 조회");

        try {
            long id = System.currentTimeMillis();

            RequestData data = new RequestData();
            data.requestId = id;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = jdata;
            data.requestReturn = true;

            String recordDate = jdata.getString("recordDate");

            Call<HttpBaseData> http = Http.meal(HttpBaseService.TYPE.GET).mealRecommendList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            http.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if (checkResponseCode(response.code(), 204)){
                        if(listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
