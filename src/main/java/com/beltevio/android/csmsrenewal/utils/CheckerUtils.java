/*
 * Wraps the SDK CheckerManager in an app-wide singleton that scans for, connects to and exchanges
 * data with a Bluetooth checker device. Command methods call ensureCheckerManager(), which fetches
 * the manager lazily, and then delegate to it. The on* methods pass each scan or data event on to
 * the listener stored by init(), dropping it when none is set. The address that a delayed
 * connect() saves to shared preferences drives an auto-reconnect loop that onDisconnected()
 * starts. The isCallDisconnected flag is set by finish() and cancelConnect() and cleared by
 * connect(); while it is set, neither a pending connect nor the reconnect loop fires.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltevio.android.csmsrenewal.callbacks.CheckerDataCallbacks;
import com.beltevio.android.csmsrenewal.callbacks.CheckerScanCallbacks;
import com.beltevio.yakkook.sdk.CheckerDataCallback;
import com.beltevio.yakkook.sdk.CheckerManager;
import com.beltevio.yakkook.sdk.CheckerScanCallback;
import com.beltevio.yakkook.sdk.data.DCSResult;
import com.beltevio.yakkook.sdk.data.DeviceInformation;
import com.beltevio.yakkook.sdk.data.ScheduleReadInformation;
import com.beltevio.yakkook.sdk.data.ScheduleWriteInformation;

import java.util.ArrayList;
import java.util.List;

public class CheckerUtils {

    private final static String TAG = "### APP - CheckerUtils";

    /**
     * Created lazily inside the class lock in shared(), so two threads calling at once still get
     * one instance.
     */
    private static CheckerUtils _shared = null;

    public static CheckerUtils shared() {
        synchronized(CheckerUtils.class) {
            if (_shared == null) {
                _shared = new CheckerUtils();
            }
        }
        return _shared;
    }

    private Context mContext = null;
    private CheckerManager mCheckerManager = null;

    /**
     * Listeners supplied by the caller of init(); the on* methods forward events to these two.
     */
    private CheckerScanCallback mCheckerScanListener = null;
    private CheckerDataCallback mCheckerDataListener = null;
    /**
     * Callback objects built here and handed to CheckerManager.init(); init() treats all four
     * fields being set as already initialized.
     */
    private CheckerDataCallbacks mCheckerDataCallback = null;
    private CheckerScanCallbacks mCheckerScanCallback = null;

    /**
     * The last address passed to connect(), used for log lines and getMacAddress(); auto-reconnect
     * reads the saved preference instead.
     */
    private String macAddress = "";

    private boolean isVerification = false;
    /**
     * Set by finish() and cancelConnect() and cleared by connect(); while it is true, a pending
     * delayed connect is skipped and onDisconnected() does not start auto-reconnect.
     */
    private boolean isCallDisconnected = false;

    public boolean init(Context context, CheckerScanCallback checkerScanListener, CheckerDataCallback checkerDataListener, int cycleCount) {
        MPSLog.d( TAG, "init()" );

        mContext = context;

        ensureCheckerManager();

        com.beltevio.yakkook.sdk.utils.MPSLog.showLog(true);

        // A second init() while all four fields are set returns true without calling the manager
        // or replacing the listeners. New listeners therefore only take effect after
        // removeCallback() or finish() has cleared these fields.
        if (mCheckerScanListener != null && mCheckerDataListener != null && mCheckerScanCallback != null && mCheckerDataCallback != null)
            return true;

        mCheckerScanListener = checkerScanListener;
        mCheckerDataListener = checkerDataListener;
        mCheckerScanCallback = new CheckerScanCallbacks(context);
        mCheckerDataCallback = new CheckerDataCallbacks(context);

        return mCheckerManager.init( context, mCheckerScanCallback, mCheckerDataCallback, cycleCount);
    }

    public void removeCallback(Context context) {
        mCheckerScanListener = null;
        mCheckerDataListener = null;
        mCheckerScanCallback = null;
        mCheckerDataCallback = null;
        ensureCheckerManager();
        // Hands the manager null callbacks and a zero cycle count, to match the fields cleared
        // above.
        mCheckerManager.init(context, null, null, 0);
    }

    public void finish() {
        MPSLog.d( TAG, "finish()" );
        // Set first so a connect() still waiting on its delay, and any later onDisconnected(), do
        // not reconnect.
        isCallDisconnected = true;

        cancelAutoConnect();

        if ( mCheckerManager != null ) {
            mCheckerManager.finish();
        }
        // Dropping the reference makes the next command fetch the manager again through
        // ensureCheckerManager().
        mCheckerManager = null;
        mCheckerScanCallback = null;
        mCheckerDataCallback = null;
        mCheckerDataListener = null;
        mCheckerScanListener = null;
    }

    public boolean isScanning() {
        MPSLog.d( TAG, "isScanning()" );
        // Unlike the other queries, this one does not create the manager, so it reports false
        // after finish().
        if (mCheckerManager != null)
            return mCheckerManager.isScan();
        else
            return false;
    }

    public void scanStart(int repeatTime) {
        MPSLog.d( TAG, "1 : scan start" );
        MPSLog.d( TAG,  "=> isScanning: " + isScanning() + " isConnected: " + isConnected() + ", autoConnectRepeat: " + repeatTime);

        ensureCheckerManager();
        mCheckerManager.startScan( repeatTime );
    }

    public void stopScan() {
        MPSLog.d( TAG, "1 : scan stop" );
        MPSLog.d( TAG,  "=> isScanning: " + isScanning() + ", isConnected: " + isConnected());
        ensureCheckerManager();
        mCheckerManager.stopScan();
    }

    public boolean isConnected() {
        ensureCheckerManager();
        boolean isConnected = mCheckerManager.isConnected();
        MPSLog.d( TAG, "isConnected: " + isConnected + ", macAddress: " + macAddress );
        return isConnected;
    }

    public void connect(final String macAddress) {
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, "1 : try to connect " + macAddress );
        ensureCheckerManager();
        // Cleared before the delay starts, so an earlier finish() or cancelConnect() does not
        // block this new attempt.
        isCallDisconnected = false;
        // The field changes at once, even if the delayed connect below is skipped.
        this.macAddress = macAddress;
        (new Handler(Looper.getMainLooper())).postDelayed(() -> {
            // finish() or cancelConnect() within the delay called the connection off
            if (!isCallDisconnected && !"undefine".equals(macAddress) && !"".equals(macAddress) && macAddress != null) {
                // Only an address that is not null, not empty and not "undefine" is connected and
                // saved. The saved preference is what onDisconnected() and autoConnect() later use
                // to reconnect.
                mCheckerManager.connect(macAddress);
                mCheckerManager.saveAddress(macAddress);
                SharedPreferencesControl.shared().savePreferences("SPC_CHECKER_ADDRESS", macAddress);
            }
        }, 500);
    }

    public boolean connectVerification() {
        ensureCheckerManager();
        boolean result = mCheckerManager.connectionVerification();
        MPSLog.d( TAG, "connectionVerification() => yakookConnectionVerification: " + result);

        return result;
    }


    /**
     * 디바이스 정보 읽기
     */
    public boolean readDeviceInformation() {
        MPSLog.d( TAG, "readDeviceInformation() => macAddress: " + macAddress);
        ensureCheckerManager();
        return mCheckerManager.readDeviceInformation();
    }

    /**
     * 디바이스에서 알람 발생
     */
    public boolean findDevice() {
        MPSLog.d( TAG, "findDevice() => macAddress: " + macAddress);
        ensureCheckerManager();
        return mCheckerManager.findDevice();
    }

    /**
     * 배터리 잔량 읽기
     *
     */
    public boolean readBatteryLevel() {
        MPSLog.d( TAG, "readBatterLevel() => macAddress: " + macAddress);
        ensureCheckerManager();
        return mCheckerManager.readBatteryLevel();
    }

    /**
     * 디바이스 등록
     *
     * @param pharmacyId : 약국 ID
     * @param userId     : 고객 ID
     */
    public boolean registerUser(int pharmacyId, String userId) {
        MPSLog.d( TAG, "registerUser() => macAddress: " + macAddress + ", serviceCode: " + pharmacyId + ", userId: " + userId);

        ensureCheckerManager();

        return mCheckerManager.registerUser(pharmacyId, userId);
    }

    /**
     * 알람 스케줄 전송
     *
     * @param scheduleInfo
     */
    public boolean registerSchedule(ScheduleWriteInformation scheduleInfo) {
        MPSLog.d( TAG, "registerSchedule() => macAddres: " + macAddress);
        ensureCheckerManager();

        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule totalCount: " + scheduleInfo.totalCount);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleMonth: " + scheduleInfo.scheduleMonth);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleDate: " + scheduleInfo.scheduleDate);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleHour: " + scheduleInfo.scheduleHour);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleMinute: " + scheduleInfo.scheduleMinute);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleDay: " + scheduleInfo.scheduleDay);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule scheduleId: " + scheduleInfo.scheduleId);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("schedule sequenceNumber: " + scheduleInfo.sequenceNumber);
        com.beltevio.yakkook.sdk.utils.MPSLog.d("==========================================================");

        return mCheckerManager.registerSchedule(scheduleInfo);
    }

    /**
     * 알람 이력 요청
     */
    public boolean startHistorySync() {
        MPSLog.d( TAG, "startHistorySync() => macAddress: " + macAddress);
        ensureCheckerManager();
        return mCheckerManager.startSync();
    }

    /**
     * 알람 이력 완료
     */
    public boolean completeHistorySync() {
        MPSLog.d( TAG, "completeHistorySync() => macAddress: " + macAddress);
        ensureCheckerManager();
        return mCheckerManager.completeSync();
    }

    /**
     * 스케줄 삭제
     */
    public boolean deleteSchedule() {
        MPSLog.d( TAG, "deleteSchedule() => macAddress: " + macAddress);

        ensureCheckerManager();
        return mCheckerManager.deleteSchedule();
    }

    public void cancelConnect() {
        MPSLog.d( TAG, "cancelConnect() => macAddress: " + macAddress );
        ensureCheckerManager();
        // Set before cancelling, so a later onDisconnected() does not start auto-reconnect and a
        // pending delayed connect is skipped.
        isCallDisconnected = true;
        mCheckerManager.cancelConnect();
    }

    public void reset() {
        MPSLog.d( TAG, "reset() => macAddress: " + macAddress );
        ensureCheckerManager();
        mCheckerManager.reset();
    }

    public void startLocalAlarmScheduleSync(ArrayList<ScheduleWriteInformation> list) {
        MPSLog.d( TAG, "startLocalAlarmScheduleSync() => macAddress: " + macAddress );
        ensureCheckerManager();
        // Sends every schedule in list order through registerSchedule(), ignoring the boolean each
        // call returns and not waiting for the device's response callbacks.
        for (ScheduleWriteInformation scheduleInfo : list) {
            registerSchedule(scheduleInfo);
        }
    }

    /**
     * Lazy fetch of the SDK singleton; it is needed because finish() nulls the field while this
     * object lives on.
     */
    private void ensureCheckerManager() {
        if ( mCheckerManager == null ) {
            mCheckerManager = CheckerManager.getInstance();
        }
    }

    public void onScanResult(int callbackType, ScanResult result) {
        MPSLog.d( TAG, "onScanResult() => deviceName: " + result.getDevice().getName() + ", deviceAddress: " + result.getDevice().getAddress() );
        if (mCheckerScanListener != null)
            mCheckerScanListener.onScanResult(callbackType, result);
    }

    public void onBatchScanResults(List<ScanResult> results) {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onBatchScanResults(results);
    }

    public void onScanFailed(int errorCode) {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onScanFailed(errorCode);
    }

    public void onFinish() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onFinish();
    }

    public void onConnected() {
        MPSLog.d( TAG, "onConnected() => macAddress: " + macAddress );
        // A successful connection removes any queued auto-reconnect attempt.
        cancelAutoConnect();

        if (mCheckerScanListener != null)
            mCheckerScanListener.onConnected();
    }

    public void onDisconnected() {
        // Uses the saved preference rather than macAddress to decide whether a device has been
        // registered.
        String lastCheckerAddress = SharedPreferencesControl.shared().getPreferences("SPC_CHECKER_ADDRESS", "");
        MPSLog.d( TAG, "onDisconnected => macAddress: " + lastCheckerAddress + ", isCallDisconnected: " + isCallDisconnected );
        cancelAutoConnect();
        // Reconnect starts only when the disconnect was not requested through finish() or
        // cancelConnect() and an address is saved. Queued attempts are removed just before, so at
        // most one new one is posted here.
        if ( !isCallDisconnected && !"".equalsIgnoreCase(lastCheckerAddress) ) {
            autoConnect();
        }

        if (mCheckerScanListener != null)
            mCheckerScanListener.onDisconnected();
    }

    public void onDiscoveredService() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onDiscoveredService();
    }

    public void onScanning() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onScanning();
    }

    public void onConnectFail() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onConnectFail();
    }

    public void onBluetoothTurnOn() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onBluetoothTurnOn();
    }

    public void onBluetoothTurnOff() {
        if (mCheckerScanListener != null)
            mCheckerScanListener.onBluetoothTurnOff();
    }

    public void onConnectFailWithPopup(){
        MPSLog.d( "CheckerUtils - onConnectFailWithPopup()" );
        if (mCheckerScanListener != null)
            mCheckerScanListener.onConnectFailWithPopup();
    }


    /*
        자동 연결에 대한 처리
        기획 : 블루투스가 켜져 있고, 연결된 디바이스 주소가 있을 경우, 자동 연결 처리(DISCONNECTED 됐을 경우, 10초 마다 연결 시킴)
     */
    private Handler autoConnectHandler = null;
    private Runnable autoConnectRunnable = null;
    private int autoConnectInterval = 10000;
    /**
     * Needs mContext from init() to reach the main looper. Posts one attempt 10000 ms later when
     * not connected. An attempt that finds Bluetooth on and an address saved calls connect and
     * then autoConnect() again. Retries therefore repeat every 10 s until a connection exists,
     * Bluetooth is off, the address is cleared or cancelAutoConnect() runs.
     */
    public void autoConnect() {
        MPSLog.d( TAG, "Start AutoConnect" );

        if (autoConnectHandler == null) {
            autoConnectHandler = new Handler(mContext.getMainLooper());
        }

        if (autoConnectRunnable == null) {
            // Built once and reused, so clearing the handler in cancelAutoConnect() removes it
            // wherever it is queued.
            autoConnectRunnable = new Runnable() {
                @Override
                public void run() {
                    MPSLog.d( TAG, "autoConnect => macAddress: " + macAddress );
                    ensureCheckerManager();

                    SharedPreferencesControl sharedPref = SharedPreferencesControl.shared();
                    boolean isYakookRegisted = !"".equalsIgnoreCase(sharedPref.getPreferences("SPC_CHECKER_ADDRESS", ""));
                    String lastCheckerAddress = sharedPref.getPreferences("SPC_CHECKER_ADDRESS", "");
                    boolean isBluetoothEnable = CommonUtils.isBluetoothEnable();
                    if ( isBluetoothEnable && isYakookRegisted && !"".equalsIgnoreCase(lastCheckerAddress) ) {
                        MPSLog.d( "CheckerUtils - autoRunnable => macAddress: " + lastCheckerAddress + ", isYakookRegistered: " + isYakookRegisted );

                        mCheckerManager.connect(lastCheckerAddress);
                        mCheckerManager.saveAddress(lastCheckerAddress);

                        autoConnect();
                    }
                }
            };
        }

        // Example: after an unrequested disconnect with an address saved, the first attempt runs
        // 10000 ms later. While isConnected() stays false, each attempt posts the next one another
        // 10000 ms out.
        if ( !isConnected() ) {
            autoConnectHandler.postDelayed(autoConnectRunnable, autoConnectInterval);
        }
    }

    private void cancelAutoConnect() {
        MPSLog.d( TAG, "cancelAutoConnect() => macAddress: " + macAddress );

        // Both stay null until the first autoConnect(), so before then there is nothing to cancel.
        if ( autoConnectHandler != null && autoConnectRunnable != null ) {
            // A null token removes every callback and message on this handler, which drops a
            // queued retry.
            autoConnectHandler.removeCallbacksAndMessages(null);
        }
    }


    /*
        CheckerDataCallbacks
        데이터 수신에 대한 Callbacks
     */
    public void onReceivedBatteryLevel(int batteryLevel) {
        if (mCheckerDataListener != null)
            mCheckerDataListener.onReceivedBatteryLevel(batteryLevel);
    }

    public void onReceivedControl(DCSResult result) {
        if (mCheckerDataListener != null)
            mCheckerDataListener.onReceivedControl(result);
    }


    /*
        디바이스 정보 읽기_Response
     */
    public void onReceivedDeviceInformation(DeviceInformation deviceInformation) {
        // Logs the device's revision, model, serial and manufacturer values before forwarding the
        // object to the data listener.
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, "=============================================" );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("firmware revision---: %s", deviceInformation.getFirmwareRevision()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("hardware revision---: %s", deviceInformation.getHardwareRevision()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("software revision---: %s", deviceInformation.getSoftwareRevision()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("device model number-: %s",
                deviceInformation.getModelNumber().appCode()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("serial number-------: %s", deviceInformation.getSerialNumber()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, String.format("manufacturer name---: %s",
                deviceInformation.getManufacturerName().deviceName()) );
        com.beltevio.yakkook.sdk.utils.MPSLog.d( TAG, "=============================================" );

        if (mCheckerDataListener != null)
            mCheckerDataListener.onReceivedDeviceInformation(deviceInformation);
    }

    /**
     * 알람 스케줄전송 (Response)
     *
     * @param result
     */
    public void onResponseRegisterSchedule(ScheduleWriteInformation result) {
        if (mCheckerDataListener != null)
            mCheckerDataListener.onResponseRegisterSchedule(result);
    }

    /**
     * 알람이력전송 (Response)
     *
     * @param result
     */
    public void onReceivedHistory(ScheduleReadInformation result) {
        if (mCheckerDataListener != null)
            mCheckerDataListener.onReceivedHistory(result);
    }

    /**
     * Checker Address 확인 되었을 때,
     * @param macAddress
     */
    public void onReceivedAddress(String macAddress) {
        if (mCheckerDataListener != null)
            mCheckerDataListener.onReceivedAddress(macAddress);
    }


    /**
     * Only stored and returned here; nothing in this class reads the flag itself.
     */
    public boolean isVerification() {
        return isVerification;
    }

    public void setVerification(boolean verification) {
        isVerification = verification;
    }

    /**
     * Returns the last address given to connect(), even if that connect was skipped, and not the
     * address saved in preferences.
     */
    public String getMacAddress() {
        return macAddress;
    }
}
