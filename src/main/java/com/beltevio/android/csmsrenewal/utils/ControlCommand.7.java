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
import com.beltevio.android.csmsrenewal.utils.alarms.Alarm;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmStorage;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 이 클래스는 각 프래그먼트에서 사용하는 서비스 요청에 대한 기능을 담은 유틸리티 클래스입니다.
 * 프래그먼트는 이 클래스의 함수를 이용해 서버와 데이터를 교환하며 그 결과를 받아옵니다.
 */
public class ControlCommand {
    /**
     * 각 프래그먼트에서 사용하는 Context 객체를 저장
     */
    private Context context;

    /**
     * 각 프래그먼트에서 사용하는 CommandListener 객체를 저장
     */
    private CommandListener listener;


    /**
     * 9-4 식사메뉴 검색
     */
    public void requestMealMenuList(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("9-4 식사메뉴 검색");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // getString throws if searchWord is missing. The catch below then swallows it, so no
            // request is sent and the listener gets no call at all, not even onStart.
            String searchWord = params.getString("searchWord");
            // Commas become spaces and one pass turns each pair of spaces into one. "rice, kimchi"
            // becomes "rice  kimchi" and then "rice kimchi". Runs of three or more spaces shrink
            // but do not collapse: "a,,,b" ends as "a  b".
            searchWord = searchWord.replace(",", " ");
            searchWord = searchWord.replace("  ", " ");

            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealMenuList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchWord);

            // onStart fires only once the call has been built. If reading params throws first, the
            // listener never sees a start.
            if (listener != null) listener.onStart();

