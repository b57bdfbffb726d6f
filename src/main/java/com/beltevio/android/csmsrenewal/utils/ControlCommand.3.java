package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.callbacks.HttpCallback;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.https.RequestData;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the member API requests. Each method copies the fields it needs from the caller's JSON
 * into a new body and enqueues the call asynchronously. It reports back through the listener using
 * the caller's type and code. The listener may be null, so every use of it is checked first.
 */
public class ControlCommand {
    private Context context;
    private CommandListener listener;

    // 2-8 회원 PW 찾기
    public void requestMemberSearchPassword(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-8 회원 PW 찾기");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // getString throws JSONException when any of these seven keys is absent. The catch
            // below swallows it, so no request is sent and the listener never gets onStart or a
            // result.
            String memberId = json.getString("memberId");
            String memberFamilyName = json.getString("memberFamilyName");
            String memberGivenName = json.getString("memberGivenName");
            String memberBirth = json.getString("memberBirth");
            String memberMobile = json.getString("memberMobile");
            String otpKey = json.getString("otpKey");
            String otpNum = json.getString("otpNum");

            // Only these seven keys go to the server. Any other key in json stays local and is
            // kept only in requestData.
            JSONObject sendJson = new JSONObject();
            sendJson.put("memberId", memberId);
            sendJson.put("memberFamilyName", memberFamilyName);
            sendJson.put("memberGivenName", memberGivenName);
            sendJson.put("memberBirth", memberBirth);
            sendJson.put("memberMobile", memberMobile);
            sendJson.put("otpKey", otpKey);
            sendJson.put("otpNum", otpNum);

            // The third argument to Http.headers is false here and in
            // requestMemberUpdatePasswordNotAuth, and true in every other request in this class.
            // The same timeStamp is used for the header and for requestData.requestId.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).searchPassword(
                    Http.headers(context, timeStamp, false,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            // onStart fires only after the body is built and the call created, so an input that
            // throws never leaves the listener with a started request.
            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {

                    if(checkResponseCode(response.code(), 200)) {

                        // Inside an HTTP 200, the body status decides the outcome. "200" and "400"
                        // both report success with response.message(), and "403" reports failure
                        // with the body's msg. Any other status gets no listener call from here.
                        if("200".equals(response.body().status))  {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        } else if("400".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        } else if("403".equals(response.body().status)) {
                            if(listener != null)
                                listener.onFail(type, code, String.valueOf(403), response.body().msg);
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, String.valueOf(204), "");
                    } else if(checkResponseCode(response.code(), 403)) {
                        // Retrofit leaves the body empty for error responses
                        if(listener != null)
                            listener.onFail(type, code, String.valueOf(403), response.body() != null ? response.body().msg : "");
                    }

                    // This runs after the branches above for every response code, including codes
                    // no branch handles. Any listener call made above therefore comes before the
                    // base class's own handling.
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

    // 2-9 신규 PW 설정(인증 전)
    public void requestMemberUpdatePasswordNotAuth(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-9 신규 PW 설정(인증 전)");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // All four keys are required; a missing one throws before anything is sent or the
            // listener is told.
            String memberId = json.getString("memberId");
            String memberPw = json.getString("memberPw");
            String otpKey = json.getString("otpKey");
            String otpNum = json.getString("otpNum");

            JSONObject sendJson = new JSONObject();
            sendJson.put("memberId", memberId);
            sendJson.put("memberPw", memberPw);
            sendJson.put("otpKey", otpKey);
            sendJson.put("otpNum", otpNum);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).updatePasswordNoAuth(
                    Http.headers(context, timeStamp, false,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 with body status "200" reaches the listener from here; every
                    // other outcome is left to super.onResponse.
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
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

    public void requestMemberUpdatePasswordAuth(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-10 신규 PW 설정(인증 후)");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // Both keys are required. The old and new passwords go in one PUT body.
            String memberPwOld = json.getString("memberPwOld");
            String memberPwNew = json.getString("memberPwNew");

            JSONObject sendJson = new JSONObject();
            sendJson.put("memberPwOld", memberPwOld);
            sendJson.put("memberPwNew", memberPwNew);

            // Both passwords are logged only as fixed asterisks, so the password values never
            // reach the log. Any new log line here must keep them out the same way.
            MPSLog.d("requestMemberUpdatePasswordAuth"
                    + " memberPwOld:***"
                    + " memberPwNew:***");

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.PUT).updatePasswordAuth(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(response.code() == 403) {
                        if(listener != null)
                            listener.onFail(type, code, desc, context.getString(R.string.text_member_password_not_match));
                    }

                    MPSLog.d("requestMemberUpdatePasswordAuth onResponse: " +
                            "response.code():" + response.code());

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {

                    // Only the call is logged, not the Throwable; the base class receives t.
                    MPSLog.d("requestMemberUpdatePasswordAuth onFailure: " +
                            call.toString());

                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestMemberDropUser(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-11 회원 탈퇴");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.DELETE;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // memberPw is the only key read and the only one sent in the DELETE body.
            String memberPw = json.getString("memberPw");

            JSONObject sendJson = new JSONObject();
            sendJson.put("memberPw", memberPw);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.DELETE).dropUser(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            // 탈퇴 성공
                            // 토큰 전부 삭제

                            SharedPreferencesControl spc = SharedPreferencesControl.shared();
                            // After a confirmed drop, the stored id, password and token are
                            // overwritten with empty strings and auto-login is turned off. Billing
                            // info is deleted and the valid-token flag is cleared. All of this
                            // happens before onSuccess, so the listener already sees the
                            // signed-out state.
                            spc.init(context);
                            // Keys are emptied rather than removed, so later reads see "" and
                            // false instead of a missing value.
                            spc.savePreferences("SPC_MEMBER_ID", "");
                            spc.savePreferences("SPC_MEMBER_PASSWORD", "");
                            spc.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
                            spc.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
                            BillingConstants.deleteBillingInfo(context);
                            DataShareUtils.shared();
                            DataShareUtils.HAS_VALID_AUTH_TOKEN = false;

                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(response.code() == 403) {
                        // 비밀번호 틀림
                        if(listener != null) {
                            MPSLog.d("비밀번호가 일치하지 않습니다 #2");
                            // The third argument carries the HTTP code as text, here "403".
                            listener.onFail(type, code, String.valueOf(response.code()), context.getString(R.string.text_member_password_not_match));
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

    public void requestMemberView(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-12 회원 정보 조회");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // GET with no body; json is stored in requestData but none of its keys are read.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).userView(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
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

    public void requestProfileUpdate(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-13 회원 정보 이미지 수정");
    }

    public void requestUpdateNickname(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-14 회원 닉네임 수정");
        try {
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // The input key is "memberNickName" with a capital N, and the same key is sent.
            String memberNickname = json.getString("memberNickName");

            JSONObject sendJson = new JSONObject();
            sendJson.put("memberNickName", memberNickname);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.PUT).updateNickname(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 409)) {
                        // A 409 goes to the listener as "409" with an empty message, so the text
                        // shown is up to the listener.
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(409), "");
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

    public void requestTreatmentList(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-15 회원 진료 일정 조회");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // GET with no body; json is only stored in requestData.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).treatmentList(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        // A 204 is reported through onFail with the no-data text, so an empty
                        // schedule arrives as a failure rather than as an empty success.
                        if(listener != null)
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

    public void requestDiagnosisView(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-16 회원 진단 정보 조회");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // GET with no body; json is only stored in requestData.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).diagnosisView(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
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

    public void requestDiagnosisUpdate(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-17 회원 진단 정보 수정");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // All six keys are required. Android's getString coerces non-string values, so a
            // height given as the number 170 is sent as the string "170".
            String memberHeight = json.getString("memberHeight");
            String antiCancerYn = json.getString("antiCancerYn");
            String intestinalFistulaYn = json.getString("intestinalFistulaYn");
            String antiHormoneYn = json.getString("antiHormoneYn");
            String radiotherapyYn = json.getString("radiotherapyYn");
            String catheterizationYn = json.getString("catheterizationYn");

            JSONObject sendJson = new JSONObject();
            sendJson.put("memberHeight", memberHeight);
            sendJson.put("antiCancerYn", antiCancerYn);
            sendJson.put("intestinalFistulaYn", intestinalFistulaYn);
            sendJson.put("antiHormoneYn", antiHormoneYn);
            sendJson.put("radiotherapyYn", radiotherapyYn);
            sendJson.put("catheterizationYn", catheterizationYn);

            // Both lists are optional. An absent key is left out of the body rather than sent as
            // an empty array.
            Boolean isListDisease = json.has("listDisease");
            Boolean isListCancerDisease = json.has("listCancerDisease");

            MPSLog.d("2-17 isListDisease :: " + isListDisease);
            MPSLog.d("2-17 isListCancerDisease :: " + isListCancerDisease);

            if(isListDisease) {
                // A key that is present but holds a non-array value makes getJSONArray throw, and
                // then nothing is sent.
                JSONArray listDisease = json.getJSONArray("listDisease");
                sendJson.put("listDisease", listDisease);
            }

            if(isListCancerDisease) {
                JSONArray listCancerDisease = json.getJSONArray("listCancerDisease");
                sendJson.put("listCancerDisease", listCancerDisease);
            }

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.PUT).diagnosisUpdate(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, sendJson.toString()
            );

            if(listener != null)
                listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 with body status "200" notifies the listener; other codes are
                    // left to super.onResponse.
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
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

    public void requestGuardianView(String type, String code, String desc, JSONObject json) {
        MPSLog.d("2-18 회원 보호자 정보 조회");
        try {
            // Request Data
            long timeStamp = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = timeStamp;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // GET with no body; json is only stored in requestData.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).guardianView(
                    Http.headers(context, timeStamp, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST
            );

            if(listener != null)
                listener.onStart();


            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestData.requestType, requestData.requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 with body status "200" notifies the listener; other codes are
                    // left to super.onResponse.
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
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
