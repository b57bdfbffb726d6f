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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// Request methods for the health clinic, journal and genome screens, which build a request,
// start the call and report success or failure to the listener.
public class ControlCommand {
    /**
     * Directory of the last voice file sent with a voice question, cut at the last "/" of its
     * path. For "/data/cache/rec.m4a" it holds "/data/cache".
     */
    private String tmpVoiceFilePath;
    private Context context;
    /**
     * May be null. Every use here is guarded, so requests still run without a listener.
     */
    private CommandListener listener;

    /* 23-7 Genome analysis content list */
    public void requestMyGenomeContentList(final String type, final String code, final String desc, JSONObject jsonObj){
        MPSLog.d("23-7 유전자분석 컨텐츠 목록");
        try {
            // The current time in milliseconds is both the request id and the id passed to the
            // headers. Two requests started in the same millisecond get the same value.
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // The call is built before onStart. If building it throws, the catch below handles the
            // exception and the listener never gets onStart for this request.
            Call<HttpBaseData> call = Http.myGenome(HttpBaseService.TYPE.GET).myGenomeContentList(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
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
                            HttpBaseData body = response.body();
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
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
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicList(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, inquiryCateCode);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service as the id of the post to show.
            String inquiryPk = jsonObj.getString("inquiryPk");
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicView(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, inquiryPk);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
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
                call = Http.healthClinic(HttpBaseService.TYPE.POST).healthClinicInsert(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, map);
            } else {
                call = Http.healthClinic(HttpBaseService.TYPE.POST).healthClinicInsert(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, map, attchList);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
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

            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.PUT).healthClinicEvaluate(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, params.toString());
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // The request takes no parameters. jsonObj is only stored in rData.
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicCategory(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service as the id of the note to show.
            String notePk = jsonObj.getString("notePk");
            Call<HttpBaseData> call = Http.healthClinic(HttpBaseService.TYPE.GET).healthClinicNote(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, notePk);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // No parameters are sent. The list depends only on the headers and host.
            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalLatestList(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalTagList(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);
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
            long headerId = System.currentTimeMillis();
            RequestData rData = new RequestData();
            rData.requestId = headerId;
            rData.requestType = type;
            rData.requestCode = code;
            rData.requestMethod = HttpBaseService.TYPE.GET;
            rData.requestJson = jsonObj;
            rData.requestReturn = true;

            // Required key, passed to the service unchanged as the tag filter.
            String tagPkStr = jsonObj.getString("tagPkStr");
            Call<HttpBaseData> call = Http.journal(HttpBaseService.TYPE.GET).journalList(Http.headers(context, headerId, true, Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, tagPkStr);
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


}
