package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import android.util.Log;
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
import okhttp3.MediaType;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the app's server requests (resources, codes, service data and
 * authentication) and reports the results to a {@link CommandListener}.
 */
public class ControlCommand {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private Context context;
    private CommandListener listener;
    private CommonUtils commonUtils;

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
            preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", memberPassword);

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
            preferencesControl.savePreferences("SPC_MEMBER_ID", "");
            preferencesControl.savePreferences("SPC_MEMBER_PASSWORD", "");
            preferencesControl.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
            BillingConstants.deleteBillingInfo(context);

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

}
