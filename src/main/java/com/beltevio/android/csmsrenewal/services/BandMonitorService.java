/*
 * Runs a background service that, three seconds after creation, tries to reconnect the member's
 * band when no app screen is running. The check initialises BandUtils if needed, stops unless
 * auto-login is on and a band address is stored, and connects only when the band is not already
 * connected. START_STICKY asks the system to restart the service after it is killed, which runs
 * onCreate and the same delayed check again.
 */
package com.beltevio.android.csmsrenewal.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.beltevio.android.csmsrenewal.BaseActivity;
import com.beltevio.android.csmsrenewal.utils.BandUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

public class BandMonitorService extends Service {

    public static final String TAG = BandMonitorService.class.getSimpleName();
    public static final String BAND_CONNECT_TAG = ">> BAND - CONNECT " + TAG;
    private BandUtils mBandUtils;
    /**
     * Created in onCreate; onDestroy removes its pending callbacks.
     */
    private Handler mHandler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * 서비스 구동 시 앱 화면 체크 후 기기연결 로직
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MPSLog.i("BandMonitorService Running");

        mHandler = new Handler();
        // The check runs 3000 ms after creation on the thread that created the handler, not at
        // once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                MPSLog.d(BAND_CONNECT_TAG, "=============== onCreate() Start : 밴드 모니터 서비스 등록 ===============");

                // 실행 중인 화면이 없을 때만 밴드 자동 연결을 수행
                if (!BaseActivity.isActivityRun()) {

                    MPSLog.d(BAND_CONNECT_TAG, ">>> BaseActivity.isActivityRun(): " + BaseActivity.isActivityRun());

                    mBandUtils = BandUtils.shared();
                    if (!mBandUtils.isIsInitialized()) {
                        MPSLog.d(BAND_CONNECT_TAG, ">>> mBandUtils not initialized");
                        // The application context fills both init arguments, so the service holds
                        // no reference to a screen.
                        mBandUtils.init(getApplicationContext(), getApplicationContext());
                    }

                    MPSLog.w("No Activities Running");

                    SharedPreferencesControl prefs = SharedPreferencesControl.shared();
                    prefs.init(getApplicationContext());

                    // 자동로그인 상태가 true인 경우에만 실행
                    if(prefs.getPreferences("SPC_MEMBER_AUTOLOGIN", false) == false) {
                        // A missing auto-login flag counts as false, so the band is reconnected
                        // only for members who stay logged in.
                        MPSLog.d(BAND_CONNECT_TAG,">>> No autologin");
                        return;
                    }

                    String macAddress = mBandUtils.getMemberBandAddress();

                    MPSLog.d("mac address : " + macAddress);

                    MPSLog.d(BAND_CONNECT_TAG,">>> macAddress: "+ macAddress);

                    // A null or empty stored address ends the check without connecting.
                    if (macAddress == null){
                        return;
                    }
                    if(macAddress.isEmpty()) {
                        return;
                    }

                    if(!mBandUtils.isBandConnection()) {
                        MPSLog.i("Connect to DoFit Band");

                        mBandUtils.connect(macAddress);
                    }

                    MPSLog.d(BAND_CONNECT_TAG,"=============== onCreate() End : 밴드 모니터 서비스 등록 ===============");
                }
            }
        }, 3000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A check still pending is dropped with the service.
        mHandler.removeCallbacksAndMessages(null);

        stopSelf();
    }
}