            // Inside this callback, code is the HttpCallback field, not the local requestCode. No
            // variable named code exists in this method.
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // onSuccess needs both HTTP 200 and a body status of "200". An HTTP 200 whose
                    // body status is anything else produces no listener call from this branch.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        // For this search, an empty result arrives as HTTP 204 and is reported as
                        // a failure with the no-data message.
                        if (listener != null) listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }
                    // super.onResponse always runs after the code-specific branch, whichever
                    // branch was taken. Any handling in HttpCallback therefore comes after
                    // onSuccess or onFail.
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
     * 9-5 식사일기 쓰기
     */
    public void requestMealInsert(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("9-5 식사일기 쓰기");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // All four keys must be present or the method ends in the catch with nothing sent.
            String mealTimeCode = params.getString("mealTimeCode");
            String recordDate = params.getString("recordDate");
            String mealSatietyCode = params.getString("mealSatietyCode");
            JSONArray array = params.getJSONArray("list");
            // An empty list sends nothing and calls no listener method, so the caller is never
            // told the insert was skipped.
            if (array.length() > 0) {
                // The body is rebuilt from only these four keys, so any other keys in params are
                // never sent.
                JSONObject requestParams = new JSONObject();
                requestParams.put("mealTimeCode", mealTimeCode);
                requestParams.put("recordDate", recordDate);
                requestParams.put("mealSatietyCode", mealSatietyCode);
                requestParams.put("list", array);
                Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.POST).mealInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());
                if (listener != null) listener.onStart();

                call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                    @Override
                    public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                        if (checkResponseCode(response.code(), 200)) {
                            if ("200".equals(response.body().status)) {
                                if (listener != null) listener.onSuccess(type, code, desc, response.message());
                            }
                        } else if(checkResponseCode(response.code(), 409)) {
                            // HTTP 409 is shown as "meal already recorded". Other non-200 codes
                            // are left to super.onResponse only.
                            if (listener != null) listener.onFail(type, code, String.valueOf(409), context.getString(R.string.text_meal_already_done));
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<HttpBaseData> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            } else MPSLog.d("requestMealInsert list is null ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 9-6  식사일기 수정
     */
    public void requestMealUpdate(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("9-6 식사일기 수정");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // diaryMealPk, mealSatietyCode and list are required. A missing key ends in the catch
            // without a request or a listener call.
            String diaryMealPk = params.getString("diaryMealPk");
            String mealSatietyCode = params.getString("mealSatietyCode");
            JSONArray array = params.getJSONArray("list");
            // As with insert, an empty list is only logged. No request is made and the listener is
            // not called.
            if (array.length() > 0) {
                JSONObject requestParams = new JSONObject();
                requestParams.put("diaryMealPk", diaryMealPk);
                requestParams.put("mealSatietyCode", mealSatietyCode);
                requestParams.put("list", array);
                Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.PUT).mealUpdate(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());

                if (listener != null) listener.onStart();

                call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                    @Override
                    public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                        // Update has no 204 or 409 branch, so every non-200 response is left to
                        // super.onResponse.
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
            } else {
                MPSLog.d("requestMealUpdate list is null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 9-7  식사일기 삭제
     */
    public void requestMealDelete(final String type, final String requestCode, final String desc, JSONObject params) {
        try {
            // The log sits inside try, and params.toString() writes the full request values to the
            // log before anything is sent.
            MPSLog.d("9-7 식사일기 삭제 " + params.toString());
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.DELETE;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Only diaryMealPk is forwarded; the rest of params is ignored for the delete body.
            String diaryMealPk = params.getString("diaryMealPk");
            JSONObject requestParams = new JSONObject();
            requestParams.put("diaryMealPk", diaryMealPk);
            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.DELETE).mealDelete(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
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

    /**
     * 9-8   음성 입력
     */
    public void requestMealVoice(final String type, final String requestCode, final String desc, String params) {
        MPSLog.d("9-8  음성 입력");
        try {
            // Unlike the other requests, this one passes 0 as the request id and sends params as a
            // raw string with no JSON parsing. No params-related exception can skip the call here.
            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealVoice(Http.headers(context, (long)0, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, params);

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // This is the same two-part success test as the nested ifs elsewhere, written
                    // as one condition.
                    if (checkResponseCode(response.code(), 200) && "200".equals(response.body().status)) {
                        if (listener != null) listener.onSuccess(type, code, desc ,response.message());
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
     * 9-10  환자 그룹별 노출정의
     */
    public void requestPatientgroupDisplay(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("9-10 환자 그룹별 노출정의");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            String recordDate = params.getString("recordDate");
            // Only recordDate is sent; a missing recordDate ends in the catch without a request.
            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).patientgroupDisplay(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, recordDate);

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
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

    /**
     * 9-11  식사일기 작성여부 조회
     */
    public void requestRecordCheck(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("9-11 식사일기 작성여부 조회");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            String recordDate = params.getString("recordDate");
            // Both recordDate and mealTimeCode are required and are passed as separate values to
            // recordCheck.
            String mealTimeCode = params.getString("mealTimeCode");

            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).recordCheck(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, recordDate, mealTimeCode);

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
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

    /**
     * 10-1   복약관리 조회
     */
    public void requestMedicineList(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("10-1 복약관리 조회");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // This list request sends no values from params; only the headers and host are passed.
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        // An empty medicine list arrives as HTTP 204 and is reported through
                        // onFail with the no-data message.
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

    /**
     * 10-2 복약설정 등록
     */
    public void requestMedicineInsert(final String type, final String requestCode, final String desc, final JSONObject params) {
        MPSLog.d("10-2 복약설정 등록");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // All four keys must exist in params. alarmYn is forwarded exactly as given, with no
            // Y/N check here.
            String medicineCode = params.getString("medicineCode");
            String medicineName = params.getString("medicineName");
            String controlMedicineTime = params.getString("controlMedicineTime");
            String alarmYn = params.getString("alarmYn");
            // The body carries only these four keys, whatever else params holds.
            JSONObject requestParams = new JSONObject();
            requestParams.put("medicineCode", medicineCode);
            requestParams.put("medicineName", medicineName);
            requestParams.put("controlMedicineTime", controlMedicineTime);
            requestParams.put("alarmYn", alarmYn);
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            String medicineCode = CommonUtils.getJsonValue(params, "medicineCode", "");
                            String medicineName = CommonUtils.getJsonValue(params, "medicineName", "");
                            String controlMedicineTime = CommonUtils.getJsonValue(params, "controlMedicineTime", "");
                            boolean alarmYn = "Y".equals(CommonUtils.getJsonValue(params, "alarmYn", ""));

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

    /**
     * 10-3  복약설정 삭제
     */
    public void requestMedicineDelete(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("10-3 복약설정 삭제");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.DELETE;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // controlMedicinePk is read as a string here and must also parse as an int in the
            // alarm loop below.
            String controlMedicinePk = params.getString("controlMedicinePk");

            // planner alarm
            AlarmUtil alarmUtil = new AlarmUtil(context);
            // The local alarm is cancelled before the server is asked to delete. It stays
            // cancelled even if the delete later fails.
            AlarmStorage alarmStorage = new AlarmStorage(context);
            for (Alarm m : alarmStorage.getAlarms()) {
                // parseInt runs only when at least one stored alarm exists. With stored alarms, a
                // non-numeric pk throws, the catch swallows it and no delete request is sent. With
                // no stored alarms, the same pk is sent unchanged.
                if (m.id == Integer.parseInt(controlMedicinePk)) {
                    alarmUtil.cancelAlarm(m);
                    // Only the first alarm whose id matches is cancelled; later alarms with the
                    // same id are left alone.
                    break;
                }
            }

            JSONObject requestParams = new JSONObject();
            // The server receives the pk as the original string, not the parsed int.
            requestParams.put("controlMedicinePk", controlMedicinePk);
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.DELETE).medicineDelete(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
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

    /**
     * 10-4  복용 여부 등록
     */
    public void requestMedicineCheck(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("10-4 복용 여부 등록");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            String controlMedicinePk = params.getString("controlMedicinePk");
            // takeMedicineYn is passed through as given, with no Y/N check here.
            String takeMedicineYn = params.getString("takeMedicineYn");

            JSONObject requestParams = new JSONObject();
            requestParams.put("controlMedicinePk", controlMedicinePk);
            requestParams.put("takeMedicineYn", takeMedicineYn);

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineCheck(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestParams.toString());

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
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

    /**
     * 10-5   금연 관리 조회
     */
    public void requestMedicineSmokingView(final String type, final String requestCode, final String desc, JSONObject params) {
        MPSLog.d("10-5 금연관리");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Like the medicine list, this request sends no values from params.
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineSmokingView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        // When nothing is stored, HTTP 204 becomes onFail with the no-data
                        // message, so callers must treat this as "no data" rather than an error.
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

}
