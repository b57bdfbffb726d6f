package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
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
 * Request methods for guardian, intake, band goal, member unit and terms calls.
 * Each sends a request through Http and reports the result to the listener.
 */
public class ControlCommand  {
    /**
     * Optional. Every direct call on it is null-checked, and it is also handed to each
     * HttpCallback.
     */
    private CommandListener listener = null;
    /**
     * Passed both to header building and to each HttpCallback.
     */
    private Context context;

    /**
     * 회원 보호자 앱 연결/해제
     */
    public void requestGuardianConn(final String type, final String code, final String desc, JSONObject jsonBody) {
        // Sends guardianAppConnYn by PUT and reports desc to onSuccess when both status checks
        // pass.
        MPSLog.d("2-19 회원 보호자 앱 연결/해제");

        try {
            // The request id is the current time in milliseconds, so two requests started within
            // the same millisecond share an id.
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // getString throws when the key is missing. The outer catch then only prints the
            // trace, so no request is sent and the listener hears nothing, not even onStart.
            String guardianAppConnYn = jsonBody.getString("guardianAppConnYn");

            // Only the listed keys are copied into a fresh body, so any other keys in jsonBody are
            // not sent.
            JSONObject jsonHttpBody = new JSONObject();
            jsonHttpBody.put("guardianAppConnYn", guardianAppConnYn);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.PUT).guardianConn(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, jsonHttpBody.toString());

            // onStart fires only after the call has been built, so an exception above leaves the
            // listener untouched.
            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Success needs both HTTP 200 and a body status of "200". An HTTP 200 whose
                    // body status differs reaches the listener from neither branch here. onSuccess
                    // receives the HTTP reason phrase from response.message(), not the body.
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    }

