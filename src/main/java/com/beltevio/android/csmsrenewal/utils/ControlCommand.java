package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import android.util.Log;

import com.annimon.stream.Optional;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.callbacks.HttpCallback;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.datas.HttpInitData;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.https.RequestData;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import com.beltevio.android.csmsrenewal.utils.alarms.Alarm;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmStorage;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmUtil;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the app's server requests (resources, codes, service data and
 * authentication) and reports the results to a {@link CommandListener}.
 */
public class ControlCommand {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used to build the request headers and, inside callbacks, to resolve message strings.
     */
    private Context context;
    /**
     * May be null. Every call on it is guarded, so a request still goes out with no listener, and
     * its result is simply not reported.
     */
    private CommandListener listener;
    private CommonUtils commonUtils;

    /**
     * Directory of the voice file from the latest requestExpertInsert call on this instance. A
     * second insert started before the first one answers overwrites it, and the first response's
     * cleanup then uses the newer directory.
     */
    private String tmpVoiceFilePath;

    public ControlCommand(Context context, CommandListener listener) {
        this.context = context;
        this.listener = listener;

        commonUtils = new CommonUtils(context);
    }

    /**
     * :: Make a friendly human-readable dump of an exception.
     *
     * @param e The exception.
     * @return The friendly dump.
     */
    public static String getStackTraceString(Exception e) {
        return Log.getStackTraceString(e);
    }

