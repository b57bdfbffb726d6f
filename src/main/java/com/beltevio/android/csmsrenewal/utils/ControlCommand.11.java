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

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the app's server requests, one method per API. Each method builds the headers, calls
 * onStart on the listener and then enqueues the call, so results only ever reach the listener
 * later, never as a return value. requestType and requestCode are handed back unchanged, so one
 * listener can tell which request finished.
 */
public class ControlCommand {
	
	private Context context;
	private CommandListener listener;
	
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
                            HttpBaseData data = response.body();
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
                            HttpBaseData data = response.body();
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
                            HttpBaseData data = response.body();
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
                            HttpBaseData data = response.body();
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
}
