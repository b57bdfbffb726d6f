/*
 * Base for the app's screens. onCreate wires the shared helpers, and the band utility is
 * initialised only once. onStart and onStop keep a static count of started screens. The event
 * listener is registered only between onResume and onPause, so app events open popups in the
 * screen in front. Every popup goes through mCustomPopup and the loading dialog through
 * mLoadingDialog, and each holds one dialog at a time. Store purchases and 70-x answers are saved
 * as preferences, each under the key from DataShareUtils.getSpcMemberUniqueKey, with a fixed key
 * array driving the saves.
 */
package com.beltevio.android.csmsrenewal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.beltevio.android.csmsrenewal.events.LocalEventBus;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;
import com.beltevio.android.csmsrenewal.utils.BandUtils;
import com.beltevio.android.csmsrenewal.utils.CheckerUtils;
import com.beltevio.android.csmsrenewal.utils.CommonUtils;
import com.beltevio.android.csmsrenewal.utils.ConnectionDetector;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import analytics.AnalyticsLogger;

/**
 * Base of the app's screens: shared preferences, popups, the loading dialog, the band, and the
 * member's subscription and device information.
 */
public class BaseActivity extends Activity {
    public static final String BAND_CONNECT_TAG = ">> BAND - CONNECT";

    public static SharedPreferencesControl mShared;
    public static boolean START_ANIMATION = true;

    // Screens between onStart and onStop
    private static int sRunningActivities = 0;

    // The member's subscription values kept from a 70-x answer; each key ends in its answer field
    private static final String[] SUBSCRIPTION_KEYS = {
            BillingConstants.SPC_SUBSCRIPTION_STATE, BillingConstants.SPC_SUBSCRIPTION_SERVICE_STATE,
            BillingConstants.SPC_SUBSCRIPTION_OS, BillingConstants.SPC_SUBSCRIPTION_EXPIRES_DATE,
            BillingConstants.SPC_SUBSCRIPTION_START_DATE, BillingConstants.SPC_SUBSCRIPTION_CANCLE_DATE,
            BillingConstants.SPC_SUBSCRIPTION_ORDER_ID, BillingConstants.SPC_SUBSCRIPTION_INFO_COMMENT};

    // The store purchase kept until the server has it
    private static final String[] PURCHASE_KEYS = {
            BillingConstants.SPC_GOOGLE_PURCHASED_TOKEN, BillingConstants.SPC_GOOGLE_PURCHASED_SIGNATURE,
            BillingConstants.SPC_GOOGLE_PURCHASED_STATE, BillingConstants.SPC_GOOGLE_PURCHASED_PACKAGE_NAME,
            BillingConstants.SPC_GOOGLE_PURCHASED_TIME, BillingConstants.SPC_GOOGLE_PURCHASED_DEVELOPER_PAYLOAD,
            BillingConstants.SPC_GOOGLE_SUBSCRIPTION_SKUs, BillingConstants.SPC_GOOGLE_SUBSCRIPTION_ORDER_ID,
            BillingConstants.SPC_GOOGLE_SUBSCRIPTION_ORIGINAL_JSON};

    public CommonUtils commonUtils;
    public BandUtils mBandUtils;
    public ConnectionDetector mConnection;
    public AlertDialog mCustomPopup;
    /**
     * Null when no loading dialog exists; hiddenLoadingDialog resets it, so the next
     * showLoadingDialog builds a new one.
     */
    private Dialog mLoadingDialog;

    protected boolean mBillingServiceConnected = false;
    protected AnalyticsLogger fb = new AnalyticsLogger();

    // App events shown in the resumed screen: a push's head-up popup, whose OK sends its tap, and a 401
    private final LocalEventBus.Listener mEventListener = event -> {
        // The payload keys read below are "title", "body" and "intent" for a head-up event and
        // "message" for an unauthorized one.
        Map<String, Object> payload = event.getPayload();
        if ("EVENT_HEADUP_NOTIFICATION".equals(event.getData())) {
            // The OK listener runs only after openPopup has assigned the new dialog to
            // mCustomPopup, so the dismiss closes this popup. Because the listener replaces the
            // button's own handler, it must dismiss by itself.
            openPopup((String) payload.get("title"), (String) payload.get("body"), view -> {
                sendBroadcast((Intent) payload.get("intent"));
                mCustomPopup.dismiss();
            });
        } else if ("EVENT_UNAUTHORIZED".equals(event.getData())) {
            // With no listener, the OK button keeps the dialog's own handling and closes the
            // popup.
            openPopup("", (String) payload.get("message"), null);
        }
    };