    /**
     * :: 초기설정 > 리소스 조회
     */
    public void requestResource(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("0-1 리소스 조회");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = false;

            Call<HttpInitData> service = Http.init(HttpBaseService.TYPE.GET).getResource(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpInitData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpInitData> call, Response<HttpInitData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    }
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpInitData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * :: 초기설정 > 코드 조회
     */
    public void requestCode(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("0-2 코드 조회");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = false;

            String codeGroup = jsonInfo.getString("codeGroup");

            Call<HttpInitData> service = Http.init(HttpBaseService.TYPE.GET).getCode(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, codeGroup);

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpInitData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpInitData> call, Response<HttpInitData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    }
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpInitData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * :: 초기설정 > 서비스 정보 조회
     */
    public void requestService(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("0-3 서비스 정보 조회");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = false;

            Call<HttpBaseData> service = Http.init(HttpBaseService.TYPE.GET).getServiceView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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

    /* ---------------------------------------------------------------------------------------------
     * 1. 인증관련 API 호출
     * --------------------------------------------------------------------------------------------- */
    /**
     * :: 인증관련 > 로그인
     */
    public void requestAuthLogin(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-1 로그인");

        try {
            long requestId =System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = true;

            String memberId = jsonInfo.getString("memberId");
            String memberPassword = jsonInfo.getString("memberPw");

            SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
            preferencesControl.init(context);
            preferencesControl.savePreferences("SPC_MEMBER_ID", memberId);
            preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");

            JSONObject hJson = new JSONObject();
            hJson.put("memberId", memberId);
            hJson.put("memberPw", memberPassword);
            hJson.put("pushToken", preferencesControl.getPreferences("SPC_MEMBER_PUSHTOKEN"));

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authLogin(Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, hJson.toString());

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", response.body().body.getAsJsonObject().get("authToken").getAsString());
                            DataShareUtils.HAS_VALID_AUTH_TOKEN = true;
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
                        preferencesControl.init(context);
                        preferencesControl.savePreferences("SPC_MEMBER_ID", "");
                        preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
                        DataShareUtils.shared();
                        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_member_check_account));
                        }
                    } else if(checkResponseCode(response.code(), 401)) {
                        SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
                        preferencesControl.init(context);
                        preferencesControl.savePreferences("SPC_MEMBER_ID", "");
                        preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
                        DataShareUtils.shared();
                        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(401), context.getString(R.string.text_member_check_account));
                        }
                    } else if(checkResponseCode(response.code(), 403)) {
                        SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
                        preferencesControl.init(context);
                        preferencesControl.savePreferences("SPC_MEMBER_ID", "");
                        preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
                        preferencesControl.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
                        DataShareUtils.shared();
                        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(403), context.getString(R.string.text_member_check_account));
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
     * :: 인증관련 > 로그아웃
     */
    public void requestAuthLogout(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-2 로그아웃");

        try {
            SharedPreferencesControl preferencesControl = SharedPreferencesControl.shared();
            preferencesControl.init(context);
            BillingConstants.deleteBillingInfo(context);
            preferencesControl.savePreferences("SPC_MEMBER_ID", "");
            preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");
            preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", "");

            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = false;

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authLogout(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            DataShareUtils.shared();
                            DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        } else if("423".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onFail(type, code, String.valueOf(423), response.message());
                            }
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
     * :: 인증관련 > 인증 토큰 갱신
     */
    public void requestAuthRefresh(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-3 인증토큰 갱신");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = false;

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authRefresh(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            SharedPreferencesControl.shared().savePreferences("SPC_MEMBER_AUTHTOKEN", response.body().body.getAsJsonObject().get("authToken").getAsString());
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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
     * :: 인증관련 > OTP 발송
     */
    public void requestSendOtp(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-4 OTP 발송");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = true;

            String memberMobile = jsonInfo.getString("memberMobile");

            JSONObject hJson = new JSONObject();
            hJson.put("memberMobile", memberMobile);
            if(jsonInfo.has("mobileDupCheckYn")) {
                if("Y".equals(jsonInfo.getString("mobileDupCheckYn"))) {
                    hJson.put("mobileDupCheckYn", jsonInfo.getString("mobileDupCheckYn"));
                } else {
                    hJson.put("mobileDupCheckYn", "N");
                }
            } else {
                hJson.put("mobileDupCheckYn", "N");
            }

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authSendOtp(Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, hJson.toString());

            if(listener != null) {
                listener.onStart();
            }

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        } else if("409".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onFail(type, code, String.valueOf(409), response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 409)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(409), response.message());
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
     * :: 인증관련 > OTP 검증
     */
    public void requestCheckOtp(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-5 OTP 검증");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = true;

            String otpKey = jsonInfo.getString("otpKey");
            String otpNum = jsonInfo.getString("otpNum");

            JSONObject hJson = new JSONObject();
            hJson.put("otpKey", otpKey);
            hJson.put("otpNum", otpNum);

            if(listener != null) {
                listener.onStart();
            }

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authCheckOtp(Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, hJson.toString());

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        } else if("403".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onFail(type, code, String.valueOf(403), response.body().msg);
                            }
                        }
                    } else if(checkResponseCode(response.code(), 403)) {
                        if(listener != null) {
                            // error responses carry no parsed body
                            String msg = response.body() != null ? response.body().msg : response.message();
                            listener.onFail(type, code, String.valueOf(403), msg);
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
     * :: 인증관련 > 가입코드 인증
     */
    public void requestCheckJoincode(final String type, final String code, final String desc, JSONObject jsonInfo) {
        MPSLog.d("1-7 가입코드 인증");

        try {
            long requestId = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = jsonInfo;
            requestData.requestReturn = true;

            JSONObject hJson = new JSONObject();
            if(jsonInfo.has("joinCode")) {
                hJson.put("joinCode", jsonInfo.getString("joinCode"));
            }
            if(jsonInfo.has("memberFamilyName")) {
                hJson.put("memberFamilyName", jsonInfo.getString("memberFamilyName"));
            }
            if(jsonInfo.has("memberGivenName")) {
                hJson.put("memberGivenName", jsonInfo.getString("memberGivenName"));
            }
            if(jsonInfo.has("memberMobile")) {
                hJson.put("memberMobile", jsonInfo.getString("memberMobile"));
            }

            if(listener != null) {
                listener.onStart();
            }

            Call<HttpBaseData> service = Http.auth(HttpBaseService.TYPE.POST).authCheckJoincode(Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, hJson.toString());

            service.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 403)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(403), "");
                        }
                    } else if(checkResponseCode(response.code(), 409)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(409), context.getString(R.string.text_member_already_owned));
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
     * Looks up a join code from whichever identity fields are present in params. None of the five
     * keys is required.
     */
    public void requestSearchJoincode(String type, String code, String desc, JSONObject params) {
        MPSLog.d("1-8 가입코드 찾기");
        try {
            // This is milliseconds since the epoch, not seconds. The same value becomes the
            // request id and is passed to the headers, so the two always match.
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Only keys present in params are copied, so an absent field is left out of the body
            // rather than sent as null.
            JSONObject jobj = new JSONObject();
            if(params.has("memberFamilyName")) {
                jobj.put("memberFamilyName", params.getString("memberFamilyName"));
            }
            if(params.has("memberGivenName")) {
                jobj.put("memberGivenName", params.getString("memberGivenName"));
            }
            if(params.has("memberMobile")) {
                jobj.put("memberMobile", params.getString("memberMobile"));
            }
            if(params.has("memberBirth")) {
                jobj.put("memberBirth", params.getString("memberBirth"));
            }
            if(params.has("memberSexMf")) {
                jobj.put("memberSexMf", params.getString("memberSexMf"));
            }


            if(listener != null) {
                listener.onStart();
            }

            // Goes to the auth service as POST, with the body sent as a JSON string.
            Call<HttpBaseData> call = Http.auth(HttpBaseService.TYPE.POST).authSearchJoincode(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    jobj.toString());

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Success needs both HTTP 200 and a body status of "200". An HTTP 200 with any
                    // other body status gets no success or fail callback from this branch.
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_FORBIDDEN)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_FORBIDDEN), "");
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
                        }
                    }
                    // The base handler runs last for every status code, including the ones already
                    // reported above.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });

        } catch(Exception e) {
            // Any exception before enqueue, such as a missing params key, ends up only here. The
            // listener gets no onFail, and if the exception comes before onStart it gets no
            // onStart either.
            e.printStackTrace();
        }
    }

    /**
     * Unlocks a locked account using an OTP. All three keys are required.
     */
    public void unlockAccount(String type, String code, String desc, JSONObject params) {
        MPSLog.d("1-10 계정 감금 해제");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            JSONObject jobj = new JSONObject();
            // A missing memberPk, otpKey or otpNum throws here, so nothing is sent and the
            // listener is not told.
            jobj.put("memberPk", params.getString("memberPk"));
            jobj.put("otpKey", params.getString("otpKey"));
            jobj.put("otpNum", params.getString("otpNum"));

            if(listener != null) {
                listener.onStart();
            }

            // The call is built with PUT even though requestData records POST.
            Call<HttpBaseData> call = Http.auth(HttpBaseService.TYPE.PUT).unlockAccount(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    jobj.toString());

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_FORBIDDEN)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_FORBIDDEN), "");
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
                        }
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
     * Releases a dormant account by resending the member key and password.
     */
    public void releaseRestedAccount(String type, String code, String desc, JSONObject params) {
        MPSLog.d("1-11 휴면 상태 해제");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            JSONObject jobj = new JSONObject();
            // Both keys are required, and the password goes into the request body as given.
            jobj.put("memberPk", params.getString("memberPk"));
            jobj.put("memberPw", params.getString("memberPw"));

            if(listener != null) {
                listener.onStart();
            }

            Call<HttpBaseData> call = Http.auth(HttpBaseService.TYPE.PUT).releaseRest(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    jobj.toString());

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_FORBIDDEN)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_FORBIDDEN), "");
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
                        }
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
     * Registers a new member. The whole params object is the request body.
     */
    public void requestMemberJoin(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-1 회원가입");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Both fields are required; a missing one aborts the request
            params.getString("memberId");
            params.getString("memberPw");


            // Unlike the auth methods, params is sent as-is, so any extra keys the caller put in
            // also reach the server.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).join(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    params.toString());

            // Here onStart fires only after the call is built, so an error while building it
            // leaves the listener without a start event.
            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {

                            // On successful join, any stored login is blanked and auto-login
                            // turned off. This is done before onSuccess, so the listener already
                            // sees the cleared values.
                            SharedPreferencesControl preferences = SharedPreferencesControl.shared();
                            preferences.init(context);
                            preferences.savePreferences("SPC_MEMBER_ID", "");
                            preferences.savePreferences("SPC_MEMBER_PASSWORD", "");
                            preferences.savePreferences("SPC_MEMBER_AUTOLOGIN", false);

                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_CONFLICT)) {
                        // A 409 means the phone number is already registered and carries that
                        // localized text. Other non-200 codes are left to the base handler.
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_CONFLICT), context.getString(R.string.text_member_phone_number_already_used));
                        }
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
     * Searches hospitals by word within a join code and partner.
     */
    public void requestHospitalSearch(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-2 병원검색");
        String searchWord = "";
        String joinCodePk = "";
        String partnerPk = "";
        // Keys are read in order, and the first missing one stops the rest. For example, if
        // joinCodePk is missing, searchWord keeps its value while joinCodePk and partnerPk stay
        // "".
        try {
            searchWord = params.getString("searchWord");
            joinCodePk = params.getString("joinCodePk");
            partnerPk = params.getString("partnerPk");

        } catch(Exception e) {
            e.printStackTrace();
        }

        // The request is still sent with whatever values were read, including the empty defaults.
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // The three values are passed as separate call arguments rather than as a JSON body.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).hospitalSearch(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    searchWord, joinCodePk, partnerPk);

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
                        }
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
     * Searches doctors. It uses the same partial-read rule as the hospital search: the first
     * missing key leaves it and every later key as "".
     */
    public void requestDoctorSearch(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-3 주치의 검색");
        String searchWord = "";
        String hospitalPk = "";
        String joinCodePk = "";
        String partnerPk = "";
        try {
            searchWord = params.getString("searchWord");
            hospitalPk = params.getString("hospitalPk");
            joinCodePk = params.getString("joinCodePk");
            partnerPk = params.getString("partnerPk");

        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Sends four separate arguments in the order searchWord, hospitalPk, joinCodePk,
            // partnerPk.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).doctorSearch(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    searchWord, hospitalPk, joinCodePk, partnerPk);

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }

                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
                        }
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
     * Fetches diagnosis info. Params is recorded in requestData but nothing from it is sent.
     */
    public void requestDiagnosisDisplay(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-4 주치의 진단정보");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).dianosisDisplay(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 is mapped here. Every other code is handled only by the base
                    // handler.
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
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
     * Checks whether a member ID is taken. The memberId key is required.
     */
    public void requestMemberIdCheck(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-5 회원 ID 중복체크");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            String memberId = params.getString("memberId");

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).idCheck(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    memberId);

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only HTTP 200 with body status "200" reaches onSuccess. Any other outcome is
                    // left to the base handler.
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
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
     * Checks whether a nickname is taken. The key read is "memberNickName" with a capital N.
     */
    public void requestMemberNickNameCheck(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-6 회원 닉네임 중복체크");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // A missing key throws here, so nothing is sent and the listener gets no callback.
            String memberNickname = params.getString("memberNickName");

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).nickNameCheck(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    memberNickname);

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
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
     * Finds a member ID from name, birth and mobile, verified by an OTP.
     */
    public void requestMemberSearchId(String type, String code, String desc, JSONObject params) {
        MPSLog.d("2-7 회원 ID 찾기");
        try {
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // All six keys are required. If any one is missing, the request is skipped, no
            // listener callback fires, and the exception is only printed.
            String familyname = params.getString("memberFamilyName");
            String givenname = params.getString("memberGivenName");
            String birth = params.getString("memberBirth");
            String mobile = params.getString("memberMobile");
            String key = params.getString("otpKey");
            String num = params.getString("otpNum");

            JSONObject jobj = new JSONObject();
            jobj.put("memberFamilyName", familyname);
            jobj.put("memberGivenName", givenname);
            jobj.put("memberBirth", birth);
            jobj.put("memberMobile", mobile);
            jobj.put("otpKey", key);
            jobj.put("otpNum", num);

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.POST).searchId(
                    Http.headers(context, requestId, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    jobj.toString());

            if(listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), HttpURLConnection.HTTP_OK)) {
                        // A refusal can come two ways: an HTTP 200 whose body status is "403",
                        // which carries the body message, or a real HTTP 403 handled below. Both
                        // are reported to the listener as 403.
                        if("200".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        } else if("403".equals(response.body().status)) {
                            if(listener != null) {
                                listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_FORBIDDEN), response.body().msg);
                            }
                        }
                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_FORBIDDEN)) {
                        if(listener != null) {
                            // Error responses carry no parsed body
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_FORBIDDEN), response.body() != null ? response.body().msg : "");
                        }
                    } else if(checkResponseCode(response.code(), HttpURLConnection.HTTP_NO_CONTENT)) {
                        if(listener != null) {
                            // In this method a 204 means no member matched the given details, so
                            // it uses the no-match text instead of the generic no-data text.
                            listener.onFail(type, code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_member_no_match_information));
                        }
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
                            listener.onFail(type, code, String.valueOf(403), context.getString(R.string.text_member_password_not_match));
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
                            // After a confirmed drop, billing info is deleted while its keys
                            // still name the member, then the stored id, password and token are
                            // overwritten with empty strings and auto-login is turned off, and
                            // the valid-token flag is cleared. All of this happens before
                            // onSuccess, so the listener already sees the signed-out state.
                            spc.init(context);
                            BillingConstants.deleteBillingInfo(context);
                            // Keys are emptied rather than removed, so later reads see "" and
                            // false instead of a missing value.
                            spc.savePreferences("SPC_MEMBER_ID", "");
                            spc.savePreferences("SPC_MEMBER_PASSWORD", "");
                            spc.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
                            spc.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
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

            // The login flag is false here, matching the log line that says this call is used
            // only at sign-up.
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

    /**
     * Expects "memberId" and a "list" array in json. Only those two are forwarded as the POST
     * body.
     */
    public void requestTermsAgree(String type, String code, String desc, JSONObject json) {
        MPSLog.d("3-3 약관 동의 (로그인 전 회원가입시)");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            String memberId = json.getString("memberId");
            JSONArray jsonArray = json.getJSONArray("list");
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("memberId", memberId);
            paramsJson.put("list", jsonArray);

            MPSLog.d(">>>", paramsJson.toString());

            // The headers are built without the auth token (false as the third argument).
            Call<HttpBaseData> call = Http.terms(HttpBaseService.TYPE.POST).termsAgree(Http.headers(context, callTime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, paramsJson.toString());
            // onStart is reached only if every json lookup and the call construction succeeded. An
            // exception before this point leaves the listener without onStart or any result
            // callback.
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Both checks must pass for onSuccess: the HTTP code and the status string
                    // inside the body. A 200 response whose status is not "200" gets no callback
                    // from this override.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                // response.message() is the HTTP reason phrase, not body content.
                                // desc is passed back unchanged for the caller's use.
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    }
                    // Runs for every response, after any onSuccess or onFail issued above.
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
     * json is not read here. The GET carries only headers and the host.
     */
    public void requestTermsAgreeList(String type, String code, String desc, JSONObject json) {
        MPSLog.d("3-4 동의한 약관 목록");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.terms(HttpBaseService.TYPE.GET).termsAgreeList(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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
     * Only the "list" array is forwarded. Other keys in json, such as memberId, are not sent with
     * this PUT.
     */
    public void requestTermsAgreeUpdate(String type, String code, String desc, JSONObject json) {
        MPSLog.d("3-5 약관 동의 변경 (로그인 후)");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            JSONArray jsonArray = json.getJSONArray("list");
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("list", jsonArray);

            MPSLog.d(">>>", paramsJson.toString());

            Call<HttpBaseData> call = Http.terms(HttpBaseService.TYPE.PUT).termsAgreeUpdate(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, paramsJson.toString());
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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
     * json is not read here. The GET carries only headers and the host.
     */
    public void requestMainDashboard(String type, String code, String desc, JSONObject json) {
        MPSLog.d("4-1 오늘의 건강목표");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.main(HttpBaseService.TYPE.GET).mainDashboard(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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

    public void requestExpertList(String type, String code, String desc, JSONObject json) {
        MPSLog.d("5-1 전문가 상담 목록 조회");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // All three keys are required and are passed as strings exactly as given. Paging uses
            // startSeq and limitCnt.
            String startSeq = json.getString("startSeq");
            String limitCnt = json.getString("limitCnt");
            String inquiryCateCode = json.getString("inquiryCateCode");
            Call<HttpBaseData> call = Http.expert(HttpBaseService.TYPE.GET).expertList(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, inquiryCateCode);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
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

    public void requestExpertView(String type, String code, String desc, JSONObject json) {
        MPSLog.d("5-2 전문가 상담 상세보기");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // "inquiryPk" is required. A missing key ends in the catch below with no callback.
            String inquiryPk = json.getString("inquiryPk");
            Call<HttpBaseData> call = Http.expert(HttpBaseService.TYPE.GET).expertView(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, inquiryPk);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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

    public void requestExpertInsert(String type, String code, String desc, JSONObject json) {
        MPSLog.d("5-3 전문가 상담 등록");

        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            String inquiryMethodCode = json.getString("inquiryMethodCode");
            String inquiryCateCode = json.getString("inquiryCateCode");
            String inquiryContents = json.getString("inquiryContents");
            // Both keys must be present even when unused, since getString throws on a missing key.
            // An empty string means "no attachment".
            String inquiryAttachImage = json.getString("inquiryAttachImage");
            String inquiryVoiceFile = json.getString("inquiryVoiceFile");

            Map<String, RequestBody> requestBodyHashMap = new HashMap<>();
            requestBodyHashMap.put("inquiryMethodCode", toRequestBody(inquiryMethodCode));
            requestBodyHashMap.put("inquiryCateCode", toRequestBody(inquiryCateCode));
            requestBodyHashMap.put("inquiryContents", toRequestBody(inquiryContents));

            // The directory part of the voice path is kept for cleanup after a successful upload.
            // For example, "/a/b/v.m4a" gives "/a/b". A path with no "/" makes lastIndexOf return
            // -1 and substring throw. The catch below then swallows it, so no request is sent and
            // the listener gets no callback.
            if (!"".equals(inquiryVoiceFile)) {
                tmpVoiceFilePath = inquiryVoiceFile.substring(0, inquiryVoiceFile.lastIndexOf("/"));
            }

            Call<HttpBaseData> call;
            // Four cases. With no attachments, only the text fields are sent. With one attachment,
            // that one file part is added. When both values are non-empty, the else branch sends
            // both parts.
            if ("".equals(inquiryAttachImage) || "".equals(inquiryVoiceFile)) {
                if (!"".equals(inquiryAttachImage)) {
                    // The image part is always read from "counsel.jpg" in the app cache directory.
                    // The inquiryAttachImage value only decides whether an image is sent, so the
                    // caller must have written the image there first.
                    File cacheFile = context.getCacheDir();
                    File attachImageFile = new File(cacheFile, "counsel.jpg");

                    MPSLog.d("이미지파일 사이즈 -----> " + attachImageFile.length());

                    // The file is read when the request body is written, not here. A missing file
                    // does not fail at this point, and its logged length is 0.
                    RequestBody reqFileBody = RequestBody.create(MediaType.parse("image/*"), attachImageFile);
                    // The form field names "inquiryAttachImage" and "inquiryVoiceFile" are the
                    // part names the server receives. Keep them in step with the text fields.
                    MultipartBody.Part partAttachImageFile = MultipartBody.Part.createFormData("inquiryAttachImage", attachImageFile.getName(), reqFileBody);

                    call = Http.expert(HttpBaseService.TYPE.POST).expertInsert(
                            Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST,
                            requestBodyHashMap,
                            partAttachImageFile
                    );
                } else if (!"".equals(inquiryVoiceFile)) {
                    // Unlike the image, the voice file is taken from the path given in json.
                    File voiceFile = new File(inquiryVoiceFile);

                    MPSLog.d("음성파일 사이즈 -----> " + voiceFile.length());

                    RequestBody requestBody = RequestBody.create(MediaType.parse("file/*"), voiceFile);
                    MultipartBody.Part partVoiceFile = MultipartBody.Part.createFormData("inquiryVoiceFile", voiceFile.getName(), requestBody);

                    call = Http.expert(HttpBaseService.TYPE.POST).expertInsert(
                            Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST,
                            requestBodyHashMap,
                            partVoiceFile
                    );
                } else {
                    call = Http.expert(HttpBaseService.TYPE.POST).expertInsert(
                            Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST,
                            requestBodyHashMap
                    );
                }
            } else {
                File cacheFile = context.getCacheDir();
                File attachImageFile = new File(cacheFile, "counsel.jpg");

                MPSLog.d("이미지파일 사이즈 -----> " + attachImageFile.length());

                RequestBody reqFileBody1 = RequestBody.create(MediaType.parse("image/*"), attachImageFile);
                MultipartBody.Part partAttachImageFile = MultipartBody.Part.createFormData("inquiryAttachImage", attachImageFile.getName(), reqFileBody1);

                // The voice file is taken from the given path, and the image from the cache file,
                // as in the single-attachment branch.
                File voiceFile = new File(inquiryVoiceFile);

                RequestBody reqFileBody2 = RequestBody.create(MediaType.parse("file/*"), voiceFile);
                MultipartBody.Part partVoiceFile = MultipartBody.Part.createFormData("inquiryVoiceFile", voiceFile.getName(), reqFileBody2);

                call = Http.expert(HttpBaseService.TYPE.POST).expertInsert(
                        Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                        BaseConstants.APIHOST,
                        requestBodyHashMap,
                        partAttachImageFile,
                        partVoiceFile
                );
            }

            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            // Remove the recorded voice files once the upload has succeeded
                            if (!"".equals(tmpVoiceFilePath) && tmpVoiceFilePath != null) {
                                File tempDirectory = new File(tmpVoiceFilePath);
                                File[] tempFiles = tempDirectory.listFiles();
                                String fileName;

                                for (File tempFile : tempFiles) {
                                    fileName = tempFile.getName();
                                    if (fileName.endsWith("m4a")) {
                                        // A failed delete is only logged. The loop continues with
                                        // the remaining files.
                                        if (!tempFile.delete()) {
                                            MPSLog.e("delete file fail: " + fileName);
                                        }
                                    }
                                }
                                // Cleared so that a later insert without a voice file does not
                                // delete the directory's recordings again when it succeeds.
                                tmpVoiceFilePath = null;
                            }

                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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
     * Wraps a plain field as a text/plain multipart part, so it travels as a form value beside the
     * file parts.
     */
    private static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public void requestExpertEvaluate(String type, String code, String desc, JSONObject json) {
        MPSLog.d("5-4 전문가 상담 답변 평가");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.PUT;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // Without "answerPk" the method returns before onStart, so the listener hears nothing
            // at all. Once answerPk is present, "answerGradeValue" is also required.
            if (!json.has("answerPk")) {
                return;
            }

            String answerPk = json.getString("answerPk");
            String answerGradeValue = json.getString("answerGradeValue");

            // Only these two fields are sent as the PUT body, whatever else json holds.
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("answerPk", answerPk);
            paramsJson.put("answerGradeValue", answerGradeValue);

            Call<HttpBaseData> call = Http.expert(HttpBaseService.TYPE.PUT).expertEvaluate(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, paramsJson.toString());
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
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

    public void requestExpertCategory(String type, String code, String desc, JSONObject json) {
        MPSLog.d("5-5 전문가 상담 카테고리 목록");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.expert(HttpBaseService.TYPE.GET).expertCategory(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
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

    public void requestBloodsugarList(String type, String code, String desc, JSONObject json) {
        MPSLog.d("6-1 혈당일기");
        try {
            long callTime = System.currentTimeMillis();
            RequestData requestData = new RequestData();
            requestData.requestId = callTime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // "recordDate" is passed through as-is. Its format is not checked here.
            String recordDate = json.getString("recordDate");
            Call<HttpBaseData> call = Http.bloodsugar(HttpBaseService.TYPE.GET).bloodsugarList(Http.headers(context, callTime, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, recordDate);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(HttpURLConnection.HTTP_NO_CONTENT), context.getString(R.string.text_error_no_data_204));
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
            Call<HttpBaseData> call = Http.bloodsugar(HttpBaseService.TYPE.GET).bloodsugarCheck(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate, mealFrCode);

            // Called only after the call has been built, so an error while reading jdata never
            // produces onStart.
            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.bloodsugar(HttpBaseService.TYPE.POST).bloodsugarInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, json.toString());

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.bloodpressure(HttpBaseService.TYPE.GET).bloodpressureList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.bloodpressure(HttpBaseService.TYPE.POST).bloodpressureInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, json.toString());

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.exercise(HttpBaseService.TYPE.GET).exerciseList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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
            Call<HttpBaseData> call = Http.exercise(HttpBaseService.TYPE.GET).exerciseVideoList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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
            Call<HttpBaseData> call = Http.exercise(HttpBaseService.TYPE.POST).exerciseInsert(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    json.toString());

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.exercise(HttpBaseService.TYPE.PUT).diseaseguideRead(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    json.toString());

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealView(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate, mealTimeCode);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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

            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealRecommendList(
                    Http.headers(context, id, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE,
                            "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST,
                    recordDate);

            if(listener != null) listener.onStart();

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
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
            Call<HttpBaseData> call = Http.meal(HttpBaseService.TYPE.GET).mealVoice(Http.headers(context, 0, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, params);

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
            for (Alarm alarm : alarmStorage.getAlarms()) {
                // parseInt runs only when at least one stored alarm exists. With stored alarms, a
                // non-numeric pk throws, the catch swallows it and no delete request is sent. With
                // no stored alarms, the same pk is sent unchanged.
                if (alarm.id == Integer.parseInt(controlMedicinePk)) {
                    alarmUtil.cancelAlarm(alarm);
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
            Call<HttpBaseData> call = Http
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
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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
            Call<HttpBaseData> call = Http
                    .weight(HttpBaseService.TYPE.GET)
                    .weightList(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .weight(HttpBaseService.TYPE.POST)
                    .weightInsert(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,json.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportBloodsugar(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportBloodpressure(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyExec(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyMeal(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportMonthlyWeight(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,startSeq,limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyActivities(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklySleeps(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .report(HttpBaseService.TYPE.GET)
                    .reportWeeklyStresses(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,searchDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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


            Call<HttpBaseData> call = Http
                    .healthinfo(HttpBaseService.TYPE.GET)
                    .healthInfoList(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,magazineTypeCode);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

            Call<HttpBaseData> call = Http
                    .healthinfo(HttpBaseService.TYPE.GET)
                    .healthInfoView(Http.headers(context,id,true,Http.getHeader(
                            context,
                            BaseConstants.APP_PARTNER_CODE,
                            "3802",
                            BaseConstants.APP_SERVICE_CODE)),BaseConstants.APIHOST,magazinePk);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {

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

    /**
     * ## 13-3. 맞춤건강정보 카테고리 목록
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestHealthInfoCateList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("13-3 맞춤건강정보 카테고리 목록");

        // Every exception thrown before enqueue is caught and only printed. A missing key or a
        // null requestJson ends the call silently with no listener callback.
        try {
            // The request id is the current time in milliseconds and is passed into the headers.
            // Calls made within the same millisecond get the same value.
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // requestJson is not read here. The request carries only the headers and the host.
            Call<HttpBaseData> call = Http.healthinfo(HttpBaseService.TYPE.GET).healthInfoCateList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            // onStart fires only after the call object is built. An exception while reading
            // requestJson or building headers skips both onStart and every later callback.
            if (listener != null) {
                listener.onStart();
            }

            // The listener, requestType and requestCode are also handed to the HttpCallback base,
            // which receives the response after the branches below.
            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Success needs both an HTTP 200 and a body status of exactly "200". A 200
                    // with any other status, including a null status, gets no listener call from
                    // this branch. The last argument to onSuccess is Retrofit's HTTP status
                    // message, not the parsed body.
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
                    }


                    // super.onResponse runs for every response after the branch above. Anything it
                    // reports therefore follows the onSuccess or onFail sent here, and responses
                    // that matched no branch reach only it.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    // Transport failures, such as no connection or a timeout, are left entirely to
                    // the base callback. No listener call is made here.
                    super.onFailure(call, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ## 14-1. 알림 목록
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticeList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-1 알림 목록");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // JSONObject.getString throws when a key is absent and turns a non-string value into
            // text, so a number 20 under limitCnt is sent as "20". All three keys must be present
            // or nothing is sent. The values are passed to noticeList in this order.
            String startSeq = requestJson.getString("startSeq");
            String limitCnt = requestJson.getString("limitCnt");
            String noticeCateCode = requestJson.getString("noticeCateCode");

            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.GET).noticeList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, noticeCateCode);

            if (listener != null) {
                listener.onStart();
            }

            // Only a full success is reported here. A 204 or any other code is left to the base
            // callback.
            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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

    /**
     * ## 14-2. 알림 상세
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticeView(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-2 알림 상세");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // Both noticePk and noticeCateCode are required. A missing one throws before the call
            // is built.
            String noticePk = requestJson.getString("noticePk");
            String noticeCateCode = requestJson.getString("noticeCateCode");

            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.GET).noticeView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, noticePk, noticeCateCode);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // As in the notice list, there is no 204 branch. Anything but a 200 with a
                    // "200" status is left to the base callback.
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

    /**
     * ## 14-3. 쪽지 삭제(공지사항은 삭제 불가)
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticeDelete(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-3 쪽지 삭제(공지사항은 삭제 불가)");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.DELETE;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            String noticePk = requestJson.getString("noticePk");

            // Only noticePk is copied into the body. Other keys in requestJson are not sent. The
            // body goes out as a string, for example {"noticePk":"15"} for a noticePk of 15.
            JSONObject postJson = new JSONObject();
            postJson.put("noticePk", noticePk);

            // The service is created for DELETE, matching the method recorded in reqData above.
            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.DELETE).noticeDelete(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, postJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // A successful delete is reported only when the body status is "200".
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

    /**
     * ## 14-4. 팝업 공지 목록
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticePopupList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-4 팝업 공지 목록");

        try {
            long requestId = System.currentTimeMillis();

            // requestJson is not read. The list request carries only the headers and the host.
            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.GET).noticePopupList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Like the other handlers, onSuccess needs HTTP 200 and a body status of
                    // "200". The lambda parameter shadows the listener field, and
                    // Optional.ofNullable makes the call a no-op when it is null.
                    if(response.code() == 200 && "200".equals(response.body().status))
                            Optional.ofNullable(listener).ifPresent(listener -> listener.onSuccess(type, code, desc, response.message()));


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
     * ## 14-5. 팝업 공지 조회
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticePopupView(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-5 쪽지 삭제(공지사항은 삭제 불가)");

        try {
            long requestId = System.currentTimeMillis();

            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.GET).noticePoupView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestJson.getString("noticePopupPk"));

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only an HTTP 200 with body status "200" is reported as success here.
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

    /**
     * ## 14-6. 팝업 공지 닫기
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestNoticePopupClose(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-6 팝업 공지 닫기");

        try {
            long requestId = System.currentTimeMillis();

            // The key is required. A missing one throws here and nothing is sent.
            String noticePopupPk = requestJson.getString("noticePopupPk");

            JSONObject postJson = new JSONObject();
            postJson.put("noticePopupPk", noticePopupPk);

            // Closing a popup uses PUT, unlike the GET used for the popup list and view. It
            // carries noticePopupPk in a JSON string body, for example {"noticePopupPk":"7"}.
            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.PUT).noticePoupViewClose(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, postJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Only an HTTP 200 with body status "200" counts as a closed popup.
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

    /**
     * ## 14-7. 구독 이벤트 조회
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestEventSubscriptionView(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("14-7 구독 이벤트 조회");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // requestJson is not read. The request carries only the headers and the host.
            Call<HttpBaseData> call = Http.notice(HttpBaseService.TYPE.GET).noticeEventSubscriptionView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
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

    /**
     * ## 15-1. 서비스 이용안내 목록
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestServiceList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("15-1 서비스 이용안내 목록");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // requestJson is not read. The request carries only the headers and the host.
            Call<HttpBaseData> call = Http.service(HttpBaseService.TYPE.GET).serviceList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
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

    /**
     * ## 16-1. 주간 순위
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestWeeklyRanking(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("16-1 주간 순위");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // startSeq and limitCnt are both required and passed to weeklyRanking in this order.
            String startSeq = requestJson.getString("startSeq");
            String limitCnt = requestJson.getString("limitCnt");


            Call<HttpBaseData> call = Http.ranking(HttpBaseService.TYPE.GET).weeklyRanking(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        } else if("204".equals(response.body().status)) {
                            if(listener != null)
                                listener.onFail(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, desc, response.message());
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
     * ## 16-2. 포인트 현황
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestPointView(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("16-2 포인트 현황");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // The header map is built before the call so the auth token can be checked first. When
            // the token is null or empty, the method returns before onStart, so the listener gets
            // no callback of any kind for this request.
            Map<String, String> headerMapData = Http.headers(context, requestId, true,
                    Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE));

            // Skip the request when no auth token is available
            if(headerMapData.get("authToken") == null || "".equals(headerMapData.get("authToken")))
                return;
            // The call reuses the checked header map, so the token tested above is the one that is
            // sent.
            Call<HttpBaseData> call = Http.point(HttpBaseService.TYPE.GET).pointView(headerMapData, BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        } else if("204".equals(response.body().status)) {
                            if(listener != null)
                                listener.onFail(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, desc, response.message());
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
     * ## 16-3. 포인트 사용내역
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestPointList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("16-3 포인트 사용 내역");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;

            // All three keys are required and go to pointList in the order saveUseCode, startSeq,
            // limitCnt.
            String saveUseCode = requestJson.getString("saveUseCode");
            String startSeq = requestJson.getString("startSeq");
            String limitCnt = requestJson.getString("limitCnt");

            Call<HttpBaseData> call = Http.point(HttpBaseService.TYPE.GET).pointList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, saveUseCode, startSeq, limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, String.valueOf(204), response.message());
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
     * ## 16-4. 포인트 적립 안내
     * @param requestType 요청 타입
     * @param requestCode 요청 코드
     * @param desc 기타 추가 정보
     * @param requestJson 요청 데이터
     */
    public void requestPointGuideList(String requestType, String requestCode, String desc, JSONObject requestJson) {
        MPSLog.d("16-4 포인트 적립 안내");

        try {
            long requestId = System.currentTimeMillis();
            RequestData reqData = new RequestData();
            reqData.requestId = requestId;
            reqData.requestType = requestType;
            reqData.requestCode = requestCode;
            reqData.requestMethod = HttpBaseService.TYPE.GET;
            reqData.requestJson = requestJson;
            reqData.requestReturn = true;


            // requestJson is not read. The request carries only the headers and the host.
            Call<HttpBaseData> call = Http.point(HttpBaseService.TYPE.GET).pointGuideList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if(checkResponseCode(response.code(), 200)) {
                        if("200".equals(response.body().status)) {
                            if(listener != null)
                                listener.onSuccess(type, code, desc, response.message());
                        } else if("204".equals(response.body().status)) {
                            if(listener != null)
                                listener.onFail(type, code, desc, response.message());
                        }
                    } else if(checkResponseCode(response.code(), 204)) {
                        if(listener != null)
                            listener.onFail(type, code, desc, response.message());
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
	 * 16-5. 쇼핑몰 상품 안내
	 */
	public void requestPointGoodsList (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("16-5 쇼핑몰 상품 안내");

		try {
			// The same timestamp is both the request id and an input to the headers, so the two
			// agree for one request. Two requests started in the same millisecond get the same id.
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// getJSONArray throws if the key is missing or is not an array. The catch below then
			// swallows it, and onStart is never called.
			int searchConditionCount = requestJson.getJSONArray("searchCondition").length ();

			// An empty array sends nothing and gives the listener no callback at all, not even
			// onStart.
			if (searchConditionCount > 0){

				JSONObject jsonObject = new JSONObject ();
				// Only the searchCondition array is forwarded; any other keys in requestJson are
				// left out of the sent body.
				jsonObject.put ("searchCondition", requestJson.getJSONArray ("searchCondition"));

				MPSLog.d(jsonObject.toString());

				// API 호출
				Call<HttpBaseData> apiCall;
				apiCall = Http.point (HttpBaseService.TYPE.GET)
						.pointGoodsList (
								Http.headers (context, timeMillis, true,
										Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
								BaseConstants.APIHOST,
								jsonObject.toString ());


				// onStart comes before enqueue, so it always precedes the response callbacks,
				// which run later, after this method has returned.
				if (null != listener) {
					listener.onStart ();
				}

				apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

					@Override
					public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


						// This is the only request here that turns "no data" into success. A 200
						// response whose body status is "204", or an HTTP 204, reaches onSuccess
						// with a built body such as {"body":{"list":[]},
						// "status":"204","msg":"<no-data text>"}. Callers can then treat it as an
						// empty list.
						if (checkResponseCode(response.code(), 200)) {
							// success
							if("200".equals(response.body().status)) {
								if (null != listener) {
									// message() holds the body text: HttpBaseService's
									// DecryptionInterceptor puts it there.
									listener.onSuccess(type, code, desc, response.message());
								}
							}else if("204".equals(response.body().status)) {

								if (null != listener) {
									listener.onSuccess(type, code, desc,
											"{\"body\":{\"list\":[]}, " +
													"\"status\":\"" + "204" + "\"," +
													"\"msg\":\"" + context.getString(R.string.text_error_no_data_204) +
													"\"}");
								}
							}
						} else if (checkResponseCode(response.code(), 204)) {

							if (null != listener) {
								listener.onSuccess(type, code, desc,
										"{\"body\":{\"list\":[]}, " +
												"\"status\":\"" + "204" + "\"," +
												"\"msg\":\"" + context.getString(R.string.text_error_no_data_204) +
												"\"}");
							}
						}

						// The base callback runs after the listener calls above, so its handling
						// of the same response always comes second.
						super.onResponse (call, response);
					}

					@Override
					public void onFailure (Call <HttpBaseData> call, Throwable t) {
						super.onFailure (call, t);

					}
				});
			} else {
				MPSLog.d ("requestWeightInsert list is null ");
			}

		} catch (Exception e) {
			// Any exception before enqueue ends the request silently. The listener gets neither
			// onStart nor a result. Exceptions thrown later inside the callback are not caught
			// here.
			e.printStackTrace ();
		}
	}

	/**
	 * 16-6. 포인트 순위
	 */
	public void requestPointRanking (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("16-6 포인트 순위");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// getString throws if a key is missing and converts non-string values, so a numeric 0
			// is sent as "0".
			String startSeq = requestJson.getString ("startSeq");
			String limitCnt = requestJson.getString ("limitCnt");

			// API 호출
			Call<HttpBaseData> apiCall;
			apiCall = Http.ranking (HttpBaseService.TYPE.GET)
					.pointRanking (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							startSeq,
							limitCnt);


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// Unlike the point goods list, "no data" is reported as a failure here. Both a
					// body status of "204" and an HTTP 204 go to onFail with the reason phrase.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						} else if ("204".equals(response.body().status)) {

							if (null != listener) {
								listener.onFail(type, code, desc, response.message());
							}
						}
					} else if (checkResponseCode(response.code(), 204)) {

						if (null != listener) {
							listener.onFail(type, code, desc, response.message());
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}


	/**
	 * 17-1. 디바이스 페어링
	 */
	public void requestDevicePairing (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-1 디바이스 페어링");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.POST;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// API 호출
			Call<HttpBaseData> apiCall;

			// requestJson is sent whole as the body string, so every key the caller put in it goes
			// to the server unchanged.
			apiCall = Http.setting (HttpBaseService.TYPE.POST)
					.pairing (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							requestJson.toString ());


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// Only a body status of "200" reaches onSuccess. Any other body status under
					// HTTP 200 adds no listener call here and is left to super.onResponse.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-2. 페어링 해제
	 */
	public void requestDeviceDepairing (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-2 페어링 해제");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.PUT;
			requestData.requestJson = requestJson;
			requestData.requestReturn = false;

			// API 호출
			Call<HttpBaseData> apiCall;

			// Sent as PUT with the whole requestJson as the body.
			apiCall = Http.setting (HttpBaseService.TYPE.PUT)
					.depairing (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							requestJson.toString ());


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-3. 페어링된 디바이스 정보
	 */
	public void requestPairingList (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-3 페어링된 디바이스 정보");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// API 호출
			Call<HttpBaseData> apiCall;

			// No value from requestJson is sent; the call carries only the headers and host.
			apiCall = Http.setting (HttpBaseService.TYPE.GET)
					.pairingList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST);


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// As with the ranking request, "no data" goes to onFail, whether it arrives as
					// a body status of "204" or as an HTTP 204.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						} else if ("204".equals(response.body().status)) {

							if (null != listener) {
								listener.onFail(type, code, desc, response.message());
							}
						}
					} else if (checkResponseCode(response.code(), 204)) {

						if (null != listener) {
							listener.onFail(type, code, desc, response.message());
						}
					}


					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-4. 디바이스 연결 안내
	 */
	public void requestDeviceGuideList (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-4 디바이스 연결 안내");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// A missing deviceCateCode throws before onStart, so the listener hears nothing.
			String deviceCateCode = requestJson.getString ("deviceCateCode");

			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.setting (HttpBaseService.TYPE.GET)
					.deviceGuideList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							deviceCateCode);


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-6. 알림 설정 조회
	 */
	public void requestAlarmList (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-6 알림 설정 조회");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// API 호출
			Call<HttpBaseData> apiCall;

			// No value from requestJson is sent; the call carries only the headers and host.
			apiCall = Http.setting (HttpBaseService.TYPE.GET)
					.alarmList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST);


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-7. 알림 설정
	 */
	public void requestAlarmSetting (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-7 알림 설정");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.POST;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// Both keys must exist, or the request is dropped before onStart. Non-string values
			// are converted, so true becomes "true".
			String alarmTypeCode = requestJson.getString ("alarmTypeCode");
			String alarmYn = requestJson.getString ("alarmYn");

			// The body is rebuilt from just these two keys, so any other keys in requestJson are
			// not sent.
			JSONObject jsonObject = new JSONObject ();
			jsonObject.put ("alarmTypeCode", alarmTypeCode);
			jsonObject.put ("alarmYn", alarmYn);
			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.setting (HttpBaseService.TYPE.POST)
					.alarmSetting (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							jsonObject.toString ());


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 17-8. APP 최신버전 조회
	 */
	public void requestAppVersion (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-8 APP 최신버전 조회");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// API 호출
			Call<HttpBaseData> apiCall;

			// The two fixed codes are the only query values; requestJson is not read for this
			// call.
			apiCall = Http.setting (HttpBaseService.TYPE.GET)
					.appVersion (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							"1302", "1402");


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}




	/**
	 * 17-10. IOT 데이터 저장
	 */
	public void requestIotdataInsert (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("17-10 IOT 데이터 저장");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.POST;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// API 호출
			Call<HttpBaseData> apiCall;

			// requestJson is sent whole as the body string.
			apiCall = Http.setting (HttpBaseService.TYPE.POST)
					.iotdataInsert (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							requestJson.toString ());


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// This override never calls super.onResponse, so whatever the base callback
					// does with a response does not happen for this request. Only a body status of
					// "200" produces a listener call.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 18-1. 상품 목록
	 */
	public void requestGoodsList (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("18-1 상품 목록");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.GET;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// All four keys are required; a missing one throws and the request is never sent.
			String goodsCateCode = requestJson.getString ("goodsCateCode");
			String goodsPayTypeCode = requestJson.getString ("goodsPayTypeCode");
			String startSeq = requestJson.getString ("startSeq");
			String limitCnt = requestJson.getString ("limitCnt");

			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.goods (HttpBaseService.TYPE.GET)
					.goodsList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST, goodsCateCode, goodsPayTypeCode, startSeq, limitCnt);

			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// As with the ranking and pairing list requests, "no data" goes to onFail.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						} else if ("204".equals(response.body().status)) {

							if (null != listener) {
								listener.onFail(type, code, desc, response.message());
							}
						}
					} else if (checkResponseCode(response.code(), 204)) {

						if (null != listener) {
							listener.onFail(type, code, desc, response.message());
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * 18-2. 상품 구매
	 */
	public void requestGoodsBuy (String requestType, String requestCode, String desc, JSONObject requestJson) {
		MPSLog.d("18-2 상품 구매");

		try {
			long timeMillis = System.currentTimeMillis ();

			RequestData requestData = new RequestData ();
			requestData.requestId = timeMillis;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.POST;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// Both keys must exist, or the request is dropped before onStart. Numeric values are
			// sent as strings.
			String goodsPk = requestJson.getString ("goodsPk");
			String goodsCateCode = requestJson.getString ("goodsCateCode");

			// The body is rebuilt from just goodsPk and goodsCateCode; any other keys in
			// requestJson are not sent.
			JSONObject jsonObject = new JSONObject ();
			jsonObject.put ("goodsPk", goodsPk);
			jsonObject.put ("goodsCateCode", goodsCateCode);
			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.goods (HttpBaseService.TYPE.POST)
					.goodsBuy (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST, jsonObject.toString ());


			if (null != listener) {
				listener.onStart ();
			}

			apiCall.enqueue (new HttpCallback<HttpBaseData> (listener, requestType, requestCode, context) {

				@Override
				public void onResponse (Call<HttpBaseData> call, Response<HttpBaseData> response) {


					// Only a body status of "200" reaches onSuccess. Any other body status adds no
					// listener call here and is left to super.onResponse.
					if (checkResponseCode(response.code(), 200)) {
						// success
						if ("200".equals(response.body().status)) {
							if (null != listener) {
								listener.onSuccess(type, code, desc, response.message());
							}
						}
					}

					super.onResponse (call, response);
				}

				@Override
				public void onFailure (Call <HttpBaseData> call, Throwable t) {
					super.onFailure (call, t);

				}
			});

		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * MenuCode 로그 전송
	 */
	public void insertMenuCodeLog(String requestType, String requestCode, String desc, final JSONObject requestJson) {

		// The whole requestJson is posted as a string body. A null requestJson throws at
		// toString() below and is caught at the end, so the listener gets no callback at all, not
		// even onStart.
		MPSLog.d("90-1 사용자 접속로그 등록");

		try {
			// 요청마다 고유한 id를 부여한다.
			final long requestId = System.currentTimeMillis();

			// 요청 모델 설정
			RequestData requestData = new RequestData();
			requestData.requestId = requestId;
			requestData.requestType = requestType;
			requestData.requestCode = requestCode;
			requestData.requestMethod = HttpBaseService.TYPE.POST;
			requestData.requestJson = requestJson;
			requestData.requestReturn = true;

			// The callback runs after this method returns, so it works from these final copies. A
			// listener or context set on this object later does not change a request already in
			// flight.
			final Context tcontext = context;
			final CommandListener tlistener = listener;
			final String ttype = requestType;
			final String tcode = requestCode;
			final String tdesc = desc;
			
			final Call<HttpBaseData> call = Http.logStatistics(HttpBaseService.TYPE.POST)
					.insertMenuCode(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
					BaseConstants.APIHOST, requestJson.toString());
			
			// onStart comes after the call is built, so a failure while building skips it. It also
			// comes before enqueue, so it always precedes any onSuccess or onFail for this
			// request.
			if (listener != null) {
				listener.onStart();
			}
			
			call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {
				
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					// Success needs two things: an HTTP code accepted by checkResponseCode for
					// 200, and a body status of "200". Any other result skips onSuccess, and only
					// super.onResponse runs.
					if (checkResponseCode(response.code(), 200)) {
						String result = response.body().status;
						// The constant goes first so that a null status compares false instead of
						// throwing.
						if ("200".equals(result)) {
							if (tlistener != null) {
								// The last argument is the HTTP reason phrase from Retrofit, not
								// data from the body.
								tlistener.onSuccess(ttype, tcode, tdesc, response.message());
							}
						} 
					} 
					// This runs for every response, after onSuccess when that was called.
					super.onResponse(call, response);
				}

				@Override
				public void onFailure(Call<HttpBaseData> call, Throwable t) {
					super.onFailure(call, t);
				}
			});
			
			
		} catch (Exception e) {
			// Any exception before enqueue ends here, such as a missing JSON key or a null
			// requestJson. It is only printed, and the listener hears nothing.
			e.printStackTrace();
		}
	}

    /**
     * 19-1 활동량 분석
     */
    public void getActivities(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("19-1 활동량 분석");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // getString throws JSONException when "recordDate" is absent. That skips the request
            // and every listener callback.
            String recordDate = requestJson.getString("recordDate");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // The call receives only recordDate from requestJson, so no other key reaches the
            // server.
            final Call<HttpBaseData> call = Http.activities(HttpBaseService.TYPE.GET)
                    .getActivityList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, recordDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Same rule as the other handlers: the HTTP code must pass and the body status
                    // must be "200". Otherwise only super.onResponse runs.
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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
     * 20-1 수면 분석
     */
    public void getSleepsList(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("20-1 수면 분석");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // A missing "recordDate" throws here, before onStart, so nothing is sent.
            String recordDate = requestJson.getString("recordDate");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // Only recordDate is passed on; other keys in requestJson are not sent.
            final Call<HttpBaseData> call = Http.sleeps(HttpBaseService.TYPE.GET)
                    .getSleepsList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, recordDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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
     * 20-2 수면 데이터 저장
     */
    public void insertSleepsList(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("20-2 수면 데티어 저장");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;


            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // requestJson is posted whole as a string. A null value throws before onStart and
            // nothing is sent.
            final Call<HttpBaseData> call = Http.sleeps(HttpBaseService.TYPE.POST)
                    .insertSleeps(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, requestJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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
     * 20-3 수면 컨텐츠
     */
    public void getSleepsContents(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("20-3 수면 컨텐츠");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;


            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // No value is read from requestJson here, so a null or empty requestJson still sends
            // the request.
            final Call<HttpBaseData> call = Http.sleeps(HttpBaseService.TYPE.GET)
                    .getSleepsContents(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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
     * 21-1 스트레스 분석
     */
    public void getStressesList(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("21-1 ");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // A missing "recordDate" throws here, before onStart, so nothing is sent.
            String recordDate = requestJson.getString("recordDate");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            final Call<HttpBaseData> call = Http.stresses(HttpBaseService.TYPE.GET)
                    .getStressList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, recordDate);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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
     * 21-2 스트레스 컨텐츠
     */
    public void getStressesContents(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("21-2 ");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // No value is read from requestJson here, so a null or empty requestJson still sends
            // the request.
            final Call<HttpBaseData> call = Http.stresses(HttpBaseService.TYPE.GET)
                    .getStressContents(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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

    // 23-1 마크로젠 웹회원 가입정보 조회
    public void requestMyGenomeMemberView(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-1 마크로젠 웹회원 가입정보 조회");

        try {

            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // Both keys are required. If either is missing, getString throws before onStart and no
            // request is made.
            String genomeKitId = requestJson.getString("genomeKitId");
            String memberId = requestJson.getString("memberId");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET)
                    .myGenomeUserView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, genomeKitId, memberId);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {
                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    // Unlike most methods here, a rejected HTTP code is reported through onFail.
                    // An accepted code with a body status other than "200" still gets neither
                    // onSuccess nor onFail.
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            // Only the HTTP reason phrase is logged and passed on; nothing from
                            // the body reaches the listener.
                            MPSLog.d("-----> " + response.message());

                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
                        }
                    } else {
                        if (tlistener != null) {
                            // The third argument carries the HTTP code as a string, and the
                            // message is empty.
                            tlistener.onFail(ttype, tcode, String.valueOf(response.code()),"");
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

    // 23-2 마크로젠 유전자분석 결과 내역 조회
    public void requestMyGenomeResultList(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-2 마크로젠 유전자분석 결과 조회");

        try {

            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // genomeKitId is the only value read from requestJson. If it is missing, the method
            // throws before onStart.
            String genomeKitId = requestJson.getString("genomeKitId");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET)
                    .myGenomeResultList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, genomeKitId);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {
                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    // onSuccess needs both the accepted HTTP code and body status "200". Every
                    // other outcome leaves only super.onResponse.
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            MPSLog.d("-----> " + response.message());

                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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

    // 23-3 마크로젠 유전자분석 결과 상세 조회
    public void requestMyGenomeResultDetailView(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-3 마크로젠 유전자분석 결과 상세 조회");

        try {

            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            // genomeKitId is the only value read from requestJson. If it is missing, the method
            // throws before onStart.
            String genomeKitId = requestJson.getString("genomeKitId");

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET)
                    .myGenomeResultDetailView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, genomeKitId);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {
                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            MPSLog.d("-----> " + response.message());

                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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

    // 23-4 마크로젠 미응답 설문 존재여부 체크
    public void requestMyGenomeSurveyCheck(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-4 미응답 설문 존재여부 체크");

        try {

            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestReturn = true;

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // The call takes no input from requestJson, which may be null here.
            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET)
                    .myGenomeSurveyCheck(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                // This handler does not call super.onResponse, so only the listener callbacks
                // below run for a response.
                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    // Only the HTTP code decides the outcome here. The body's status field is
                    // never read, and onSuccess gets an empty message.
                    if (checkResponseCode(response.code(), 200)) {
                        if (tlistener != null) {
                            tlistener.onSuccess(ttype, tcode, tdesc, "");
                        }
                    } else {
                        if (tlistener != null) {
                            // Here the third argument is the description, while
                            // requestMyGenomeMemberView puts the HTTP code in the same slot.
                            tlistener.onFail(ttype, tcode, tdesc, "");
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    // A transport failure is logged here and then handed to the base class. This
                    // method itself sends no onFail for it.
                    MPSLog.e("=======================>>>>>>>>>> " + t.getLocalizedMessage());
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 23-5 설문 내용 정보 조회 (설문 응답전)
    public void requestMyGenomeSurveyQuestionList(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-5 설문 내용 정보 조회 (설문 응답전)");

        try {

            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            // 요청 모델 설정
            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // No value is read from requestJson here, so a null or empty requestJson still sends
            // the request.
            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET)
                    .myGenomeSurveyQuestionList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {
                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            MPSLog.d("-----> " + response.message());

                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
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

    // 23-6 설문 응답 내용 저장
    public void requestMyGenomeSurveyAnswers(String requestType, String requestCode, String desc, final JSONObject requestJson) {

        MPSLog.d("23-6 설문 응답 내용 저장");

        try {
            // 요청마다 고유한 id를 부여한다.
            final long requestId = System.currentTimeMillis();

            final Context tcontext = context;
            final CommandListener tlistener = listener;
            final String ttype = requestType;
            final String tcode = requestCode;
            final String tdesc = desc;

            // requestJson is posted whole as a string. A null value throws before onStart and
            // nothing is sent.
            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.POST)
                    .myGenomeSurveyAnswers(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                    BaseConstants.APIHOST, requestJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(tlistener, ttype, tcode, tcontext) {

                @Override
                public void onResponse(Call<HttpBaseData> call, retrofit2.Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        String result = response.body().status;
                        if ("200".equals(result)) {
                            if (tlistener != null) {
                                tlistener.onSuccess(ttype, tcode, tdesc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 409)) { // 409
                        if (tlistener != null) {
                            tlistener.onFail(ttype, tcode, String.valueOf(409), context.getString(R.string.text_member_phone_number_already_used));
                        }
                    }
                    // This runs for every response, including the 409 case.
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

    /* 23-7 Genome analysis content list */
    public void requestMyGenomeContentList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("23-7 유전자분석 컨텐츠 목록");
        try {
            // The current time in milliseconds is both the request id and the id passed to the
            // headers. Two requests started in the same millisecond get the same value.
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // The call is built before onStart. If building it throws, the catch below handles the
            // exception and the listener never gets onStart for this request.
            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET).myGenomeContentList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Success needs HTTP 200 and a body status of "200". An HTTP 200 with any
                    // other body status gets no local callback here.
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            MPSLog.d("-----> " + response.message());
                            if (listener != null) {
                                // The listener receives the HTTP reason phrase from
                                // response.message(), not the body.
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    }
                    // This runs after the local checks for every response code. HttpCallback
                    // therefore also sees responses already reported to the listener above.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception e) {
            // Any exception before enqueue ends here, including a missing JSON key. The listener
            // then gets neither onStart nor onFail.
            e.printStackTrace();
        }
    }

    /*24-1 Health clinic - post list (expert consultation and Sedak notes) */
    public void requestHealthClinicList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-1 건강상담소 > 게시글 목록조회 (전문가상담 및 세닥쪽지)");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // All three keys are required. getString throws JSONException on a missing key, and
            // the catch below then ends the method without a request.
            String startSeq = jsonObj.getString("startSeq");
            String limitCnt = jsonObj.getString("limitCnt");
            String inquiryCateCode = jsonObj.getString("inquiryCateCode");
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, inquiryCateCode);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)){
                        if(listener != null){
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    /*24-2 Health clinic - expert consultation details*/
    public void requestHealthClinicView(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-2 건강상담소 > 전문가상담 상세보기");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service as the id of the post to show.
            String inquiryPk = jsonObj.getString("inquiryPk");
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, inquiryPk);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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

    /*24-3 Submit expert consultation*/
    public void requestHealthClinicInsert(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-3 전문가상담소 > 전문가상담 등록");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.POST;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // These three keys are required. The values become plain text parts below.
            String inquiryMethodCode = jsonObj.getString("inquiryMethodCode");
            String inquiryCateCode = jsonObj.getString("inquiryCateCode");
            String inquiryContents = jsonObj.getString("inquiryContents");
            // Fails early when any attachment key is missing
            jsonObj.getString("inquiryAttachImage1");
            jsonObj.getString("inquiryAttachImage2");
            jsonObj.getString("inquiryAttachImage3");
            jsonObj.getString("inquiryAttachThumbImage1");
            jsonObj.getString("inquiryAttachThumbImage2");
            jsonObj.getString("inquiryAttachThumbImage3");

            // Read for every submission, not only voice questions, so the key must always be
            // present.
            String inquiryVoiceFile = jsonObj.getString("inquiryVoiceFile");

            // Each text field goes as its own multipart part, keyed by field name.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("inquiryMethodCode", toRequestBody(inquiryMethodCode));
            map.put("inquiryCateCode", toRequestBody(inquiryCateCode));
            map.put("inquiryContents", toRequestBody(inquiryContents));

            ArrayList<MultipartBody.Part> attchList = new ArrayList<>();

            // j runs from 1 to 3. For j = 2 the part names are "inquiryAttachImage2" and
            // "inquiryAttachThumbImage2". A thumbnail is sent only when its original passes
            // isImageExist, and the thumbnail path is not checked on its own.
            for(int j = 1; j < 4; j++){
                String attachImageStr = "inquiryAttachImage" + j;
                String attachThumbImageStr = "inquiryAttachThumbImage" + j;
                if(isImageExist(jsonObj.getString(attachImageStr))){
                    // Original and thumbnail are always added as a pair. Before the voice part,
                    // attchList therefore holds an even number of image parts.
                    attchList.add(createMediaPart(attachImageStr, jsonObj.getString(attachImageStr), "org"));
                    attchList.add(createMediaPart(attachThumbImageStr, jsonObj.getString(attachThumbImageStr), "thumb"));
                }
            }

            // The voice part is added whenever the method code is "1702", whether or not the path
            // is empty.
            if(inquiryMethodCode.equals("1702")){ //음성질문
                if(!"".equals(inquiryVoiceFile)){
                    // A non-empty path with no "/" makes lastIndexOf return -1, so substring
                    // throws. The request then ends in the catch below, before onStart.
                    tmpVoiceFilePath = inquiryVoiceFile.substring(0, inquiryVoiceFile.lastIndexOf("/"));
                }
                RequestBody requestVoiceFileBody = RequestBody.create(MediaType.parse("file/*"), new File(inquiryVoiceFile));
                MultipartBody.Part voicePart = MultipartBody.Part.createFormData("inquiryVoiceFile", new File(inquiryVoiceFile).getName(), requestVoiceFileBody);
                attchList.add(voicePart);
            }

            Call<HttpBaseData> call;
            // With no image or voice part, the overload without a parts list is used.
            if(attchList.size() == 0){
                call = Http.healthClinic(HttpBaseService.TYPE.POST).healthClinicInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, map);
            } else {
                call = Http.healthClinic(HttpBaseService.TYPE.POST).healthClinicInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, map, attchList);
            }

            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            // Cache cleanup runs only after a confirmed success, so after a
                            // failure the audio and image files stay in the cache dir. It removes
                            // every cache file whose name ends in "m4a", plus files starting with
                            // "org_" or "thumb_" and ending in "jpg". All other cache files are
                            // kept, and a failed delete is only logged.
                            for (File tempFile : context.getCacheDir().listFiles()) {
                                if (tempFile.getName().endsWith("m4a")) {
                                    if (tempFile.delete()) {
                                        MPSLog.d("temp image delete success");
                                    } else {
                                        MPSLog.d("temp image delete fail");
                                    }
                                }

                                boolean isOriginImage = tempFile.getName().startsWith("org_");
                                boolean isThumbImage = tempFile.getName().startsWith("thumb_");
                                if ((isOriginImage || isThumbImage) && tempFile.getName().endsWith("jpg")) {
                                    if (tempFile.delete()) {
                                        MPSLog.d("temp image delete success");
                                    } else {
                                        MPSLog.d("temp image delete fail");
                                    }
                                }
                            }
                            // onSuccess comes after the cleanup, so by the time the listener runs,
                            // those cache files are already gone.
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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

	/* 24-4 Health clinic - expert consultation answer - star rating */
    public void requestHealthClinicEvaluate(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-4 건강상담소 > 전문가상담 답변 > 별점 평가");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.PUT;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Without answerPk the method returns before onStart, so the listener gets no callback
            // at all.
            if (!jsonObj.has("answerPk")) {
                return;
            }
            String answerPk = jsonObj.getString("answerPk");
            // The grade is sent as a string. A missing key throws, and the catch below handles it.
            String answerGradeValue = jsonObj.getString("answerGradeValue");

            // Only these two fields go into the PUT body, sent as a JSON string. Other keys in
            // jsonObj are not sent.
            JSONObject params = new JSONObject();
            params.put("answerPk", answerPk);
            params.put("answerGradeValue", answerGradeValue);

            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.PUT).healthClinicEvaluate(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, params.toString());
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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

    /* 24-5 Health clinic - category list*/
    public void requestHealthClinicCategory(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-5 건강상담소 > 카테고리 목록");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // The request takes no parameters. jsonObj is only stored in rData.
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicCategory(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)){
                        if(listener != null){
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    /* 24-6 Health clinic - Sedak note details*/
    public void requestHealthClinicNote(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("24-6 건강상담소 > 세닥쪽지 상세보기");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service as the id of the note to show.
            String notePk = jsonObj.getString("notePk");
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicNote(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, notePk);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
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

    /* 25-1 Sedak journal - this week's must-read content list*/
    public void requestJournalLatestList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("25-1 세닥 저널 > 금주 필독 컨텐츠 리스트");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // No parameters are sent. The list depends only on the headers and host.
            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalLatestList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)){
                        if(listener != null){
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    /* 25-2 Sedak journal - Tag Filter List*/
    public void requestJournalTagList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("25-2 세닥 저널 > 태그 필터 목록");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalTagList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)){
                        if(listener != null){
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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

    /* 25-3 Sedak journal - Content List*/
    public void requestJournalList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("25-3 세닥 저널 > 컨텐츠 목록");
        try {
            long requestId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = requestId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service unchanged as the tag filter.
            String tagPkStr = jsonObj.getString("tagPkStr");
            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, tagPkStr);
            if (listener != null) {
                listener.onStart();
            }
            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(type, code, desc, response.message());
                            }
                        }
                    } else if(checkResponseCode(response.code(), 204)){
                        if(listener != null){
                            listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
     * 25-4 세닥 저널 > 태그 필터 상세
     * */
    public void requestJournalTagFilterView(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Tag filter detail, a GET. requestJson is stored in requestData but no field is read from
        // it, so its contents do not affect the call.
        MPSLog.d("25-4 세닥 저널 > 태그 필터 상세");

        try {
            // A millisecond timestamp, passed into the headers as the request id. Two requests
            // started in the same millisecond get the same id.
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalTagFilterView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            // Fired before enqueue so onStart always comes before any onSuccess or onFail from the
            // callback. It is skipped entirely when anything above throws.
            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestJournalTagFilterSave(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Saves the tag filter selection with a POST. requestJson must hold "tagPkStr".
        MPSLog.d("25-5 세닥 저널 > 태그 필터 저장");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "tagPkStr": ""
            }
            * */
            String tagPkStr = requestJson.getString("tagPkStr");

            // The body is rebuilt with only tagPkStr, so any other keys the caller put in
            // requestJson are not sent.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("tagPkStr", tagPkStr);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.POST).journalTagFilterSave(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestJournalView(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Content detail, a GET. requestJson must hold "contentsCode", which is passed as a direct
        // argument to the service call; no JSON body is built.
        MPSLog.d("25-6 세닥 저널 > 컨텐츠 상세");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestJson.getString("contentsCode");

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalView(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, contentsCode);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestJournalFavoriteInsert(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Adds a content item to the favorites box with a POST. requestJson must hold
        // "contentsCode".
        MPSLog.d("25-7 세닥 저널 > 컨텐츠 보관함 등록");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.POST;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestJson.getString("contentsCode");

            // Only contentsCode is copied into the body, so extra keys in requestJson are dropped.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("contentsCode", contentsCode);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.POST).journalFavoriteInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestJournalFavoriteDelete(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Removes a content item from the favorites box using DELETE with a JSON body. Unlike the
        // other methods, it writes no log line first.
        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.DELETE;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "contentsCode": ""
            }
            * */
            String contentsCode = requestJson.getString("contentsCode");

            // The DELETE body carries only contentsCode, copied from requestJson.
            JSONObject jsonRQ = new JSONObject();
            jsonRQ.put("contentsCode", contentsCode);

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.DELETE).journalFavoriteDelete(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, jsonRQ.toString());

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestJournalFavoriteList(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Favorites list, a GET with no argument taken from requestJson.
        MPSLog.d("25-9 세닥 저널 > 컨텐츠 보관함 목록");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            Call<HttpBaseData> requestCall = Http.journal(HttpBaseService.TYPE.GET).journalFavoriteList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatWeeklyExec(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Weekly exercise stats, a GET. requestJson must hold "searchDate", passed as is to the
        // service call.
        MPSLog.d("26-1 통계 > 운동 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestJson.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyExec(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatMonthlyExec(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Monthly exercise stats, a GET. requestJson must hold "searchMonth".
        MPSLog.d("26-2 통계 > 운동 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestJson.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyExec(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatWeeklyMeal(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Weekly nutrition stats, a GET. requestJson must hold "searchDate".
        MPSLog.d("26-3 통계 > 영양 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestJson.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyMeal(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatMonthlyMeal(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Monthly nutrition stats, a GET. requestJson must hold "searchMonth".
        MPSLog.d("26-4 통계 > 영양 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestJson.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyMeal(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatWeeklyBs(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Weekly blood sugar stats, a GET. requestJson must hold "searchDate".
        MPSLog.d("26-5 통계 > 혈당 주간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchDate": ""
            }
            * */
            String searchDate = requestJson.getString("searchDate");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statWeeklyBs(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
    public void requestStatMonthlyBs(String requestType, String requestCode, String desc, JSONObject requestJson) {

        // Monthly blood sugar stats, a GET. requestJson must hold "searchMonth".
        MPSLog.d("26-6 통계 > 혈당 월간 통계");

        try {
            long requestId = System.currentTimeMillis();  // Request Data 생성

            RequestData requestData = new RequestData();
            requestData.requestId = requestId;
            requestData.requestType = requestType;
            requestData.requestCode = requestCode;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = requestJson;
            requestData.requestReturn = true;

            /*
            {
                "searchMonth": ""
            }
            * */
            String searchMonth = requestJson.getString("searchMonth");

            Call<HttpBaseData> requestCall = Http.stat(HttpBaseService.TYPE.GET).statMonthlyBs(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

            if(listener != null) listener.onStart();

            requestCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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

    /**
     * Requests the weekly Bp statistics for the "searchDate" in json. Results arrive
     * asynchronously through listener, and this method returns as soon as the call is queued.
     */
    public void requestStatWeeklyBp(final String type, final String code, final String desc, JSONObject json) {
        MPSLog.d("26-7 \ud1b5\uacc4 > \ud608\uc555 \uc8fc\uac04 \ud1b5\uacc4");

        try {
            // One millisecond timestamp serves as the request id and is also passed to
            // Http.headers, so the two always match for this call.
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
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
            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statWeeklyBp(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, the request is dropped silently before
            // onStart.
            String searchMonth = json.getString("searchMonth");

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statMonthlyBp(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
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

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statWeeklyTemp(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate, recordTypeCode);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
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

            Call<HttpBaseData> call = Http.stat(HttpBaseService.TYPE.GET).statMonthlyTemp(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMonth, recordTypeCode);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, nothing is sent and the listener hears
            // nothing.
            String searchDate = json.getString("searchDate");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchDate);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // Read with getString, so a numeric value in json is accepted and sent as its text
            // form.
            String medicineItemPk = json.getString("medicineItemPk");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleInfo(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, medicineItemPk);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            // This key is required. If it is missing, the request is dropped silently before
            // onStart.
            String searchMedicineColorCode = json.getString("searchMedicineColorCode");

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineColorList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, searchMedicineColorCode);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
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

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineInfoList(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, searchMedicineName);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = json;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleCount(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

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
            long requestId = System.currentTimeMillis();

            RequestData requestData = new RequestData();

            requestData.requestId = requestId;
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
            Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineScheduleInsert(Http.headers(context, requestId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, object.toString());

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

	/**
	 * 27-7 복약관리(약꾹) > 복약 스케줄 수정
	 */
	public void requestMedicineScheduleUpdate(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-7 복약관리(약꾹) > 복약 스케줄 수정");

		try {
			// The same timestamp is stored as the request id and passed into the headers.
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.PUT;
			data.requestJson = _json;
			data.requestReturn = true;

			// getString throws when a key is missing and the outer catch swallows it, so no
			// request is sent and onStart is never called.
			String medicineItemPk = _json.getString("medicineItemPk");
			String medicineTypeCode = _json.getString("medicineTypeCode");
			String medicineInfoPk = _json.getString("medicineInfoPk");
			String medicineName = _json.getString("medicineName");
			String medicineColorCode = _json.getString("medicineColorCode");
			String alarmYn = _json.getString("alarmYn");
			String monSelectYn = _json.getString("monSelectYn");
			String tueSelectYn = _json.getString("tueSelectYn");
			String wedSelectYn = _json.getString("wedSelectYn");
			String thuSelectYn = _json.getString("thuSelectYn");
			String friSelectYn = _json.getString("friSelectYn");
			String satSelectYn = _json.getString("satSelectYn");
			String sunSelectYn = _json.getString("sunSelectYn");
			JSONArray jsonArray = _json.getJSONArray("listMedicineTime");

			// Only the keys copied here go into the body; any other key in _json is dropped.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("medicineItemPk", medicineItemPk);
			jsonObject.put("medicineTypeCode", medicineTypeCode);
			jsonObject.put("medicineInfoPk", medicineInfoPk);
			jsonObject.put("medicineName", medicineName);
			jsonObject.put("medicineColorCode", medicineColorCode);
			jsonObject.put("alarmYn", alarmYn);
			jsonObject.put("monSelectYn", monSelectYn);
			jsonObject.put("tueSelectYn", tueSelectYn);
			jsonObject.put("wedSelectYn", wedSelectYn);
			jsonObject.put("thuSelectYn", thuSelectYn);
			jsonObject.put("friSelectYn", friSelectYn);
			jsonObject.put("satSelectYn", satSelectYn);
			jsonObject.put("sunSelectYn", sunSelectYn);
			jsonObject.put("listMedicineTime", jsonArray);

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.PUT).medicineScheduleUpdate(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			// onStart fires only after _json has been read and the call built, so a failure while
			// reading _json never produces an onStart.
			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					// onSuccess needs both HTTP 200 and a body status of "200"; any other body
					// status gets no listener call here and is left to super.onResponse.
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							// The listener gets this fixed JSON string rather than the server's
							// message, so callers read the status "200" from it.
							listener.onSuccess(type, code, desc, "{\"body\":{\"status\":\"200\",\"msg\":\"성공\"}}");
						}

					} else if (checkResponseCode(response.code(), 416)) {
						if (listener != null) {
							listener.onSuccess(type, code, desc, "{\"body\":{\"status\":\"416\",\"msg\":\"실패\"}}");
						}
					} else {
						// 204 is the only other code this method reports itself, as onFail with
						// code "204" and the no-data text.
						if (checkResponseCode(response.code(), 204)) {
							if (listener != null) {
								listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
							}
						}
					}
					// Runs for every response code, always after any listener call above it.
					super.onResponse(call, response);
				}

				@Override
				public void onFailure(Call<HttpBaseData> call, Throwable t) {
					super.onFailure(call, t);
				}
			});

		} catch (Exception e) {
			// Errors while reading _json or building the call are only printed; the listener is
			// not told.
			e.printStackTrace();
		}

	}

	/**
	 * 27-8 복약관리(약꾹) > 복약 스케줄 삭제
	 */
	public void requestMedicineScheduleDelete(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-8 복약관리(약꾹) > 복약 스케줄 삭제");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.DELETE;
			data.requestJson = _json;
			data.requestReturn = true;

			// Deletion sends only the item key; the rest of _json is not sent.
			String medicineItemPk = _json.getString("medicineItemPk");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("medicineItemPk", medicineItemPk);

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.DELETE).medicineScheduleDelete(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							// Passes Retrofit's HTTP reason phrase, such as "OK", not the response
							// body.
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-9 복약관리(약꾹) > 복약 이력 저장
	 */
	public void requestMedicineTakeHistoryInsert(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-9 복약관리(약꾹) > 복약 이력 저장");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.POST;
			data.requestJson = _json;
			data.requestReturn = true;

			String takeMedicineYn = _json.getString("takeMedicineYn");
			String recordDate = _json.getString("recordDate");
			// The array is placed into the new body unchanged, so each schedule entry is sent with
			// the fields the caller gave it.
			JSONArray jsonArray = _json.getJSONArray("listMedicineSchedule");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("listMedicineSchedule", jsonArray);
			jsonObject.put("takeMedicineYn", takeMedicineYn);
			jsonObject.put("recordDate", recordDate);

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineTakeHistoryInsert(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-10 복약관리(약꾹) > 약꾹 동기화 이력 저장
	 */
	public void requestMedicineYakookHistoryInsert(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-10 복약관리(약꾹) > 약꾹 동기화 이력 저장");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.POST;
			data.requestJson = _json;
			data.requestReturn = true;

			// Both keys are required; a missing one throws before anything is sent.
			JSONArray jsonArray = _json.getJSONArray("listYakookHistory");
			String searchDate = _json.getString("searchDate");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("listYakookHistory", jsonArray);
			jsonObject.put("searchDate", searchDate);

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineYakookHistoryInsert(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-11 복약관리(약꾹) > 복약관리 초기화면 정보 조회
	 */
	public void requestMedicineIntroInfo(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-11 복약관리(약꾹) > 복약관리 초기화면 정보 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.GET;
			data.requestJson = _json;
			data.requestReturn = true;

			// This GET sends no body; _json is kept only in the RequestData.
			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineIntroInfo(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-12 복약관리(약꾹) > 복약관리 초기화면 정보 수정
	 */
	public void requestMedicineIntroUpdate(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-12 복약관리(약꾹) > 복약관리 초기화면 정보 수정");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.PUT;
			data.requestJson = _json;
			data.requestReturn = true;

			String popupReplayYn = _json.getString("popupReplayYn");

			JSONObject jsonObject = new JSONObject();
			// Only popupReplayYn goes into the body.
			jsonObject.put("popupReplayYn", popupReplayYn);

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.PUT).medicineIntroUpdate(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-13 복약관리(약꾹) > 복약 알람 스케줄 조회
	 */
	public void requestMedicineScheduleAlarmList(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-13 복약관리(약꾹) > 복약 알람 스케줄 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.GET;
			data.requestJson = _json;
			data.requestReturn = true;

			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.GET).medicineScheduleAlarmList(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 27-14 복약관리(약꾹) > 데이터 마이그레이션 처리
	 */
	public void requestMedicineDataMigration(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("27-14 복약관리(약꾹) > 데이터 마이그레이션 처리");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.POST;
			data.requestJson = _json;
			data.requestReturn = true;

			// No body is passed for this POST; _json is kept only in the RequestData.
			Call<HttpBaseData> call = Http.medicine(HttpBaseService.TYPE.POST).medicineDataMigration(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else if (checkResponseCode(response.code(), 204)) {
						if (listener != null) {
							listener.onFail(type, code, String.valueOf(204), context.getString(R.string.text_error_no_data_204));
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
	 * 28-1 체온관리 > 체온일기 조회
	 */
	public void requestTemperatureList(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("28-1 체온관리 > 체온일기 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.GET;
			data.requestJson = _json;
			data.requestReturn = true;

			// These two values go to the call as separate arguments rather than as a JSON body; a
			// missing key throws and nothing is sent.
			String recordDate = _json.getString("recordDate");
			String recordTypeCode = _json.getString("recordTypeCode");

			Call<HttpBaseData> call = Http.temperature(HttpBaseService.TYPE.GET).temperatureList(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				recordDate,
				recordTypeCode
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else {
						// The result is discarded, so unlike the medicine requests a 204 gives no
						// onFail from this method; every non-200 code is left to super.onResponse.
						checkResponseCode(response.code(), 204);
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
	 * 28-2 체온관리 > 체온일기 쓰기 (직접 입력)
	 */
	public void requestTemperatureInsert(final String type, final String code, final String desc, JSONObject _json) {
		MPSLog.d("28-2 체온관리 > 체온일기 쓰기 (직접 입력)");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = type;
			data.requestCode = code;
			data.requestMethod = HttpBaseService.TYPE.POST;
			data.requestJson = _json;
			data.requestReturn = true;

			// Missing keys default to an empty string, so all four keys are always sent and a
			// partial _json never throws here.
			String recordDate = _json.has("recordDate") ? _json.getString("recordDate") : "";
			String recordTime = _json.has("recordTime") ? _json.getString("recordTime") : "";
			String recordValue = _json.has("recordValue") ? _json.getString("recordValue") : "";
			String recordTypeCode = _json.has("recordTypeCode") ? _json.getString("recordTypeCode") : "";

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("recordDate", recordDate);
			jsonObject.put("recordTime", recordTime);
			jsonObject.put("recordValue", recordValue);
			jsonObject.put("recordTypeCode", recordTypeCode);

			Call<HttpBaseData> call = Http.temperature(HttpBaseService.TYPE.POST).temperatureInsert(
				Http.headers(context, timeMillis, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
				BaseConstants.APIHOST,
				jsonObject.toString()
			);

			if (listener != null) {
				listener.onStart();
			}

			call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, desc, response.message());
						}

					} else {
						// As in the list request, non-200 codes get no listener call from this
						// method.
						checkResponseCode(response.code(), 204);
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

    //region 체온일기

    public void requestTemperatureInsertBulk(String type, String code, String desc, JSONObject json) {
        MPSLog.d("28-3 체온관리 > 체온일기 쓰기 (기기 입력)");

        try {
            // The request id is the current time in milliseconds, so two requests started in the
            // same millisecond share an id.
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = json;
            data.requestReturn = true;

            // The JSON must hold a "listTempHistory" array. If it is absent, getJSONArray throws,
            // the outer catch swallows it, and onStart is never called. Only this array is
            // forwarded; every other key in json is dropped from the body.
            JSONArray listTempHistory = json.getJSONArray("listTempHistory");

            JSONObject requestJson = new JSONObject();
            requestJson.put("listTempHistory", listTempHistory);

            Call<HttpBaseData> call = Http.temperature(HttpBaseService.TYPE.POST)
                    .temperatureInsertBulk(
                            Http.headers(context, requestId, true,
                                    Http.getHeader(context,
                                            BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)
                            ),
                            BaseConstants.APIHOST,
                            requestJson.toString());

            // onStart fires only after the call was built without error. An exception above skips
            // it, and nothing tells the listener.
            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        // onSuccess is called only when the body status is also "200". A 200 with
                        // another status reaches no listener call in this branch.
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                // Success hands the listener a fixed JSON string rather than the
                                // server body, so callers of this request can only see success Y
                                // and status 200.
                                listener.onSuccess(this.type, this.code, desc, "{\"success\":\"Y\", \"status\":\"200\",\"msg\":\"성공\"}");
                            }
                        }
                    } else if (checkResponseCode(response.code(), 416)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(416),
                                    context.getString(R.string.text_error_invaild_data_416));
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(204),
                                    context.getString(R.string.text_error_no_data_204));
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(400),
                                    context.getString(R.string.text_error_badrequest_400));
                        }
                    }

                    // Runs after the status branches for every response code, including codes
                    // already reported through onFail above.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	//endregion

    //region 증상일기

    public void requestSymptomList(String type, String code, String desc, JSONObject json) {
        MPSLog.d("29-1 증상일기 > 증상일기 리스트 조회");

        try {
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = json;
            data.requestReturn = true;

            String requestUrl = BaseConstants.APIHOST;
            // Both values are read with getString, so a numeric JSON value is accepted and sent in
            // its string form. A missing key throws, and no request is made.
            String startSeq = json.getString("startSeq");
            String limitCnt = json.getString("limitCnt");

            Call<HttpBaseData> call = Http.symptom(HttpBaseService.TYPE.GET)
                    .symptomList(Http.headers(context, requestId, true,
                            Http.getHeader(context,
                                    BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            requestUrl,
                            startSeq,
                            limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                // The listener receives the HTTP status message from the response,
                                // not the parsed body.
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 416)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(416),
                                    context.getString(R.string.text_error_invaild_data_416));
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(204),
                                    context.getString(R.string.text_error_no_data_204));
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(400),
                                    context.getString(R.string.text_error_badrequest_400));
                        }
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void requestSymptomView(String type, String code, String desc, JSONObject json) {
        MPSLog.d("29-2 증상일기 > 증상일기 상세 조회");

        try {
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = json;
            data.requestReturn = true;

            String requestUrl = BaseConstants.APIHOST;
            // The detail request is keyed by the "diaryPk" value, passed on as the symptom
            // sequence.
            String symptomSeq = json.getString("diaryPk");

            Call<HttpBaseData> call = Http.symptom(HttpBaseService.TYPE.GET)
                    .symptomView(Http.headers(context, requestId, true,
                            Http.getHeader(context,
                                    BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            requestUrl,
                            symptomSeq);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 416)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(416),
                                    context.getString(R.string.text_error_invaild_data_416));
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(204),
                                    context.getString(R.string.text_error_no_data_204));
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(400),
                                    context.getString(R.string.text_error_badrequest_400));
                        }
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void requestSymptomQuestionnaire(String type, String code, String desc, JSONObject json) {
        MPSLog.d("29-3 증상일기 > 증상일기 문진 문항 조회");

        try {
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = json;
            data.requestReturn = true;

            String requestUrl = BaseConstants.APIHOST;

            Call<HttpBaseData> call = Http.symptom(HttpBaseService.TYPE.GET)
                    .symptomQuestionnaire(Http.headers(context, requestId, true,
                            Http.getHeader(context,
                                    BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            requestUrl);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());

                            }
                        }
                    } else if (checkResponseCode(response.code(), 416)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(416),
                                    context.getString(R.string.text_error_invaild_data_416));
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(204),
                                    context.getString(R.string.text_error_no_data_204));
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(400),
                                    context.getString(R.string.text_error_badrequest_400));
                        }
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void requestSymptomInsert(String type, String code, String desc, JSONObject json) {
        MPSLog.d("29-4 증상일기 > 증상일기 문진 답변하기");

        try {
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.POST;
            data.requestJson = json;
            data.requestReturn = true;

            String requestUrl = BaseConstants.APIHOST;

            Call<HttpBaseData> call = Http.symptom(HttpBaseService.TYPE.POST)
                    .symptomInsert(Http.headers(context, requestId, true,
                            Http.getHeader(context,
                                    BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            requestUrl, json.toString());

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    } else if (checkResponseCode(response.code(), 416)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(416),
                                    context.getString(R.string.text_error_invaild_data_416));
                        }
                    } else if (checkResponseCode(response.code(), 204)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(204),
                                    context.getString(R.string.text_error_no_data_204));
                        }
                    } else if (checkResponseCode(response.code(), 400)) {
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(400),
                                    context.getString(R.string.text_error_badrequest_400));
                        }
                    }

                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	//endregion


    public void requestSubscribedUserInfo(String type, String code, String desc, JSONObject json) {
        MPSLog.d("Billing", code + " 사용자 구독 상태 조회::" + desc);

        try {
            final long requestId = System.currentTimeMillis();

            final RequestData data = new RequestData();
            data.requestId = requestId;
            data.requestType = type;
            data.requestCode = code;
            data.requestMethod = HttpBaseService.TYPE.GET;
            data.requestJson = json;
            data.requestReturn = true;

            // req
            Call<HttpBaseData> call = Http.subscribe(HttpBaseService.TYPE.GET)
                    .SubscriptionUserStates(Http.headers(context, requestId, true,
                            Http.getHeader(context,
                                    BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            HttpBaseData httpResponse = response.body();
                            MPSLog.d("-----> " + response.message());
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    }
                    // Only a 200 with body status "200" is reported here; every other code is left
                    // to the base callback.
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //endregion

    //region 구글 Play 구독 결제관련

    public void requestInsertPurchasedSubscriptions(String type, String code, String desc, JSONObject json) {
        // 구독 문구 별도 로깅
        commonUtils.externalSubscriptLog("Billing", code + " 앱 내 결제 트랜잭션 이력 저장::" + desc);
        commonUtils.externalSubscriptLog("Billing", "vaild auth token : " + DataShareUtils.shared().HAS_VALID_AUTH_TOKEN);
        String sharedAuthToken = SharedPreferencesControl.shared().getPreferences("SPC_MEMBER_AUTHTOKEN");
        // Only the token's presence is logged, never its value.
        commonUtils.externalSubscriptLog("Billing", "shared auth token : "
                + (sharedAuthToken != null && !sharedAuthToken.isEmpty() ? "present" : "empty"));

        // The request goes out only when the shared flag is set and the stored token is not the
        // empty string. Otherwise nothing is sent and the listener is never called, not even
        // onStart. A null stored token passes this test, because only the empty string is
        // compared.
        if (DataShareUtils.shared().HAS_VALID_AUTH_TOKEN
                && !"".equals(SharedPreferencesControl.shared().getPreferences("SPC_MEMBER_AUTHTOKEN"))
        ) {
            commonUtils.externalSubscriptLog("Billing", code + " 앱 내 결제 트랜잭션 이력 저장 :: 유효한" + desc);
            try {
                final long requestId = System.currentTimeMillis();

                final RequestData data = new RequestData();
                data.requestId = requestId;

                // req
                Call<HttpBaseData> call = Http.subscribe(HttpBaseService.TYPE.POST)
                        .SubscriptionPurchasedInsert(Http.headers(context, requestId, true,
                                        Http.getHeader(context,
                                                BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                                BaseConstants.APIHOST,
                                json.toString()
                        );

                if (listener != null) {
                    listener.onStart();
                }

                call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                    @Override
                    public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                        if (checkResponseCode(response.code(), 200)) {
                            if ("200".equals(response.body().status)) {
                                if (listener != null) {
                                    listener.onSuccess(this.type, this.code, desc, response.message());
                                }
                            }
                        } else if (checkResponseCode(response.code(), 409)) {
                            // A 409 from the insert is reported with the already-owned
                            // subscription message.
                            if (listener != null) {
                                listener.onFail(this.type, this.code, String.valueOf(409),
                                        context.getString(R.string.text_subscription_item_already_owned));
                            }
                        }
                        super.onResponse(call, response);
                    }

                    @Override
                    public void onFailure(Call<HttpBaseData> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Unlike the other requests, no RequestData is built; the JSON is posted as-is.
     */
    public void requestCompareSubscriptionInfo(String type, String code, String desc, JSONObject json) {
        MPSLog.d("Billing", code + " 앱 내 결제 정보와 서버 결제 정보 비교 요청 ::" + desc);

        try {
            final long requestId = System.currentTimeMillis();

            Call<HttpBaseData> call = Http.subscribe(HttpBaseService.TYPE.POST)
                    .SubscriptionPurchasedCompare(Http.headers(context, requestId, true,
                                    Http.getHeader(context,
                                            BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
                            BaseConstants.APIHOST,
                            json.toString()
                    );

            if (listener != null) {
                listener.onStart();
            }

            call.enqueue(new HttpCallback<HttpBaseData>(listener, type, code, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    if (checkResponseCode(response.code(), 200)) {
                        if ("200".equals(response.body().status)) {
                            if (listener != null) {
                                listener.onSuccess(this.type, this.code, desc, response.message());
                            }
                        }
                    }
                    else if (checkResponseCode(response.code(), 409)) {
                        // A 409 from the compare request is reported with the
                        // phone-number-already-used message.
                        if (listener != null) {
                            listener.onFail(this.type, this.code, String.valueOf(409),
                                    context.getString(R.string.text_member_phone_number_already_used));
                        }
                    }
                    super.onResponse(call, response);
                }

                @Override
                public void onFailure(Call<HttpBaseData> call, Throwable t) {
                    super.onFailure(call, t);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	//endregion

    //region Util

    public MultipartBody.Part createMediaPart(String partName, String url, String type) {
        // The file name is the last "/" segment of url, with any query string kept. split drops
        // trailing empty strings, so "a/b/" gives "b", while a url made only of slashes gives an
        // empty array and the index throws.
        String[] segments = url.split("/");
        String fileName = segments[segments.length - 1];
        MPSLog.d("create media part file name: " + fileName);

        // The image must already be in the cache directory under that exact name. For a missing
        // file, length() logs 0, and the failure surfaces only when the body is written.
        File file = new File(context.getCacheDir(), fileName);       // 캐시 디렉터리에 있는 같은 이름의 이미지 파일
        MPSLog.d("file size: " + file.length());

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
    }

    /**
     * True for any non-empty string; it does not check that a file exists.
     */
    public boolean isImageExist(String uri) {
        if (uri != null && !uri.isEmpty()) {
            return true;
        }
        return false;
    }

    private String getAuthToken(Context context) {
        SharedPreferencesControl spc = SharedPreferencesControl.shared();
        // init runs before every read so the preferences are bound to the given context.
        spc.init(context);
        return spc.getPreferences("SPC_MEMBER_AUTHTOKEN");
    }

    /**
     * Sends a raw OkHttp request to APIHOST plus url, outside the Retrofit services. Results
     * always carry type "N", and the third onSuccess argument is the echoed requestId, not a
     * description. OkHttp rejects a null header value, so a null seqId or stored token throws here
     * before anything is sent, and the caller sees the exception.
     */
    public void requestNtypeDefault(String method, final String url, final String code, final String type, JSONObject requestJson, String seqId) {

        String fullurl = BaseConstants.APIHOST + url;
        String svcInfo = Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE);
        OkHttpClient client = HttpBaseService.getHttpClient();
        Request.Builder requestBuilder
                = new Request.Builder().url(fullurl)
                .addHeader("svcInfo", svcInfo)
                .addHeader("requestId", seqId)
                .addHeader("authToken", getAuthToken(context));

        // A body is built for every method but is discarded for GET. A method outside the four
        // cases leaves the builder at its default GET.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, requestJson.toString());

        switch (method.toLowerCase()) {
            case "post":
                requestBuilder.post(requestBody);
                break;
            case "get":
                requestBuilder.get();
                break;
            case "put":
                requestBuilder.put(requestBody);
                break;
            case "delete":
                requestBuilder.delete(requestBody);
                break;
        }

        Request request = requestBuilder.build();

        // The Firebase wrapper enqueues the call so Performance Monitoring can trace it. Callbacks
        // arrive on an OkHttp worker thread, not the main thread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                MPSLog.e(e.toString());

                if (listener != null) {
                    // Only the transport-failure path calls onFinish here. It is called before
                    // onFail, and code "0" marks that no HTTP status was received.
                    listener.onFinish();
                    // The failure message is the generic server-request-failed string.
                    listener.onFail("N", code, String.valueOf(0), context.getString(R.string.text_error_server_request_failed));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                // Only 200 counts as success. 500 and 400 get their own messages, and every other
                // status is reported with its numeric code and an empty message.
                switch (response.code()) {
                    case 200:
                        Optional.ofNullable(listener).ifPresent(p -> {
                            String body = "";
                            // If reading fails, the listener still gets onSuccess with an empty
                            // body. A missing "requestId" response header makes header() return
                            // null, which replaces the "-1" default.
                            String returnSeqId = "-1";
                            try {
                                // string() reads the body stream to its end, and an OkHttp body
                                // can be read only once.
                                body = response.body().string();
                                returnSeqId = response.header("requestId");
                            } catch (Exception ex) {
                                MPSLog.e(ex.toString());
                            }
                            // Runs only when a listener is set, so with no listener the body is
                            // never read.
                            p.onSuccess("N", code, returnSeqId, body);
                        });
                        break;
                    case 500:
                        if (listener != null) {
                            listener.onFail("N", code, String.valueOf(response.code()), context.getString(R.string.text_error_service_error_500));
                        }
                        break;
                    case 400:
                        if (listener != null) {
                            listener.onFail("N", code, String.valueOf(response.code()), context.getString(R.string.text_member_no_match_information));
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onFail("N", code, String.valueOf(response.code()), "");
                        }
                        break;
                }
                response.close();

            }
        });
    }
    //endregion
}
