package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;

import com.annimon.stream.Optional;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.callbacks.HttpCallback;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.HttpBaseData;
import com.beltevio.android.csmsrenewal.https.Http;
import com.beltevio.android.csmsrenewal.https.HttpBaseService;
import com.beltevio.android.csmsrenewal.https.RequestData;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import java.util.Map;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends one API request per method. Each method follows the same order: read any needed keys from
 * requestJson, build the headers, create the Retrofit call, notify onStart, then enqueue. Results
 * reach the caller only through listener, asynchronously, after the method has returned.
 */
public class ControlCommand {
    /**
     * Used to build the request headers and to read the no-data error string in the 204 branches.
     */
    private Context context;

    /**
     * May be null. Every use checks for this first, and the request is still sent with no one told
     * of the result.
     */
    private CommandListener listener;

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
            Call<HttpBaseData> mCall = Http.healthinfo(HttpBaseService.TYPE.GET).healthInfoCateList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            // onStart fires only after the call object is built. An exception while reading
            // requestJson or building headers skips both onStart and every later callback.
            if (listener != null) {
                listener.onStart();
            }

            // The listener, requestType and requestCode are also handed to the HttpCallback base,
            // which receives the response after the branches below.
            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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

            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.GET).noticeList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt, noticeCateCode);

            if (listener != null) {
                listener.onStart();
            }

            // Only a full success is reported here. A 204 or any other code is left to the base
            // callback.
            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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

            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.GET).noticeView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, noticePk, noticeCateCode);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.DELETE).noticeDelete(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, postJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.GET).noticePopupList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
                @Override
                public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
                    // Unlike the other handlers, this one checks only the HTTP code and never
                    // reads the body status, so any HTTP 200 reaches onSuccess whatever the body
                    // holds. The lambda parameter shadows the listener field, and
                    // Optional.ofNullable makes the call a no-op when it is null.
                    if(response.code() == 200)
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

            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.GET).noticePoupView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, requestJson.getString("noticePopupPk"));

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.PUT).noticePoupViewClose(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, postJson.toString());

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.notice(HttpBaseService.TYPE.GET).noticeEventSubscriptionView(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.service(HttpBaseService.TYPE.GET).serviceList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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


            Call<HttpBaseData> mCall = Http.ranking(HttpBaseService.TYPE.GET).weeklyRanking(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, startSeq, limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.point(HttpBaseService.TYPE.GET).pointView(headerMapData, BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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

            Call<HttpBaseData> mCall = Http.point(HttpBaseService.TYPE.GET).pointList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST, saveUseCode, startSeq, limitCnt);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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
            Call<HttpBaseData> mCall = Http.point(HttpBaseService.TYPE.GET).pointGuideList(
                    Http.headers(context, requestId, true,
                            Http.getHeader(context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)), BaseConstants.APIHOST);

            if (listener != null) {
                listener.onStart();
            }

            mCall.enqueue(new HttpCallback<HttpBaseData>(listener, requestType, requestCode, context) {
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


}
