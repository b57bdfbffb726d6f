package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;

import com.annimon.stream.Optional;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.callbacks.HttpCallback;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.https.RequestData;
import com.beltevio.android.csmsrenewal.listener.CommandListener;

import java.io.File;
import java.io.IOException;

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
 * Issues API requests and reports each one through the CommandListener as onStart, then onSuccess
 * or onFail, tagged with the caller's type and code. Errors while building a request are printed
 * and swallowed.
 */
public class ControlCommand {

    //region member data

    public final static MediaType MEDIA_TYPE_JSON
            = MediaType.parse("application/json; charset=utf-8");

    private Context context;
    private CommandListener listener;
    private CommonUtils commonUtils;

	//endregion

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
                                String response2 = "{\"success\":\"Y\", \"status\":\"200\",\"msg\":\"성공\"}";
                                listener.onSuccess(this.type, this.code, desc, response2);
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
        String[] name = url.split("/");
        String fileName = name[name.length - 1];
        MPSLog.d("create media part file name: " + fileName);

        // The image must already be in the cache directory under that exact name. For a missing
        // file, length() logs 0, and the failure surfaces only when the body is written.
        File file = new File(context.getCacheDir(), fileName);       // 캐시 디렉터리에 있는 같은 이름의 이미지 파일
        MPSLog.d("file size: " + file.length());

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
        return imgPart;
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

            }
        });
    }
    //endregion
}