                    // Runs for every response, after any onSuccess call, so HttpCallback always
                    // handles the response last.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            // Errors while reading jsonBody or building the call are only printed, and callers get
            // no onFail for them.
            e.printStackTrace();
        }
    }

    /**
     * 회원 보호자 승인/해제
     */
    public void requestGuardianApprove(final String type, final String code, final String desc, JSONObject jsonBody) {
        // Sends guardianPk and guardianYn by POST.
        MPSLog.d("2-20 회원 보호자 승인/해제");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // Both keys are required, and a missing one aborts the request before anything is
            // sent.
            String guardianPk = jsonBody.getString("guardianPk");
            String guardianYn = jsonBody.getString("guardianYn");

            JSONObject jsonHttpBody = new JSONObject();
            jsonHttpBody.put("guardianPk", guardianPk);
            jsonHttpBody.put("guardianYn", guardianYn);

            // Here onStart fires before the call is built. An exception thrown by Http while
            // building it therefore comes after onStart, with no later callback.
            if (listener != null) {
                listener.onStart();
            }

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).guardianApprove(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, jsonHttpBody.toString());

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 섭취량 정보 수정
     */
    public void requestIntakeUpdate(final String type, final String code, final String desc, JSONObject jsonBody) {
        // Sends mealSatietyCode and listMealInfo by PUT.
        MPSLog.d("2-21 회원 섭취량 정보 수정");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // Both mealSatietyCode and listMealInfo are required. getJSONArray also throws when
            // the value is not an array.
            String mealSatietyCode = jsonBody.getString("mealSatietyCode");
            // The array is put as it is and serialised inside the body by toString, so each meal
            // entry goes out with the fields it already has.
            JSONArray jsonArray = jsonBody.getJSONArray("listMealInfo");

            JSONObject jsonHttpBody = new JSONObject();
            jsonHttpBody.put("mealSatietyCode", mealSatietyCode);
            jsonHttpBody.put("listMealInfo", jsonArray);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.PUT).intakeUpdate(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, jsonHttpBody.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 섭취량 정보 조회
     */
    public void requestIntakeList(final String type, final String code, final String desc, JSONObject jsonBody) {
        MPSLog.d("2-22 회회원 섭취량 정보 조회");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // jsonBody is only kept in requestData. This GET sends no body or query values taken
            // from it.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).intakeList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 밴드 목표 설정 조회
     */
    public void requestBandGoalList(final String type, final String code, final String desc, JSONObject jsonBody) {
        MPSLog.d("2-23 회원 밴드 목표 설정 조회");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // Like the intake list, this GET takes nothing from jsonBody.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).bandGoalList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 밴드 일일 목표 설정
     */
    public void bandGoalInsert(final String type, final String code, final String desc, JSONObject jsonBody) {
        // Sends goalStepCnt and goalCalorieValue by POST.
        MPSLog.d("2-24 회원 밴드 일일 목표 설정");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // Android's getString turns numbers into text, so a goal of 8000 steps is sent as
            // "8000" even if jsonBody held the number.
            String goalStepCnt = jsonBody.getString("goalStepCnt");
            String goalCalorieValue = jsonBody.getString("goalCalorieValue");

            JSONObject jsonHttpBody = new JSONObject();
            jsonHttpBody.put("goalStepCnt", goalStepCnt);
            jsonHttpBody.put("goalCalorieValue", goalCalorieValue);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).bandGoalInsert(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, jsonHttpBody.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 기본 단위 조회
     */
    public void memberUnitDefaultView(final String type, final String code, final String desc, JSONObject jsonBody) {
        MPSLog.d("2-25 기본 단위 조회(회원 가입 시에만 사용)");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // The login flag is false here, the only fixed false in this class, matching the log
            // line that says this call is used only at sign-up.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).memberUnitDefaultView(
                    Http.headers(context, requestId, false,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 단위 조회(회원 가입 이후에 사용)
     */
    public void memberUnitView(final String type, final String code, final String desc, JSONObject jsonBody) {
        MPSLog.d("2-26 회원 단위 조회(회원 가입 이후에 사용)");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // POST with no body, and jsonBody is only kept in requestData.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).memberUnitView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 회원 단위 수정
     */
    public void memberUnitUpdate(final String type, final String code, final String desc, JSONObject jsonBody) {
        // Sends the four unit codes by POST.
        MPSLog.d("2-27 회원 단위 수정");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // All four unit codes are required. A missing one aborts the whole update before
            // anything is sent, so a partial update is never made.
            String unitHeightCode = jsonBody.getString("unitHeightCode");
            String unitWeightCode = jsonBody.getString("unitWeightCode");
            String unitBloodSugarCode = jsonBody.getString("unitBloodSugarCode");
            String unitTemperatureCode = jsonBody.getString("unitTemperatureCode");

            JSONObject jsonHttpBody = new JSONObject();
            jsonHttpBody.put("unitHeightCode", unitHeightCode);
            jsonHttpBody.put("unitWeightCode", unitWeightCode);
            jsonHttpBody.put("unitBloodSugarCode", unitBloodSugarCode);
            jsonHttpBody.put("unitTemperatureCode", unitTemperatureCode);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).memberUnitUpdate(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, jsonHttpBody.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
     * 약관목록
     * A logged-in member sends no hospitalPk, joinCodePk or partnerPk; otherwise they are read
     * from jsonBody, and partnerPk only when there is no hospitalPk.
     */
    public void requestTermsList(final String type, final String code, final String desc, JSONObject jsonBody) {
        // The terms list is the only call here that can be sent with the login flag unset,
        // depending on the stored token.
        MPSLog.d("3-1 약관목록");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            boolean isLoginCheck = false;
            String hospitalPk = null;
            String joinCodePk = null;
            String partnerPk = null;
            // Login is judged only by a non-empty stored auth token. With one, hospitalPk,
            // joinCodePk and partnerPk all stay null and the headers are built with the login flag
            // set.
            if (0 < SharedPreferencesControl.shared().getPreferences("SPC_MEMBER_AUTHTOKEN").length()) {
                isLoginCheck = true;
            } else {
                hospitalPk = "";
                try {
                    // A missing key throws into the inner catch, which falls back to "" instead of
                    // aborting the whole request.
                    hospitalPk = jsonBody.getString("hospitalPk");
                    if (hospitalPk == null) {
                        hospitalPk = "";
                    }
                    // On Android, getString returns a JSON null as the text "null", so that text
                    // is treated the same as a missing key and becomes "".
                    if ("null".equals(hospitalPk)) {
                        hospitalPk = "";
                    }
                } catch (Exception e) {
                    hospitalPk = "";
                }

                joinCodePk = "";
                try {
                    joinCodePk = jsonBody.getString("joinCodePk");
                    if (joinCodePk == null) {
                        joinCodePk = "";
                    }
                    if ("null".equals(joinCodePk)) {
                        joinCodePk = "";
                    }
                } catch (Exception e) {
                    joinCodePk = "";
                }

                // partnerPk is read only when no hospitalPk is given. With a hospitalPk it stays
                // null rather than "". It also gets no "null" filtering, so a JSON null goes out
                // as the text "null".
                if (hospitalPk.isEmpty()) {
                    try {
                        partnerPk = jsonBody.getString("partnerPk");
                    } catch (Exception e) {
                        partnerPk = "";
                    }
                }
            }

            // The login flag passed to Http.headers follows isLoginCheck, so this is the only
            // request here whose flag depends on the stored token.
            Call<HttpBaseData> call = Http.terms(HttpBaseService.TYPE.GET).termsList(
                    Http.headers(context, requestId, isLoginCheck,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, hospitalPk, joinCodePk, partnerPk);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
                            listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(204), "{}");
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
     * 약관상세
     * termsPk is read from jsonBody.
     */
    public void requestTermsView(final String type, final String code, final String desc, JSONObject jsonBody) {
        MPSLog.d("3-2 약관상세");

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonBody;
            requestData.requestReturn = true;

            // termsPk is required. If it is missing, nothing is sent and the listener is not
            // called.
            String termsPk = jsonBody.getString("termsPk");

            Call<HttpBaseData> call = Http.terms(HttpBaseService.TYPE.GET).termsView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, termsPk);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context){
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status) && listener != null) {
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
}
