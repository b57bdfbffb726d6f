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

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends member and auth requests and reports each outcome through the listener. Every method
 * follows the same order: read the fields it needs from params, build the call, fire onStart,
 * enqueue, then map the HTTP code and the body status to onSuccess or onFail.
 */
public class ControlCommand {

    private Context context;
    private CommandListener listener;

    /**
     * Looks up a join code from whichever identity fields are present in params. None of the five
     * keys is required.
     */
    public void requestSearchJoincode(String type, String code, String desc, JSONObject params) {
        MPSLog.d("1-8 가입코드 찾기");
        try {
            // This is milliseconds since the epoch, not seconds. The same value becomes the
            // request id and is passed to the headers, so the two always match.
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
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
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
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
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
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
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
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
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // The three values are passed as separate call arguments rather than as a JSON body.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).hospitalSearch(
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // Sends four separate arguments in the order searchWord, hospitalPk, joinCodePk,
            // partnerPk.
            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).doctorSearch(
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).dianosisDisplay(
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            String memberId = params.getString("memberId");

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).idCheck(
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
            requestData.requestType = type;
            requestData.requestCode = code;
            requestData.requestMethod = HttpBaseService.TYPE.GET;
            requestData.requestJson = params;
            requestData.requestReturn = true;

            // A missing key throws here, so nothing is sent and the listener gets no callback.
            String memberNickname = params.getString("memberNickName");

            Call<HttpBaseData> call = Http.member(HttpBaseService.TYPE.GET).nickNameCheck(
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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
            long unixtime = System.currentTimeMillis();

            RequestData requestData = new RequestData();
            requestData.requestId = unixtime;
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
                    Http.headers(context, unixtime, false, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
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

}
