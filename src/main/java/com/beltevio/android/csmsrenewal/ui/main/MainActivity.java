/*
 * Hosts the web main page and acts as its native bridge. onCreate loads main.html from
 * BaseConstants.HOST and makes the activity the web view's listener, and onRequest then receives
 * the page's JSON requests. An S/C173 request starts the 30-second connectTimeout and runs
 * ThermometerConnectRunnable on the UI thread. An N request that asks for a return goes to a new
 * ControlCommand, addressed by method and path when it has a requestId and by the code table in
 * processNtypeRequest otherwise. Each ControlCommand reports to commonCommandListener, which sends
 * successes back through callJavascript. ConnectToastRunnable reads isForceDisconnect and
 * mMPSBleDeviceManager through its callbacks.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.beltevio.android.csmsrenewal.BaseActivity;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.bluetooth.core.MPSBleDeviceManager;
import com.beltevio.android.csmsrenewal.bluetooth.vo.TemperatureMeasurementVO;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.InterfaceJsonVO;
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The launcher: the web main page, and the device and server requests the page makes through the bridge.
 */
public class MainActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Used as both the length and the tick interval of connectTimeout. The timer's onTick is
     * empty, so its only effect is the single onFinish 30 seconds after start.
     */
    private static final long CONNECT_TIMEOUT = 30000L;

    /**
     * Created in onCreate. Every reply to the page goes through it in callJavascript, so it must
     * exist before any request is answered.
     */
    AdvancedWebView mWebView;
    /**
     * Created in onCreate with this activity. ConnectToastRunnable asks it isConnected() to decide
     * whether to keep reposting its toast.
     */
    MPSBleDeviceManager mMPSBleDeviceManager;
    final ArrayList<TemperatureMeasurementVO> temperatureList = new ArrayList<>();
    /**
     * Set to true only by the connect timeout. Once it is true, ConnectToastRunnable stops
     * rescheduling itself even though the device is still not connected.
     */
    boolean isForceDisconnect = false;

    // Replies to the page for the N requests; a failure text goes to a popup
    private final CommandListener commonCommandListener = new CommandListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(String _type, String _code, String _desc, String _params) {
            // Stays null unless desc parses as a whole long. A null requestId is handed to the
            // builder as is.
            Long _requestId = null;
            try {
                // If desc is "1024", the requestId becomes 1024 and the reply's desc is sent
                // empty. If desc is "login", or empty, or null, parseLong throws
                // NumberFormatException and the catch below leaves requestId null and desc
                // unchanged.
                _requestId = Long.parseLong(_desc);
                // The numeric desc only carried the id, so it is not echoed back as a description.
                _desc = "";
            } catch (NumberFormatException e) {
            }
            // The reply is marked as a return and carries the request's own type and code, so the
            // page can match it to what it sent. The fourth listener argument becomes the reply's
            // params.
            callJavascript(InterfaceJsonVO.Builder().setType(_type).setCode(_code).setParams(_params).setReturn(true).setDesc(_desc).setRequestId(_requestId).build().toString());
        }

        @Override
        public void onFail(String _type, String _code, String _desc, String _params) {
            // An empty message text shows nothing. Any other text is shown as a popup with an
            // empty title, and on failure nothing is sent back to the page.
            if (!"".equals(_params)) {
                openPopup("", _params, null);
            }
        }
    };

    // Started with a connect request; the device callbacks cancel it
    CountDownTimer connectTimeout = new CountDownTimer(CONNECT_TIMEOUT, CONNECT_TIMEOUT) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The flag is set before disconnecting so that the toast runnable's next pass sees it
            // and does not repost, whatever isConnected() reports meanwhile.
            isForceDisconnect = true;
            mMPSBleDeviceManager.disconnect();
            // Removes the loading dialog that a connect attempt may have left showing, then tells
            // the user the connection failed.
            hiddenDialog();
            // The failure text is formatted with the device name, which getDeviceName always
            // returns as the thermometer string.
            openPopup("", String.format(getString(R.string.text_bt_common_connect_failed), getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER)), null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The device manager is created before the page loads, so a connect request from the page
        // can already use it.
        mMPSBleDeviceManager = new MPSBleDeviceManager(this);

        mWebView = findViewById(R.id.webview);
        mWebView.setListener(this, this);
        // Only the host part of BaseConstants.HOST is permitted, taken from its parsed URI and
        // leaving out scheme and path.
        mWebView.addPermittedHostname(Uri.parse(BaseConstants.HOST).getHost());
        // Loads the page relative to the same HOST whose hostname was just permitted, so the main
        // page lies on a permitted host.
        mWebView.loadUrl(BaseConstants.HOST + "/html/main.html", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the lifecycle event on to the web view after the activity's own handling.
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Canceled first so the timeout's onFinish cannot run its disconnect and popup on an
        // activity that is being destroyed.
        connectTimeout.cancel();
        // Callbacks are cleared before disconnect, so the disconnect below does not report back
        // into this closing activity.
        mMPSBleDeviceManager.setMpsBleDeviceManagerCallbacks(null);
        mMPSBleDeviceManager.disconnect();
        // Called before super.onDestroy, while the activity is still alive.
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onRequest(String json) {
        MPSLog.d("request from javascript: ----------> " + json);
        try {
            JSONObject request = new JSONObject(json);
            // Android's org.json getString turns non-string values into their text, so "type" and
            // "code" only need to read as "S" and "C173".
            if ("S".equals(request.getString("type")) && "C173".equals(request.getString("code"))) {
                runOnUiThread(() -> {
                    // The timer is started before the connect attempt, so the 30 seconds also
                    // cover the attempt itself, and both run on the UI thread.
                    connectTimeout.start();
                    new ThermometerConnectRunnable(this).run();
                });
                // Returns true right away, before the connect work posted above has run.
                return true;
            }
            // Matches both the string "true" and the JSON boolean true, since getString returns
            // either as the text "true". Any other type, or an N request without a return, falls
            // through to false.
            if ("N".equals(request.getString("type")) && "true".equals(request.getString("return"))) {
                // With no internet, the request is never sent: the user sees the network error
                // popup and the page gets false.
                if (mConnection.isConnectingToInternet() == false) {
                    openPopup("", getString(R.string.text_common_network_error), null);
                    return false;
                }
                // optJSONObject returns null when "params" is missing or is not an object, for
                // example a string or an array, and the next line then substitutes an empty
                // object.
                JSONObject params = request.optJSONObject("params");
                if (params == null) params = new JSONObject();
                // With a requestId, the request is addressed by its own method and path rather
                // than by the code table, and its "method", "path", "code" and "desc" must all be
                // present, or getString throws.
                if (request.has("requestId")) {
                    new ControlCommand(this, commonCommandListener).requestNtypeDefault(request.getString("method"), request.getString("path"), request.getString("code"), request.getString("desc"), params, request.getString("requestId"));
                    return true;
                }
                // Without a requestId, the code alone picks the ControlCommand method. The result
                // is whether that code is known.
                return processNtypeRequest("N", request.getString("code"), request.getString("desc"), params);
            }
        } catch (Exception e) {
            // Logs only the message, and the request falls through to false.
            MPSLog.e("onRequest : " + e.getMessage());
        }
        // Also reached for any type other than S or N, and for an S request with a code other than
        // C173.
        return false;
    }

    /**
     * An N request of the page: the ControlCommand request of its code.
     */
    boolean processNtypeRequest(String type, String code, String desc, JSONObject params) {
        // A new command for each request, all reporting to the same commonCommandListener. It is
        // built even when the code turns out to be unknown and is then left unused.
        ControlCommand command = new ControlCommand(this, commonCommandListener);
        // Codes must match exactly as strings: "2-1" is found, while "2-01" or " 2-1" is not and
        // ends in the default case.
        switch (code) {
            case "0-1": command.requestResource(type, code, desc, params); return true;
            case "0-2": command.requestCode(type, code, desc, params); return true;
            case "0-3": command.requestService(type, code, desc, params); return true;
            case "1-1": command.requestAuthLogin(type, code, desc, params); return true;
            case "1-2": command.requestAuthLogout(type, code, desc, params); return true;
            case "1-3": command.requestAuthRefresh(type, code, desc, params); return true;
            case "1-4": command.requestSendOtp(type, code, desc, params); return true;
            case "1-5": command.requestCheckOtp(type, code, desc, params); return true;
            case "1-7": command.requestCheckJoincode(type, code, desc, params); return true;
            case "1-8": command.requestSearchJoincode(type, code, desc, params); return true;
            case "1-10": command.unlockAccount(type, code, desc, params); return true;
            case "1-11": command.releaseRestedAccount(type, code, desc, params); return true;
            case "2-1": command.requestMemberJoin(type, code, desc, params); return true;
            case "2-2": command.requestHospitalSearch(type, code, desc, params); return true;
            case "2-3": command.requestDoctorSearch(type, code, desc, params); return true;
            case "2-4": command.requestDiagnosisDisplay(type, code, desc, params); return true;
            case "2-5": command.requestMemberIdCheck(type, code, desc, params); return true;
            case "2-6": command.requestMemberNickNameCheck(type, code, desc, params); return true;
            case "2-7": command.requestMemberSearchId(type, code, desc, params); return true;
            case "2-8": command.requestMemberSearchPassword(type, code, desc, params); return true;
            case "2-9": command.requestMemberUpdatePasswordNotAuth(type, code, desc, params); return true;
            case "2-10": command.requestMemberUpdatePasswordAuth(type, code, desc, params); return true;
            case "2-11": command.requestMemberDropUser(type, code, desc, params); return true;
            case "2-12": command.requestMemberView(type, code, desc, params); return true;
            case "2-13": command.requestProfileUpdate(type, code, desc, params); return true;
            case "2-14": command.requestUpdateNickname(type, code, desc, params); return true;
            case "2-15": command.requestTreatmentList(type, code, desc, params); return true;
            case "2-16": command.requestDiagnosisView(type, code, desc, params); return true;
            case "2-17": command.requestDiagnosisUpdate(type, code, desc, params); return true;
            case "2-18": command.requestGuardianView(type, code, desc, params); return true;
            case "2-19": command.requestGuardianConn(type, code, desc, params); return true;
            case "2-20": command.requestGuardianApprove(type, code, desc, params); return true;
            case "2-21": command.requestIntakeUpdate(type, code, desc, params); return true;
            case "2-22": command.requestIntakeList(type, code, desc, params); return true;
            case "2-23": command.requestBandGoalList(type, code, desc, params); return true;
            case "2-24": command.bandGoalInsert(type, code, desc, params); return true;
            case "2-25": command.memberUnitDefaultView(type, code, desc, params); return true;
            case "2-26": command.memberUnitView(type, code, desc, params); return true;
            case "2-27": command.memberUnitUpdate(type, code, desc, params); return true;
            case "3-1": command.requestTermsList(type, code, desc, params); return true;
            case "3-2": command.requestTermsView(type, code, desc, params); return true;
            case "3-3": command.requestTermsAgree(type, code, desc, params); return true;
            case "3-4": command.requestTermsAgreeList(type, code, desc, params); return true;
            case "3-5": command.requestTermsAgreeUpdate(type, code, desc, params); return true;
            case "4-1": command.requestMainDashboard(type, code, desc, params); return true;
            case "5-1": command.requestExpertList(type, code, desc, params); return true;
            case "5-2": command.requestExpertView(type, code, desc, params); return true;
            case "5-3": command.requestExpertInsert(type, code, desc, params); return true;
            case "5-4": command.requestExpertEvaluate(type, code, desc, params); return true;
            case "5-5": command.requestExpertCategory(type, code, desc, params); return true;
            case "6-1": command.requestBloodsugarList(type, code, desc, params); return true;
            case "6-2": command.requestBloodsugarCheck(type, code, desc, params); return true;
            case "6-3": command.requestBloodsugarInsert(type, code, desc, params); return true;
            case "7-1": command.requestBloodpressureList(type, code, desc, params); return true;
            case "7-2": command.requestBloodpressureInsert(type, code, desc, params); return true;
            case "8-1": command.requestExerciseList(type, code, desc, params); return true;
            case "8-2": command.requestExerciseVideoList(type, code, desc, params); return true;
            case "8-3": command.requestExerciseInsert(type, code, desc, params); return true;
            case "8-4": command.requestExerciseDiseaseGuideRead(type, code, desc, params); return true;
            case "9-1": command.requestMealList(type, code, desc, params); return true;
            case "9-2": command.requestMealView(type, code, desc, params); return true;
            case "9-3": command.requestMealRecommendList(type, code, desc, params); return true;
            case "9-4": command.requestMealMenuList(type, code, desc, params); return true;
            case "9-5": command.requestMealInsert(type, code, desc, params); return true;
            case "9-6": command.requestMealUpdate(type, code, desc, params); return true;
            case "9-7": command.requestMealDelete(type, code, desc, params); return true;
            // The only entry that passes params as JSON text instead of as a JSONObject.
            case "9-8": command.requestMealVoice(type, code, desc, params.toString()); return true;
            case "9-10": command.requestPatientgroupDisplay(type, code, desc, params); return true;
            case "9-11": command.requestRecordCheck(type, code, desc, params); return true;
            case "10-1": command.requestMedicineList(type, code, desc, params); return true;
            case "10-2": command.requestMedicineInsert(type, code, desc, params); return true;
            case "10-3": command.requestMedicineDelete(type, code, desc, params); return true;
            case "10-4": command.requestMedicineCheck(type, code, desc, params); return true;
            case "10-5": command.requestMedicineSmokingView(type, code, desc, params); return true;
            case "10-6": command.requestMedicineSmokingUpdate(type, code, desc, params); return true;
            case "11-1": command.requestWeightList(type, code, desc, params); return true;
            case "11-2": command.requestWeightInsert(type, code, desc, params); return true;
            case "12-1": command.requestReportBloodsugar(type, code, desc, params); return true;
            case "12-2": command.requestReportBloodpressure(type, code, desc, params); return true;
            case "12-3": command.requestReportWeeklyExec(type, code, desc, params); return true;
            case "12-4": command.requestReportWeeklyMeal(type, code, desc, params); return true;
            case "12-5": command.requestReportMonthlyWeight(type, code, desc, params); return true;
            case "12-6": command.requestReportWeeklyActivities(type, code, desc, params); return true;
            case "12-7": command.requestReportWeeklySleeps(type, code, desc, params); return true;
            case "12-8": command.requestReportWeeklyStresses(type, code, desc, params); return true;
            case "13-1": command.requestHealthInfoList(type, code, desc, params); return true;
            case "13-2": command.requestHealthInfoView(type, code, desc, params); return true;
            case "13-3": command.requestHealthInfoCateList(type, code, desc, params); return true;
            case "14-1": command.requestNoticeList(type, code, desc, params); return true;
            case "14-2": command.requestNoticeView(type, code, desc, params); return true;
            case "14-3": command.requestNoticeDelete(type, code, desc, params); return true;
            case "14-4": command.requestNoticePopupList(type, code, desc, params); return true;
            case "14-5": command.requestNoticePopupView(type, code, desc, params); return true;
            case "14-6": command.requestNoticePopupClose(type, code, desc, params); return true;
            case "14-7": command.requestEventSubscriptionView(type, code, desc, params); return true;
            case "15-1": command.requestServiceList(type, code, desc, params); return true;
            case "16-1": command.requestWeeklyRanking(type, code, desc, params); return true;
            case "16-2": command.requestPointView(type, code, desc, params); return true;
            case "16-3": command.requestPointList(type, code, desc, params); return true;
            case "16-4": command.requestPointGuideList(type, code, desc, params); return true;
            case "16-5": command.requestPointGoodsList(type, code, desc, params); return true;
            case "16-6": command.requestPointRanking(type, code, desc, params); return true;
            case "17-1": command.requestDevicePairing(type, code, desc, params); return true;
            case "17-2": command.requestDeviceDepairing(type, code, desc, params); return true;
            case "17-3": command.requestPairingList(type, code, desc, params); return true;
            case "17-4": command.requestDeviceGuideList(type, code, desc, params); return true;
            case "17-6": command.requestAlarmList(type, code, desc, params); return true;
            case "17-7": command.requestAlarmSetting(type, code, desc, params); return true;
            case "17-8": command.requestAppVersion(type, code, desc, params); return true;
            case "17-10": command.requestIotdataInsert(type, code, desc, params); return true;
            case "18-1": command.requestGoodsList(type, code, desc, params); return true;
            case "18-2": command.requestGoodsBuy(type, code, desc, params); return true;
            case "19-1": command.getActivities(type, code, desc, params); return true;
            case "20-1": command.getSleepsList(type, code, desc, params); return true;
            case "20-2": command.insertSleepsList(type, code, desc, params); return true;
            case "20-3": command.getSleepsContents(type, code, desc, params); return true;
            case "21-1": command.getStressesList(type, code, desc, params); return true;
            case "21-2": command.getStressesContents(type, code, desc, params); return true;
            case "23-1": command.requestMyGenomeMemberView(type, code, desc, params); return true;
            case "23-2": command.requestMyGenomeResultList(type, code, desc, params); return true;
            case "23-3": command.requestMyGenomeResultDetailView(type, code, desc, params); return true;
            case "23-4": command.requestMyGenomeSurveyCheck(type, code, desc, params); return true;
            case "23-5": command.requestMyGenomeSurveyQuestionList(type, code, desc, params); return true;
            case "23-6": command.requestMyGenomeSurveyAnswers(type, code, desc, params); return true;
            case "23-7": command.requestMyGenomeContentList(type, code, desc, params); return true;
            case "24-1": command.requestHealthClinicList(type, code, desc, params); return true;
            case "24-2": command.requestHealthClinicView(type, code, desc, params); return true;
            case "24-3": command.requestHealthClinicInsert(type, code, desc, params); return true;
            case "24-4": command.requestHealthClinicEvaluate(type, code, desc, params); return true;
            case "24-5": command.requestHealthClinicCategory(type, code, desc, params); return true;
            case "24-6": command.requestHealthClinicNote(type, code, desc, params); return true;
            case "25-1": command.requestJournalLatestList(type, code, desc, params); return true;
            case "25-2": command.requestJournalTagList(type, code, desc, params); return true;
            case "25-3": command.requestJournalList(type, code, desc, params); return true;
            case "25-4": command.requestJournalTagFilterView(type, code, desc, params); return true;
            case "25-5": command.requestJournalTagFilterSave(type, code, desc, params); return true;
            case "25-6": command.requestJournalView(type, code, desc, params); return true;
            case "25-7": command.requestJournalFavoriteInsert(type, code, desc, params); return true;
            case "25-8": command.requestJournalFavoriteDelete(type, code, desc, params); return true;
            case "25-9": command.requestJournalFavoriteList(type, code, desc, params); return true;
            case "26-1": command.requestStatWeeklyExec(type, code, desc, params); return true;
            case "26-2": command.requestStatMonthlyExec(type, code, desc, params); return true;
            case "26-3": command.requestStatWeeklyMeal(type, code, desc, params); return true;
            case "26-4": command.requestStatMonthlyMeal(type, code, desc, params); return true;
            case "26-5": command.requestStatWeeklyBs(type, code, desc, params); return true;
            case "26-6": command.requestStatMonthlyBs(type, code, desc, params); return true;
            case "26-7": command.requestStatWeeklyBp(type, code, desc, params); return true;
            case "26-8": command.requestStatMonthlyBp(type, code, desc, params); return true;
            case "26-9": command.requestStatWeeklyTemp(type, code, desc, params); return true;
            case "26-10": command.requestStatMonthlyTemp(type, code, desc, params); return true;
            case "27-1": command.requestMedicineScheduleList(type, code, desc, params); return true;
            case "27-2": command.requestMedicineScheduleInfo(type, code, desc, params); return true;
            case "27-3": command.requestMedicineColorList(type, code, desc, params); return true;
            case "27-4": command.requestMedicineInfoList(type, code, desc, params); return true;
            case "27-5": command.requestMedicineScheduleCount(type, code, desc, params); return true;
            case "27-6": command.requestMedicineScheduleInsert(type, code, desc, params); return true;
            case "27-7": command.requestMedicineScheduleUpdate(type, code, desc, params); return true;
            case "27-8": command.requestMedicineScheduleDelete(type, code, desc, params); return true;
            case "27-9": command.requestMedicineTakeHistoryInsert(type, code, desc, params); return true;
            case "27-10": command.requestMedicineYakookHistoryInsert(type, code, desc, params); return true;
            case "27-11": command.requestMedicineIntroInfo(type, code, desc, params); return true;
            case "27-12": command.requestMedicineIntroUpdate(type, code, desc, params); return true;
            case "27-13": command.requestMedicineScheduleAlarmList(type, code, desc, params); return true;
            case "27-14": command.requestMedicineDataMigration(type, code, desc, params); return true;
            case "28-1": command.requestTemperatureList(type, code, desc, params); return true;
            case "28-2": command.requestTemperatureInsert(type, code, desc, params); return true;
            case "28-3": command.requestTemperatureInsertBulk(type, code, desc, params); return true;
            case "29-1": command.requestSymptomList(type, code, desc, params); return true;
            case "29-2": command.requestSymptomView(type, code, desc, params); return true;
            case "29-3": command.requestSymptomQuestionnaire(type, code, desc, params); return true;
            case "29-4": command.requestSymptomInsert(type, code, desc, params); return true;
            case "70-1": command.requestSubscribedUserInfo(type, code, desc, params); return true;
            case "70-2": command.requestInsertPurchasedSubscriptions(type, code, desc, params); return true;
            case "70-3": command.requestCompareSubscriptionInfo(type, code, desc, params); return true;
            case "90-1": command.insertMenuCodeLog(type, code, desc, params); return true;
            default:
                break;
        }
        // An unknown code starts no request and reports false to the caller.
        return false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The loading dialog is shown on each page start, including pages inside the web view
        // reached after the first load.
        showDialog();
    }

    @Override
    public void onPageFinished(String url) {
        // Hidden both on finish and on error, so a failed load does not leave the dialog up.
        hiddenDialog();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // The error code is not logged, only the description and the failing URL.
        MPSLog.e("onPageError : " + description + " > " + failingUrl);
        hiddenDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Posted to the UI thread, so this can be called from any thread. The dialog is skipped once
     * the activity is finishing, when there is no longer a window to attach it to.
     */
    void showDialog() {
        runOnUiThread(() -> {
            if (!isFinishing()) showLoadingDialog();
        });
    }

    void hiddenDialog() {
        // Posted to the UI thread like showDialog, so a hide issued after a show is handled after
        // it.
        runOnUiThread(this::hiddenLoadingDialog);
    }

    void hiddenDialog(String reason) {
        // Logs why the dialog is being hidden, then hides it the same way as the plain version.
        MPSLog.d("hiddenDialog : " + reason);
        hiddenDialog();
    }

    String getDeviceName(BluetoothDeviceTypes type) {
        // The type argument is ignored: every device type gets the thermometer name.
        return getString(R.string.text_device_thermometer);
    }

    /**
     * Hands a reply to the page.
     */
    void callJavascript(String json) {
        MPSLog.i("callJavascript: " + json);
        // Once the activity is finishing, replies are dropped and neither the page nor the child
        // web view is called.
        if (isFinishing()) return;
        // evaluateJavascript is posted to the web view's thread. The JSON is inserted as the
        // argument of the page's call function, so it must be a valid JavaScript object literal,
        // as the built VO's string is.
        mWebView.post(() -> mWebView.evaluateJavascript("call(" + json + ");", null));
        // The child web view gets the same JSON directly, without being posted, and its call may
        // run before the main page's.
        mWebView.callChildWebview(json);
    }
}