    /**
     * True while at least one screen is between onStart and onStop.
     */
    public static boolean isActivityRun() {
        return sRunningActivities > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShared = SharedPreferencesControl.shared();
        mShared.init(getApplicationContext());
        commonUtils = new CommonUtils(this);
        mConnection = new ConnectionDetector(this);
        mBandUtils = BandUtils.shared();
        if (!mBandUtils.isIsInitialized()) {
            mBandUtils.init(getApplicationContext(), getApplicationContext());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // During a switch the new screen's onStart comes before the old one's onStop, so the count
        // goes 1, 2, 1 and does not dip to 0.
        sRunningActivities++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a screen in the background gets no popups from
        // the bus.
        LocalEventBus.getInstance(this).register(mEventListener);
    }

    @Override
    protected void onPause() {
        LocalEventBus.getInstance(this).unregister(mEventListener);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sRunningActivities--;
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the window goes away, so neither outlives the screen.
        hiddenLoadingDialog();
        if (mCustomPopup != null) mCustomPopup.dismiss();
        super.onDestroy();
    }

    public void openPopup(String title, String message, View.OnClickListener listener) {
        // leftText is null, so this popup has only the right (OK) button.
        openPopup(title, message, null, listener, null, getString(R.string.text_common_button_ok));
    }

    /**
     * A popup with a left (may be absent) and a right button; a button without a listener closes
     * the popup.
     */
    public void openPopup(String title, String message, View.OnClickListener leftListener, View.OnClickListener rightListener, String leftText, String rightText) {
        // Posting to the UI thread lets callers on other threads, such as the event bus listener,
        // open popups.
        runOnUiThread(() -> {
            if (isFinishing()) return;
            // Only one popup is shown at a time, and mCustomPopup always refers to the newest one.
            if (mCustomPopup != null && mCustomPopup.isShowing()) mCustomPopup.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(rightText, null);
            // Without leftText there is no negative button, so setPopupButton finds null for it
            // and does nothing.
            if (leftText != null) builder.setNegativeButton(leftText, null);
            mCustomPopup = builder.show();
            setPopupButton(AlertDialog.BUTTON_POSITIVE, rightListener);
            setPopupButton(AlertDialog.BUTTON_NEGATIVE, leftListener);
        });
    }

    private void setPopupButton(int which, View.OnClickListener listener) {
        Button button = mCustomPopup.getButton(which);
        // setOnClickListener replaces the dialog's own handler, so a button given a listener no
        // longer closes the popup by itself. A button left without one still closes it.
        if (button != null && listener != null) button.setOnClickListener(listener);
    }

    /**
     * Tells that a permission is needed; OK opens the app's settings.
     */
    public void permissionOpenPopup(String message) {
        openPopup("", message, view -> {
            mCustomPopup.dismiss();
            // The settings screen is opened for this app's own package, taken from
            // getPackageName().
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        });
    }

    public void showLoadingDialog() {
        // Repeated calls while a dialog is showing, or while the screen is finishing, do nothing,
        // so dialogs never stack.
        if (isFinishing() || (mLoadingDialog != null && mLoadingDialog.isShowing())) return;
        mLoadingDialog = new Dialog(this);
        mLoadingDialog.setContentView(new ProgressBar(this));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    public void hiddenLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    public void customToastShow(Context context, String message, int gravity) {
        // Uses the given context rather than this screen, so a caller can pass any context.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Keeps the store purchase under the member's SPC_GOOGLE_* keys until the server has it.
     */
    protected void writeSubscribeServiceInfo(Purchase purchase) {
        // A null purchase leaves the stored values unchanged.
        if (purchase == null) return;
        // The values are in the same order as PURCHASE_KEYS, and the i-th value is saved under the
        // i-th key. Reordering or adding to one array without the other would save values under
        // the wrong keys. State and time are stored as their decimal strings.
        String[] values = {purchase.getPurchaseToken(), purchase.getSignature(), String.valueOf(purchase.getPurchaseState()),
                purchase.getPackageName(), String.valueOf(purchase.getPurchaseTime()), purchase.getDeveloperPayload(),
                purchase.getSku(), purchase.getOrderId(), purchase.getOriginalJson()};
        for (int i = 0; i < PURCHASE_KEYS.length; i++) {
            mShared.savePreferences(DataShareUtils.getSpcMemberUniqueKey(PURCHASE_KEYS[i]), values[i]);
        }
    }

    protected void deleteSubscribeServiceInfo() {
        for (String key : PURCHASE_KEYS) {
            // Clearing saves an empty string under each key rather than removing it.
            mShared.savePreferences(DataShareUtils.getSpcMemberUniqueKey(key), "");
        }
    }

    /**
     * The 70-2 body: the store purchase as the server keeps it.
     */
    protected JSONObject makeSubscriptionJsonData(Purchase purchase) {
        JSONObject json = new JSONObject();
        // If put throws, the fields set before the failure are still returned.
        try {
            json.put("orderId", purchase.getOrderId());
            json.put("packageName", purchase.getPackageName());
            json.put("productId", purchase.getSku());
            json.put("purchaseTime", String.valueOf(purchase.getPurchaseTime()));
            json.put("purchaseState", String.valueOf(purchase.getPurchaseState()));
            json.put("purchaseToken", purchase.getPurchaseToken());
            json.put("signature", purchase.getSignature());
        } catch (JSONException e) {
            MPSLog.e("makeSubscriptionJsonData : " + e.getMessage());
        }
        return json;
    }

    /**
     * Keeps the subscription values of a 70-x answer ({"body":{...}}) under the member's
     * SPC_SUBSCRIPTION_* keys.
     */
    protected void printSubscribeServiceInfo(String code, String params) {
        try {
            // The body is parsed before the loop, so malformed params or a missing "body" saves
            // nothing and only logs.
            JSONObject body = new JSONObject(params).getJSONObject("body");
            for (String key : SUBSCRIPTION_KEYS) {
                // The answer field is the key's text after its first underscore; a key written as
                // SPC_X_Y would read field X_Y. A missing field is saved as "", replacing any
                // earlier value.
                String value = CommonUtils.getJsonValue(body, key.substring(key.indexOf('_') + 1), "");
                MPSLog.d(BillingConstants.BILL_TAG, code + " " + key + " : " + value);
                mShared.savePreferences(DataShareUtils.getSpcMemberUniqueKey(key), value);
            }
        } catch (JSONException e) {
            MPSLog.e("printSubscribeServiceInfo : " + e.getMessage());
        }
    }

    public void disconnectAllBluetoothDevice() {
        mBandUtils.disconnect();
        // Both the band link and the checker's connection attempt are dropped.
        CheckerUtils.shared().cancelConnect();
    }

    /**
     * Forgets the member's paired devices.
     */
    public void deleteLocalBluetoothDeviceInfo() {
        // The device keys are prefixed with the stored nickname. This must run before
        // deleteLocalUserInfo, which clears the nickname; otherwise the keys would be cleared
        // under an empty prefix and the member's entries would remain.
        String nickname = mShared.getPreferences("SPC_MEMBER_NICKNAME");
        mShared.savePreferences(nickname + DataShareUtils.SPC_TEMPERATURE_ADDRESS, "");
        mShared.savePreferences(nickname + DataShareUtils.SPC_TEMPERATURE_NAME, "");
        mShared.savePreferences(nickname + DataShareUtils.SPC_BAND_ADDRESS, "");
        // These two keys are not prefixed by the nickname.
        mShared.savePreferences("SPC_TEMPERATURE_PAIRING_PK", "");
        mShared.savePreferences("SPC_CHECKER_ADDRESS", "");
    }

    /**
     * Forgets the signed-in member.
     */
    public void deleteLocalUserInfo() {
        mShared.savePreferences("SPC_MEMBER_ID", "");
        mShared.savePreferences("SPC_MEMBER_PASSWORD", "");
        mShared.savePreferences("SPC_MEMBER_NICKNAME", "");
        mShared.savePreferences("SPC_MEMBER_AUTHTOKEN", "");
        mShared.savePreferences("SPC_MEMBER_AUTOLOGIN", false);
        // The static flag is cleared together with the stored token.
        DataShareUtils.HAS_VALID_AUTH_TOKEN = false;
    }
}
