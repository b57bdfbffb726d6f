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
 * Sends the app's HTTP requests and reports each result to the command listener.
 */
public class ControlCommand {
	/**
	 * Used to build request headers and, in the point goods list, to read the no-data message
	 * string; it must be set before any request method runs.
	 */
	private Context                 context;
	/**
	 * May be null. Every call on it is guarded, so a request still goes out with no listener, and
	 * its result is simply not reported.
	 */
	private CommandListener         listener;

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
			int searchCondition = requestJson.getJSONArray("searchCondition").length ();

			// An empty array sends nothing and gives the listener no callback at all, not even
			// onStart.
			if (searchCondition > 0){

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
									// Retrofit's message() is the HTTP reason phrase of the
									// response, not its parsed body.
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
			String get1 = requestJson.getString ("startSeq");
			String get2 = requestJson.getString ("limitCnt");

			// API 호출
			Call<HttpBaseData> apiCall;
			apiCall = Http.ranking (HttpBaseService.TYPE.GET)
					.pointRanking (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							get1,
							get2);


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
			String get1 = requestJson.getString ("deviceCateCode");

			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.setting (HttpBaseService.TYPE.GET)
					.deviceGuideList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST,
							get1);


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
			String get1 = requestJson.getString ("alarmTypeCode");
			String get2 = requestJson.getString ("alarmYn");

			// The body is rebuilt from just these two keys, so any other keys in requestJson are
			// not sent.
			JSONObject jsonObject = new JSONObject ();
			jsonObject.put ("alarmTypeCode", get1);
			jsonObject.put ("alarmYn", get2);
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
			String get1 = requestJson.getString ("goodsCateCode");
			String get2 = requestJson.getString ("goodsPayTypeCode");
			String get3 = requestJson.getString ("startSeq");
			String get4 = requestJson.getString ("limitCnt");

			// API 호출
			Call<HttpBaseData> apiCall;

			apiCall = Http.goods (HttpBaseService.TYPE.GET)
					.goodsList (
							Http.headers (context, timeMillis, true,
									Http.getHeader (context, BaseConstants.APP_PARTNER_CODE, "3802", BaseConstants.APP_SERVICE_CODE)),
							BaseConstants.APIHOST, get1, get2, get3, get4);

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
			String get1 = requestJson.getString ("goodsPk");
			String get2 = requestJson.getString ("goodsCateCode");

			// The body is rebuilt from just goodsPk and goodsCateCode; any other keys in
			// requestJson are not sent.
			JSONObject jsonObject = new JSONObject ();
			jsonObject.put ("goodsPk", get1);
			jsonObject.put ("goodsCateCode", get2);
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

}
