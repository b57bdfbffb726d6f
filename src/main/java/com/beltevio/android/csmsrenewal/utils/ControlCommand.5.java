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

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Issues the app's API requests and reports their progress to the listener. Every method follows
 * the same order. Parameters are read from json, and a missing key throws before onStart. Then the
 * call is built, onStart fires, and the call is enqueued. onSuccess fires only when the HTTP code
 * is 200 and the body status is "200". super.onResponse runs for every response.
 */
public class ControlCommand {
    private Context context;
    private CommandListener listener;
    /**
     * Directory of the voice file from the latest requestExpertInsert call on this instance. A
     * second insert started before the first one answers overwrites it, and the first response's
     * cleanup then uses the newer directory.
     */
    private String tmpVoiceFilePath = null;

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

            // This is the only request in this class whose headers are built with false as the
            // third argument. All the others pass true.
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                MultipartBody.Part partVoiceFile = MultipartBody.Part.createFormData("inquiryVoiceFile", new File(inquiryVoiceFile).getName(), reqFileBody2);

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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
                        String body = response.body().status;
                        if ("200".equals(body)) {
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
}
