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
import com.beltevio.android.csmsrenewal.enums.BluetoothDeviceTypes;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The launcher: the web main page, and the device requests the page makes through the bridge.
 */
public class MainActivity extends BaseActivity implements AdvancedWebView.Listener {

    private static final long CONNECT_TIMEOUT = 30000L;

    AdvancedWebView mWebView;
    MPSBleDeviceManager mMPSBleDeviceManager;
    final ArrayList<TemperatureMeasurementVO> temperatureList = new ArrayList<>();
    boolean isForceDisconnect = false;

    // Started with a connect request; the device callbacks cancel it
    CountDownTimer connectTimeout = new CountDownTimer(CONNECT_TIMEOUT, CONNECT_TIMEOUT) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            isForceDisconnect = true;
            mMPSBleDeviceManager.disconnect();
            hiddenDialog();
            openPopup("", String.format(getString(R.string.text_bt_common_connect_failed), getDeviceName(BluetoothDeviceTypes.HEALTH_THERMOMETER)), null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mMPSBleDeviceManager = new MPSBleDeviceManager(this);

        mWebView = findViewById(R.id.webview);
        mWebView.setListener(this, this);
        mWebView.addPermittedHostname(Uri.parse(BaseConstants.HOST).getHost());
        mWebView.loadUrl(BaseConstants.HOST + "/html/main.html", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        connectTimeout.cancel();
        mMPSBleDeviceManager.setMpsBleDeviceManagerCallbacks(null);
        mMPSBleDeviceManager.disconnect();
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onRequest(String json) {
        MPSLog.d("request from javascript: ----------> " + json);
        try {
            JSONObject request = new JSONObject(json);
            if ("S".equals(request.getString("type")) && "C173".equals(request.getString("code"))) {
                runOnUiThread(() -> {
                    connectTimeout.start();
                    new MainActivity$129(this).run();
                });
                return true;
            }
        } catch (Exception e) {
            MPSLog.e("onRequest : " + e.getMessage());
        }
        return false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        showDialog();
    }

    @Override
    public void onPageFinished(String url) {
        hiddenDialog();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        MPSLog.e("onPageError : " + description + " > " + failingUrl);
        hiddenDialog();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    void showDialog() {
        runOnUiThread(() -> {
            if (!isFinishing()) showLoadingDialog();
        });
    }

    void hiddenDialog() {
        runOnUiThread(this::hiddenLoadingDialog);
    }

    void hiddenDialog(String reason) {
        MPSLog.d("hiddenDialog : " + reason);
        hiddenDialog();
    }

    String getDeviceName(BluetoothDeviceTypes type) {
        return getString(R.string.text_device_thermometer);
    }

    /**
     * Hands a reply to the page.
     */
    static void access$4500(MainActivity activity, String json) {
        activity.callJavascript(json);
    }

    private void callJavascript(String json) {
        MPSLog.i("callJavascript: " + json);
        if (isFinishing()) return;
        mWebView.post(() -> mWebView.evaluateJavascript("call(" + json + ");", null));
        mWebView.callChildWebview(json);
    }
}
