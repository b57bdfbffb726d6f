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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Every request method follows the same order: read the needed keys from _json, build the Retrofit
 * call, fire listener.onStart, then enqueue. Results reach the listener only through the enqueued
 * callback, and each listener call is guarded because listener may be null.
 */
public class ControlCommand {

	/**
	 * Read by every request for header building, and by the 204 branches for the no-data text.
	 */
	private Context context;
	/**
	 * May be null; every use checks it first.
	 */
	private CommandListener listener;

	/**
	 * 27-7 복약관리(약꾹) > 복약 스케줄 수정
	 */
	public void requestMedicineScheduleUpdate(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-7 복약관리(약꾹) > 복약 스케줄 수정");

		try {
			// The same timestamp is stored as the request id and passed into the headers.
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					// onSuccess needs both HTTP 200 and a body status of "200"; any other body
					// status gets no listener call here and is left to super.onResponse.
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							// The listener gets this fixed JSON string rather than the server's
							// message, so callers read the status "200" from it.
							String message = "{\"body\":{\"status\":\"200\",\"msg\":\"실패\"}}";
							listener.onSuccess(type, code, _message, message);
						}

					} else if (checkResponseCode(response.code(), 416)) {
						if (listener != null) {
							String message = "{\"body\":{\"status\":\"416\",\"msg\":\"실패\"}}";
							listener.onSuccess(type, code, _message, message);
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
	public void requestMedicineScheduleDelete(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-8 복약관리(약꾹) > 복약 스케줄 삭제");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							// Passes Retrofit's HTTP reason phrase, such as "OK", not the response
							// body.
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineTakeHistoryInsert(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-9 복약관리(약꾹) > 복약 이력 저장");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineYakookHistoryInsert(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-10 복약관리(약꾹) > 약꾹 동기화 이력 저장");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineIntroInfo(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-11 복약관리(약꾹) > 복약관리 초기화면 정보 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineIntroUpdate(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-12 복약관리(약꾹) > 복약관리 초기화면 정보 수정");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineScheduleAlarmList(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-13 복약관리(약꾹) > 복약 알람 스케줄 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestMedicineDataMigration(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("27-14 복약관리(약꾹) > 데이터 마이그레이션 처리");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestTemperatureList(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("28-1 체온관리 > 체온일기 조회");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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
	public void requestTemperatureInsert(final String _where, final String _command, final String _message, JSONObject _json) {
		MPSLog.d("28-2 체온관리 > 체온일기 쓰기 (직접 입력)");

		try {
			long timeMillis = System.currentTimeMillis();

			RequestData data = new RequestData();
			data.requestId = timeMillis;
			data.requestType = _where;
			data.requestCode = _command;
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

			call.enqueue(new HttpCallback<HttpBaseData>(listener, _where, _command, context) {
				@Override
				public void onResponse(Call<HttpBaseData> call, Response<HttpBaseData> response) {
					if (checkResponseCode(response.code(), 200)) {
						HttpBaseData body = response.body();
						if ("200".equals(body.status) && listener != null) {
							listener.onSuccess(type, code, _message, response.message());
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

}
