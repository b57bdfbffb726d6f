/*
 * Runs the subscription landing screen, where native buttons sit over a WebView that shows server
 * pages, and connects both to Play Billing and to a JavaScript bridge. Billing flows in steps: the
 * BillManager built in onCreate reports setup, a purchase query picks a restore or a subscribe
 * label, a tap either restores a stored purchase or starts the purchase flow, and a confirmed
 * purchase is sent to the server with request code 70-2. Pages send JSON to onRequest, which
 * passes it by type and code to ControlCommand requests whose listeners reply through
 * callJavascript. Visibility switches between the native subscriptionGroup and the WebView. The
 * class fields carry the state shared by these steps.
 */
package com.beltevio.android.csmsrenewal.ui.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.beltevio.android.csmsrenewal.BaseActivity;
import com.beltevio.android.csmsrenewal.R;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.datas.InterfaceJsonVO;
import com.beltevio.android.csmsrenewal.events.CommonEvent;
import com.beltevio.android.csmsrenewal.inapp.BillManager;
import com.beltevio.android.csmsrenewal.inapp.BillingConstants;
import com.beltevio.android.csmsrenewal.listener.BillUpdatesListener;
import com.beltevio.android.csmsrenewal.listener.CommandListener;
import com.beltevio.android.csmsrenewal.utils.ControlCommand;
import com.beltevio.android.csmsrenewal.utils.DataShareUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;
import com.beltevio.android.csmsrenewal.utils.SharedPreferencesControl;
import com.beltevio.android.csmsrenewal.utils.alarms.Alarm;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmStorage;
import com.beltevio.android.csmsrenewal.utils.alarms.AlarmUtil;
import com.beltevio.android.csmsrenewal.views.AdvancedWebView;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구독 서비스 메인 화면
 *
 * <p>> 구독하기 : 구독 결제 요청 (스토어 구매 내역이 있으면 복원하기)
 * > 구독여부확인 : 구글 스토어로 이동하여 구독 정보 확인 (*구글스토어 정기 결제 구독 페이지)
 * > 회원탈퇴 : 구독 해지 및 계정 삭제(확인문구) 페이지로 이동
 * > 구독혜택 : 구독 세부정보 페이지 이동
 * > 서비스이용약관 : 구독 이용 약관 페이지로 이동
 * > 프로모션 : 프로모션 정보 있으면 보여주고 없으면 "없음" 표시
 */

public class SubscriptionMainActivity extends BaseActivity implements BillUpdatesListener, AdvancedWebView.Listener {

    /**
     * Log tag used by most billing log calls in this class.
     */
    private static final String TAG = ">> BILLING/ SubMain";

    /**
     * Base name for a purchase preference key; writePurchasedInfo passes each of these key
     * constants through DataShareUtils.getSpcMemberUniqueKey, so the stored keys depend on the
     * current member.
     */
    private static final String SPC_PURCHASED_ORDER_ID = "SPC_PURCHASED_ORDER_ID";
    private static final String SPC_PURCHASED_PACKAGE_NAME = "";
    private static final String SPC_PURCHASED_TOKEN = "";
    private static final String SPC_PURCHASED_SIGNATURE = "";
    private static final String SPC_PURCHASED_SKUs = "";
    private static final String SPC_PURCHASED_TIME = "";
    private static final String SPC_PURCHASED_STATE = "";
    private static final String SPC_PURCHASED_DEVELOPER_PAYLOAD = "";
    private static final String SPC_PURCHASED_ORIGINAL_JSON = "";

    /**
     * Main WebView; popup windows opened by pages are added to it as child AdvancedWebViews, and
     * its visibility is switched against subscriptionGroup.
     */
    AdvancedWebView mWebView;
    /**
     * One client instance is shared by the main WebView and every popup WebView, so all of them
     * apply the same host and URL rules.
     */
    private WebViewClient webViewClient;

    private Button btn_service_terms_title;
    /**
     * Visible while the WebView is GONE; changeMessageView hides it, and onBackPressed and the
     * C700 handler show it again.
     */
    RelativeLayout subscriptionGroup;//구독 관리하기 됐을 때 나오는 화면

    // 랜딩 페이지 배너
    Button btn_subscription_details;
    /**
     * Promotion banner; a tap opens promotion.html only after the 14-7 request has succeeded and
     * set jsonVO.
     */
    LinearLayout btn_promotion_group;
    ImageView iv_promotion_giftbox;
    TextView text_promotion_title;
    /**
     * Bridge message built from a successful 14-7 reply and replayed into promotion.html when that
     * page finishes loading; set to null when 14-7 fails, which turns the promotion tap into a
     * no-op.
     */
    String jsonVO;

    // 랜딩 페이지 버튼
    Button btn_subscription_register;
    TextView btn_member_exit;
    TextView btn_subscription_check;

    //팝업
    public Dialog dialog;

    /**
     * Request code sent with the 70-2 save after a new purchase reaches onPurchasedFinished.
     */
    private static final String SUBSCRIPTIONS_RENEW = "N702";
    /**
     * Request code sent with the 70-2 save when the user restores a purchase that the store
     * already holds.
     */
    private static final String SUBSCRIPTIONS_RENEW_BY_ITEM_ALREADY_OWNED = "N704";
    /**
     * Time in milliseconds of the last request accepted by onRequest; used with
     * mBeforeReceivedJson to drop repeated bridge messages.
     */
    private long mBeforeReceivedTime;
    /**
     * Raw JSON of the last accepted bridge request; starts empty so the first request is never
     * treated as a repeat.
     */
    private String mBeforeReceivedJson = "";
    /**
     * Set by setRestoreUI; when true and a stored purchase can be read back, the register button
     * offers a restore instead of a new purchase.
     */
    private boolean isRequestRestore = false;
    /**
     * Cleared at the start of every onPurchasesUpdated and set only by a BILLING_UNAVAILABLE
     * purchase result; while it is true, requestSubscription shows a popup instead of starting a
     * purchase.
     */
    private boolean isBillingServiceUnavailable;

    /**
     * Holds the first purchase from a successful purchase result until onPurchasedFinished saves
     * it and sends it to the server with code 70-2; it stays null until a PURCHASED result
     * arrives.
     */
    private Purchase purchasedProductUntillAcknowldgment;

    private BillManager mBillingManager;

    /**
     * Alarm helpers; when a page whose URL contains withdraw3. starts loading, every stored alarm
     * is cancelled and then deleted.
     */
    private AlarmUtil mAlarmUtil;
    private AlarmStorage mAlarmStorage;
    /**
     * Window for dropping duplicate bridge requests: the same JSON at 1000 ms and again at 1800 ms
     * is dropped because 800 < 1000, while a repeat at 2100 ms is accepted.
     */
    private long JAVASCRIPT_INTERVAL_TIME = 1000;

    /**
     * SKU details keyed by SKU id and filled by onSkuDetailsUpdated; while it is empty, each
     * purchase query also asks for the subscription SKU list, and requestSubscription looks its
     * SKU up here.
     */
    HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<> ();
    /**
     * JSON built from the purchase most recently sent for saving in onPurchasedFinished.
     */
    JSONObject subsRequestParams = new JSONObject ();
    /**
     * Becomes true after a 70-2 save succeeds or when 70-1 reports serviceUseYn "Y"; it is never
     * reset here, and it is passed to goToPlayStore and getPlayStoreUrl.
     */
    boolean isSubscribeUser = false;

    /**
     * When true, onPageFinished clears FLAG_KEEP_SCREEN_ON from the window and resets this flag.
     */
    private boolean screenOnMode = false;
    /**
     * Set by the back-key paths that close the screen; onDestroy reads it to pick the destroy
     * event text and to decide whether to disconnect the band.
     */
    private boolean finishByUser = false;

    //CommandListener for Common
    private final CommandListener commonCommandListener = new CommandListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String _type, String _code, String _desc, String _params) {
            // Generic requests return their request id in _desc: "42" becomes requestId 42 and
            // desc "", while text that is not a number leaves requestId null and keeps desc as it
            // is.
            Long _requestId = null;

            try {
                _requestId = Long.parseLong(_desc);
                _desc = "";
            } catch (NumberFormatException e) {
            }

            // Replies are marked return=true so the page can match them to the pending call by
            // requestId.
            InterfaceJsonVO vo = InterfaceJsonVO.Builder().setType(_type).setCode(_code).setParams(_params).setReturn(true).setDesc(_desc).setRequestId(_requestId).build();
            callJavascript(vo);
        }

        @Override
        public void onFail(String _type, String _code, String _desc, String _params) {
            // Only the params text is shown to the user, and nothing appears when it is empty;
            // code and desc are ignored on failure.
            if (!"".equals(_params)) {
                openPopup("", _params, null);
            }
        }
    };

    /**
     * Preference store used by writePurchasedInfo, which calls init with the application context
     * before it saves anything.
     */
    SharedPreferencesControl control = SharedPreferencesControl.shared();
    /**
     * True until the first successful purchase query chooses the register button label; later
     * queries still store purchase data but do not relabel the button.
     */
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_main);

        START_ANIMATION = false;

        mAlarmUtil = new AlarmUtil(SubscriptionMainActivity.this);
        mAlarmStorage = new AlarmStorage(this);

        // If the inherited connection flag says billing is already connected, purchases are
        // queried again; otherwise a new BillManager is built, which reports back through
        // onBillingClientSetupFinished. Any exception here is only logged, and the screen goes on
        // loading.
        try {
            if (mBillingServiceConnected) {
                mBillingManager.queryPurchases();
            } else {
                mBillingManager = new BillManager(this, this);
            }
        } catch (Exception e) {
            MPSLog.d(TAG, "Playstore 계정 이상..");
        }

        // The loading dialog opened here is hidden by setRestoreUI, which first runs when a
        // purchase query succeeds.
        runOnUiThread(() -> {
            showLoadingDialog();
        });

        this.initializeUI();
    }

    /**
     * 기본 UI를 초기화하고 속성 등을 설정한다.
     */
    private void initializeUI() {
        //subscriptionGroup
        subscriptionGroup = findViewById(R.id.subscriptionGroup);

        btn_subscription_details = findViewById(R.id.btn_subscription_details);
        // Every button below is sent to onBtnClick, which chooses the action by view id.
        btn_subscription_details.setOnClickListener(view -> onBtnClick(view));

        // 랜딩 페이지 버튼
        btn_promotion_group = findViewById(R.id.btn_promotion_group);
        btn_promotion_group.setOnClickListener(view -> onBtnClick(view));

        iv_promotion_giftbox = findViewById(R.id.iv_promotion_giftbox);
        text_promotion_title = findViewById(R.id.text_promotion_title);

        btn_subscription_register = findViewById(R.id.btn_subscription_register);
        btn_subscription_register.setOnClickListener(view -> onBtnClick(view));
        btn_service_terms_title = findViewById(R.id.btn_service_terms_title);
        btn_service_terms_title.setOnClickListener(view -> onBtnClick(view));
        // This field is declared further down, next to setRestoreUI, and not with the other views.
        text_subscription_description = findViewById(R.id.text_subscription_description);
        btn_member_exit = findViewById(R.id.btn_member_exit);
        btn_member_exit.setOnClickListener(view -> onBtnClick(view));
        btn_subscription_check = findViewById(R.id.btn_subscription_check);
        btn_subscription_check.setOnClickListener(view -> onBtnClick(view));

        //WebView
        mWebView = findViewById(R.id.webview);

        // Styled texts are bound before the WebView is set up; setWebView looks up the WebView
        // again and registers the clients.
        this.setBindUI();
        this.setWebView();

        // Requests the promotion banner data (code 14-7) as soon as the UI exists, with hasReturn
        // "false" and empty params; the reply is handled by the listener in func_n_true_14_7.
        this.func_n_true_14_7("N", "14-7", "false", "", new JSONObject());
    }

    /**
     * 구매 복원하기 버튼 UI 처리
     */
    private void setRestoreUI(boolean isReStore) {
        // Hides the loading dialog opened in onCreate, stores the restore flag for onBtnClick, and
        // sets the register label. With isReStore true the label becomes the restore text; with
        // false it becomes the price string resource.
        commonUtils.externalSubscriptLog(">> BILLING", "setRestoreUI isReStore :" + isReStore);

        runOnUiThread(() -> {
            hiddenLoadingDialog();
        });

        // onBtnClick reads this flag for the register button; the label alone does not decide
        // which flow runs.
        this.isRequestRestore = isReStore;
        if (isReStore == true) {
            btn_subscription_register.setText("구매 내역 복원하기");
        } else {
            btn_subscription_register.setText(getString(R.string.text_subscription_price));
        }
    }

    TextView text_subscription_description;

    /**
     * 회원탈퇴 약관 처리
     */
    private void setBindUI() {
        // From API 26 the flag-taking Html.fromHtml overload is used with flags 0; older devices
        // use the single-argument form. Both render the HTML markup held in the string resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            btn_subscription_check.setText(Html.fromHtml(getString(R.string.text_subscription_check_info), 0));
            text_subscription_description.setText(Html.fromHtml(getString(R.string.text_subscription_description), 0));
            btn_service_terms_title.setText(Html.fromHtml(getString(R.string.text_subscription_terms_android), 0));
            btn_member_exit.setText(Html.fromHtml(getString(R.string.text_subscription_description_withdraw_android), 0));
        } else {
            btn_subscription_check.setText(Html.fromHtml(getString(R.string.text_subscription_check_info)));
            text_subscription_description.setText(Html.fromHtml(getString(R.string.text_subscription_description)));
            btn_service_terms_title.setText(Html.fromHtml(getString(R.string.text_subscription_terms_android)));
            btn_member_exit.setText(Html.fromHtml(getString(R.string.text_subscription_description_withdraw_android)));
        }
    }

    /**
     * 웹뷰 설정
     **/
    private void setWebView() {
        // clearCache(true) also removes cached files on disk, so each start of this screen loads
        // pages fresh from the network.
        mWebView = findViewById(R.id.webview);
        mWebView.clearCache(true);

        // Registers this activity as the AdvancedWebView.Listener, so onPageFinished, onPageError
        // and the other listener methods below receive this view's events.
        mWebView.setListener(SubscriptionMainActivity.this, SubscriptionMainActivity.this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        // App cache settings point at the application cache directory; the popup WebViews created
        // in onCreateWindow use the same settings.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setTextZoom(100);

        mWebView.getSettings().setSupportMultipleWindows(true);
        // Every request of this WebView carries an X-Requested-With header with an empty value.
        mWebView.addHttpHeader("X-Requested-With", "");

        // "https://" 이후의 호스트명만 허용 목록에 추가
        String host = BaseConstants.HOST.substring(8);
        mWebView.addPermittedHostname(host);

        // Shared client that routes each URL by its content. The checks run in order: a URL with
        // index. closes this screen toward the main page; withdraw3. cancels every alarm; any
        // other host stops loading and opens the system viewer; the HOST domain loads as usual. A
        // URL that cannot be parsed throws inside the try and is only logged.
        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // The index. check runs before the host check, so a matching URL on any host
                    // calls moveToMainPage.
                    if (url.contains("index.")) {
                        moveToMainPage();

                    } else if (url.contains("withdraw3.")) {
                        // Each alarm is first cancelled with the system and then removed from
                        // storage, so no withdrawn user keeps a scheduled alarm.
                        for (Alarm alarm : mAlarmStorage.getAlarms()) {
                            mAlarmUtil.cancelAlarm(alarm);
                            mAlarmStorage.deleteAlarm(alarm);
                        }
                    } else if (!Uri.parse(url).getHost().equals(Uri.parse(BaseConstants.HOST).getHost())) {
                        // Loading stops before the external app starts, so the foreign page never
                        // renders inside this WebView.
                        view.stopLoading();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        super.onPageStarted(view, url, favicon);
                    }
                } catch (Exception e) {
                    MPSLog.i(e.toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Local asset pages return false and stay in the WebView, as do URLs on the HOST
                // domain; any other host goes to ACTION_VIEW and returns true, which marks the
                // load as handled.
                if (url.startsWith("file:///android_asset")) {
                    MPSLog.d("android asset");
                } else if (!Uri.parse(BaseConstants.HOST).getHost().equals(Uri.parse(url).getHost())) {
                    // 외부 사이트는 기본 브라우저로 연다
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Favicon requests from subframes get the launcher raw resource as image/png, so
                // they never reach the network; main-frame requests and all other paths return
                // null and load as usual.
                if (!request.isForMainFrame() && request.getUrl().getPath().equals("/favicon.ico")) {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext()
                            .getResources().openRawResource(R.raw.ic_launcher)));
                }
                return null;
            }

        };

        mWebView.setWebViewClient(webViewClient);

        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                MPSLog.d("setWebChromeClient onCreateWindow");

                final String url = webView.getHitTestResult().getExtra();
                final Context context = webView.getContext();
                try {
                    Uri uri = Uri.parse(url);
                    if (!Uri.parse(BaseConstants.HOST).getHost().equals(uri.getHost())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return false;
                    }
                } catch (Exception e) {
                    MPSLog.d("open uri fail");

                    //이미 한개가 추가되어 있으면 추가하지 않는다.
                    if (mWebView.childrenWebviewCount() > 0) {
                        return false;
                    }
                }

                AdvancedWebView newWebView = new AdvancedWebView(SubscriptionMainActivity.this);
                newWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                newWebView.getSettings().setJavaScriptEnabled(true);
                newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                newWebView.getSettings().setAllowFileAccess(true);
                newWebView.getSettings().setLoadWithOverviewMode(true);
                newWebView.getSettings().setUseWideViewPort(true);

                String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
                newWebView.getSettings().setAppCachePath(cacheDirPath);
                newWebView.getSettings().setAllowFileAccess(true);
                newWebView.getSettings().setAppCacheEnabled(true);
                newWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                newWebView.getSettings().setDomStorageEnabled(true);
                newWebView.getSettings().setSupportZoom(true);
                newWebView.getSettings().setBuiltInZoomControls(true);
                newWebView.getSettings().setDisplayZoomControls(true);
                newWebView.getSettings().setLoadsImagesAutomatically(true);
                newWebView.getSettings().setAllowContentAccess(true);
                newWebView.getSettings().setAppCacheEnabled(true);
                newWebView.getSettings().setTextZoom(100);

                newWebView.getSettings().setSupportMultipleWindows(true);
                // The child uses this same chrome client, so popups opened from a popup and their
                // close requests go through these two methods too.
                newWebView.setWebChromeClient(this);

                newWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                newWebView.setVisibility(View.VISIBLE);
                // The shared client means the child also sends foreign links to external apps and
                // answers favicon requests locally.
                newWebView.setWebViewClient(webViewClient);
                newWebView.bringToFront();

                mWebView.addChildWebview(newWebView);

                // WebView expects the new view to be placed in the WebViewTransport and the
                // message sent back; until sendToTarget runs, the page's new window has no
                // content.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                MPSLog.d("onPageFinished ?????? 2 " + window.getUrl());
                window.setWebChromeClient(null);
                window.setVisibility(View.GONE);
                mWebView.removeChildWebview(window);
            }


        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MPSLog.d("onPause");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MPSLog.d("onDestroy");

        // The WebView is destroyed and the billing connection ended before the destroy event is
        // built.
        if (mWebView != null) {
            mWebView.onDestroy();
        }

        if (mBillingManager != null) {
            mBillingManager.EndConnected();
        }

        // The event text is EVENT_DESTROY_BY_USER when the back key closed the screen and
        // EVENT_DESTROY_BY_SYSTEM otherwise. When the user closed it and the SPC_MEMBER_AUTOLOGIN
        // preference is false, the band connection is dropped.
        final CommonEvent _event = new CommonEvent();

        if (finishByUser) {
            _event.setData("EVENT_DESTROY_BY_USER");
            boolean useAutoLogin = mShared.getPreferences("SPC_MEMBER_AUTOLOGIN", false);

            if (!useAutoLogin) {
                MPSLog.d(BAND_CONNECT_TAG, "onDestroy() => autoLogin: " + useAutoLogin);
                mBandUtils.disconnect();
            }
        } else {
            _event.setData("EVENT_DESTROY_BY_SYSTEM");
        }

        if (finishByUser) {
            _event.setData("EVENT_DESTROY_BY_USER");
            boolean useAutoLogin = mShared.getPreferences("SPC_MEMBER_AUTOLOGIN", false);

            if (!useAutoLogin) {
                MPSLog.d(BAND_CONNECT_TAG, "onDestroy() => autoLogin: " + useAutoLogin);
                mBandUtils.disconnect();
            }
        } else {
            _event.setData("EVENT_DESTROY_BY_SYSTEM");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView, then lets it prune its child WebView list through
        // clearEmptyClhildren.
        mWebView.onResume();
        mWebView.clearEmptyClhildren();
    }

    @Override
    public void onBillingClientSetupFinished(BillingResult billingResult, boolean isBillingServiceConnected) {
        commonUtils.externalSubscriptLog(TAG, "Billing Manager connected..." + isBillingServiceConnected + " billingResult " + billingResult);
        BillingConstants.ResultBilling codeInfo = BillingConstants.getResponseCodeName(billingResult.getResponseCode());
        commonUtils.externalSubscriptLog(TAG, codeInfo.getName());
        this.mBillingServiceConnected = isBillingServiceConnected;

        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            //구매내역 확인
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onPurchasedFinished() {

        commonUtils.externalSubscriptLog(TAG, "onPurchasedFinished");

        //결제정보를 저장한다.
        writeSubscribeServiceInfo(purchasedProductUntillAcknowldgment);

        subsRequestParams = makeSubscriptionJsonData(purchasedProductUntillAcknowldgment);
        this.func_n_true_70_2("N", SUBSCRIPTIONS_RENEW, null, "신규등록", subsRequestParams);
        fb.setPurchase(purchasedProductUntillAcknowldgment);
    }

    /**
     * 구독 여부 확인 요청에 대한 결과
     *
     * @param purchases
     * @param what
     * @param responseCode
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, int what, int responseCode) {
        // Receives both purchase-query results and purchase-flow results, told apart by what.
        // Query results set the register label and store the first purchase. Flow results either
        // keep a completed purchase for onPurchasedFinished or show the popup that matches the
        // response code.
        BillingConstants.ResultBilling codeInfo = BillingConstants.getResponseCodeName(responseCode);
        commonUtils.externalSubscriptLog(TAG, "구독 업데이트 (onPurchasesUpdated): " + codeInfo.getName() + " 구매 현황 : " + purchases.size());

        for (Purchase purchase : purchases) {
            commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated getSignature : " + purchase.getSignature());
            commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated originalJson : " + purchase.getOriginalJson());
            commonUtils.externalSubscriptLog(">> BILLING", "onPurchasesUpdated 구매 상태 : [" + purchase.getPurchaseState() + "] :: " + getPurchaseStateName(purchase.getPurchaseState()));
        }

        // Reset on every update, so only a BILLING_UNAVAILABLE result from the current call keeps
        // purchases blocked.
        isBillingServiceUnavailable = false;
        switch (what) {
            case BillingConstants.BILLING_MANAGER_INITIALIZED://billing 오브젝트 initialize 완료
                commonUtils.externalSubscriptLog(TAG, "BILLING_MANAGER_INITIALIZED");

                break;

            case BillingConstants.BILLING_MANAGER_QUERYS_PURCHASES: //결제 내역 확인
                commonUtils.externalSubscriptLog(TAG, "> 구독 현황 조회 : BILLING_MANAGER_QUERYS_PURCHASES");

                // SKU details are requested only while the cache is empty; they arrive later in
                // onSkuDetailsUpdated.
                if (skuDetailsHashMap.size() < 1) {
                    mBillingManager.getSkuDetailList(BillingClient.SkuType.SUBS);
                }

                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    //스토어 구매 내역이 있으면 복원하기를 수행할 수 있다.
                    int itemCount = purchases.size();
                    // On the first successful query, 1 purchase in the store gives the restore
                    // label and 0 purchases give the price label; isLoad then turns false, so
                    // later queries keep that label.
                    if (isLoad == true){
                        if (itemCount > 0) {
                            setRestoreUI(true);
                        } else {
                            setRestoreUI(false);
                        }
                        isLoad = false;
                    }


                    if (purchases.size() > 0) {
                        Purchase subsInfo = purchases.get(0); //1개의 결제정보만 조회한다.
                        commonUtils.externalSubscriptLog(TAG, "PlayStore 구매 ID : " + subsInfo.getOrderId());
                        //서버에 보내지 않고 정보를 저장한다.
                        writeSubscribeServiceInfo(subsInfo);
                    }
                }

                break;

            case BillingConstants.BILLING_MANAGER_PURCHASES_UPDATED: //구매 결과
                commonUtils.externalSubscriptLog(TAG, "BILLING_MANAGER_INITIALIZED ::" + responseCode + " :: " + BillingConstants.getResponseCodeName(responseCode).getName());

                // A null purchase list is treated as SERVICE_UNAVAILABLE, which shows the
                // store-inquiry popup and skips the OK branch.
                switch (purchases == null ? BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE : responseCode) {
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        // The retry button dismisses the popup and clicks the register button
                        // again, which restarts the restore-or-purchase choice in onBtnClick.
                        openPopup("", getString(R.string.text_subscription_billing_network_service_unavailable), view -> mCustomPopup.dismiss(), (view) -> {
                            mCustomPopup.dismiss();
                            btn_subscription_register.callOnClick();
                        }, getString(R.string.text_common_button_ok), getString(R.string.text_common_try_again));
                        // 이어서 스토어 문의 안내도 표시한다.

                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        // The second button opens the store subscription page through the check
                        // button's click handler.
                        openPopup("", getString(R.string.text_subscription_billing_inquire_playstore), view -> mCustomPopup.dismiss(), (view) -> {
                            mCustomPopup.dismiss();
                            btn_subscription_check.callOnClick();
                        }, getString(R.string.text_common_button_ok), getString(R.string.text_common_button_resubscribe));
                        break;

                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        openPopup("", getString(R.string.text_subscription_billing_unavailable), null);
                        break;

                    case BillingClient.BillingResponseCode.OK:
                        // Only the first purchase is examined. PURCHASED keeps it for
                        // onPurchasedFinished, while PENDING and UNSPECIFIED_STATE are only logged
                        // and do not go to the server. An OK result with an empty list logs an
                        // update from outside.
                        if (purchases != null && purchases.size() >= 1) {
                            String subsctiptionInfo = "" + purchases;
                            commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated : 구매 정보 " + subsctiptionInfo);

                            if (purchases.size() > 0) {
                                int purchaseState = purchases.get(0).getPurchaseState();
                                if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    //결제 성공인 경우 결제정보를 보관한다.
                                    purchasedProductUntillAcknowldgment = purchases.get(0);
                                } else if (purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                                    //상태 불명확 - 미결제 상태로 한다.
                                    commonUtils.externalSubscriptLog(TAG, "UNSPECIFIED_STATE :: Purchase with unknown state.");
                                } else if (purchaseState == Purchase.PurchaseState.PENDING) {
                                    //결제 중 상태인 경우는 결제 대기 상태로 한다.
                                    commonUtils.externalSubscriptLog(TAG, "PENDING :: Purchase is waiting for payment completion.");
                                }
                            }
                            break;
                        }

                        commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated : 외부에서 결제정보 업데이트 ");
                        break;

                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        // After a user cancel, the retry button starts the register flow again.
                        openPopup("", getString(R.string.text_subscription_billing_user_cancel), view -> mCustomPopup.dismiss(), (view) -> {
                            mCustomPopup.dismiss();
                            btn_subscription_register.callOnClick();
                        }, getString(R.string.text_common_button_ok), getString(R.string.text_common_try_again));
                        break;

                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        // Setting this flag makes requestSubscription refuse later purchases until
                        // the next onPurchasesUpdated clears it.
                        isBillingServiceUnavailable = true;
                        openPopup("", getString(R.string.text_subscription_billing_unavailable), null);
                        break;

                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        openPopup("", getString(R.string.text_subscription_item_unavailable), null);
                        break;

                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        openPopup("", getString(R.string.text_subscription_billing_developer_error), null);
                        break;

                    case BillingClient.BillingResponseCode.ERROR:
                        openPopup("", getString(R.string.text_subscription_billing_error), null);
                        break;

                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        openPopup("", getString(R.string.text_subscription_billing_item_already_owned), null);
                        break;

                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onBillManagerStatus(int msgWhat, int statusCode) {

    }

    //상품 정보 업데이트
    @Override
    public void onSkuDetailsUpdated(List<SkuDetails> skuDetailsList, int what, int responseCode) {

        commonUtils.externalSubscriptLog(TAG, "구입 가능한 상품 목록 :  BILLING_MANAGER_QUERYS_SKUDETAILS " + skuDetailsList);

        String price = "-";
        String subscriptionPeriod = "월";
        for (SkuDetails skuDetails : skuDetailsList) {

            String sku = skuDetails.getSku();
            skuDetailsHashMap.put(sku, skuDetails);

            writeSkuDetailsInfo(skuDetails);

            price = skuDetails.getPrice();
            subscriptionPeriod = skuDetails.getSubscriptionPeriod();

            commonUtils.externalSubscriptLog(TAG, "구입 가능한 상품 key : " + sku + ", price :" + price + ", period " + subscriptionPeriod);
        }

        String periodName = getSubscriptionPeriodName(subscriptionPeriod);
        price += "/" + periodName;


    }

    /**
     * Writes a message into the given TextView and logs it; as with any Android view, this must
     * run on the UI thread.
     */
    public void updateUI(String message, TextView textview) {

        commonUtils.externalSubscriptLog(TAG, "Updating the UI. Thread: " + message);
        textview.setText(message);
    }


    /**
     * Starts a purchase for the given SKU id with the details cached in skuDetailsHashMap. If
     * billing was reported unavailable, it shows a popup whose button opens the store page through
     * the check button and returns. The purchase result comes back in onPurchasesUpdated as
     * BILLING_MANAGER_PURCHASES_UPDATED.
     */
    private void requestSubscription(String skuId) {
        commonUtils.externalSubscriptLog(TAG, "구독하기요청 : " + skuId);
        String currentOrderId = SharedPreferencesControl.shared().getPreferences(DataShareUtils.getSpcMemberUniqueKey("subscripbe_orderId"));
        String purchasedOrderId = SharedPreferencesControl.shared().getPreferences(DataShareUtils.getSpcMemberUniqueKey("purchased_orderid"));



        if (isBillingServiceUnavailable) {
            openPopup("", getString(R.string.text_subscription_billing_unavailable), view -> {
                mCustomPopup.dismiss();
                btn_subscription_check.callOnClick();
            });
            return;
        }



        SkuDetails skuDetails = skuDetailsHashMap.get(skuId);
        mBillingManager.initiatePurchaseFlow(null, skuDetails);
    }


    /**
     * Turns a purchase state into "NAME :: description" for logs; value 4 is shown as PENDING, and
     * an unlisted state gives "- :: -".
     */
    private String getPurchaseStateName(int purchaseState) {
        String codeName = "-";
        String codeDesc = "-";
        switch (purchaseState) {
            case Purchase.PurchaseState.PURCHASED:
                codeName = "PURCHASED";
                codeDesc = "Purchase is completed.";
                break;
            case Purchase.PurchaseState.PENDING:
            case 4:
                codeName = "PENDING";
                codeDesc = "Purchase is waiting for payment completion.";

                break;
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                codeName = "UNSPECIFIED_STATE";
                codeDesc = "Purchase with unknown state";

                break;
        }

        return codeName + " :: " + codeDesc;
    }

    /* Listener Event */
    private void onBtnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_subscription_details:
                //상세 >> /html/subscribe-detail.html
                mWebView.clearCache(true);
                mWebView.loadUrl(BaseConstants.HOST + "/html/subscribe-detail.html", false);
                break;
            case R.id.btn_promotion_group:
                if (jsonVO != null) {
                    commonUtils.externalSubscriptLog(TAG, getString(R.string.text_subscription_promotion));
                    mWebView.loadUrl(BaseConstants.HOST + "/html/promotion.html", false);
                }
                break;
            case R.id.btn_subscription_register:

                // The purchase saved by an earlier query is read back from preferences; the result
                // is null when the stored JSON cannot be parsed.
                Purchase purchase = readPurchasedInfoByPlayStore();

                //복원 버튼 실행
                if (purchase != null && isRequestRestore) {
                    // The restore popup needs both a readable stored purchase and the restore
                    // flag. The first button dismisses the popup and returns to login; the second
                    // sends the stored purchase with code N704 so the server links it to the
                    // current account.
                    openPopup("", "스토어에 구매한 내역이 있습니다. 현재 계정에 구매 내역을 복원하시겠습니까?", (ignored) -> {
                        mCustomPopup.dismiss();
                        moveToLoginPage();
                    }, (ignored) -> {
                        if (purchase != null) {
                            func_n_true_70_2("N", SUBSCRIPTIONS_RENEW_BY_ITEM_ALREADY_OWNED, null, "구독 갱신 ITEM_ALREADY_OWNED", makeSubscriptionJsonData(purchase));
                            mCustomPopup.dismiss();
                        }
                    }, "복원 취소하기", "복원하기");
                } else {
                    // Without a stored purchase, or when the label is not in restore mode, a new
                    // monthly subscription is requested.
                    requestSubscription(BillingConstants.SKU_ID_MONTHLY);
                }

                break;
            case R.id.btn_service_terms_title:
                commonUtils.externalSubscriptLog(TAG, getString(R.string.text_subscription_terms_android));
                mWebView.loadUrl(BaseConstants.HOST + "/html/subscribe-join.html", false);
                break;
            case R.id.btn_member_exit:
                //회원탈퇴
                commonUtils.externalSubscriptLog(TAG, getString(R.string.text_subscription_description_withdraw_android));
                mWebView.loadUrl(BaseConstants.HOST + "/html/subscribe-withdraw.html", false);
                break;
            case R.id.btn_subscription_check:

                // goToPlayStore receives the subscriber flag, which affects the store intent it
                // builds.
                startActivity(mBillingManager.goToPlayStore(isSubscribeUser));

                break;

        }
    }

    /**
     * Maps an ISO 8601 period id to a unit label: "P1M" gives "월", "P1Y" gives "년", and any other
     * id such as "P3M" gives "".
     */
    private String getSubscriptionPeriodName(String periodID) {
        //구독기간 ID (ISO 8601 기간 형식)
        String periodName = "";
        switch (periodID) {
            case "P1M":
                periodName = "월";
                break;
            case "P1Y":
                periodName = "년";
                break;
            default:
                break;
        }

        return periodName;
    }

    /**
     * 저장된 구매 정보를 읽어온다.
     *
     * @return
     */
    private Purchase readPurchasedInfoByPlayStore() {

        String purchasedJsonData = SharedPreferencesControl.shared().getPreferences(DataShareUtils.getSpcMemberUniqueKey("purchased_original_json"));
        String purchasedSignature = SharedPreferencesControl.shared().getPreferences(DataShareUtils.getSpcMemberUniqueKey("purchased_signature"));

        commonUtils.externalSubscriptLog(TAG, "저장된 구독 데이터 readPurchasedInfoByPlayStore : " + purchasedJsonData + " signature : " + purchasedSignature);

        Purchase mInfo = null;
        try {
            mInfo = new Purchase(purchasedJsonData, purchasedSignature);
        } catch (JSONException e) {
            commonUtils.externalSubscriptLog(TAG, "저장된 구독 데이터 readPurchasedInfoByPlayStore to Purchase data error : " + e.getMessage());
            e.printStackTrace();
        }


        commonUtils.externalSubscriptLog(TAG, "저장된 구독 데이터 readPurchasedInfoByPlayStore to Purchase data : " + mInfo);

        return mInfo;
    }

    /**
     * Only logs the SKU's original JSON.
     */
    private void writeSkuDetailsInfo(SkuDetails skuDetails) {
        String orignalJson = skuDetails.getOriginalJson();

        commonUtils.externalSubscriptLog(TAG, orignalJson);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        MPSLog.d("----------------------> onPageFinished url: " + mWebView.getUrl());

        if (screenOnMode) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenOnMode = false;
        }

        changeMessageView(mWebView);

        // Pages ending in withdraw3.html get neither the delayed request nor the promotion replay.
        if (!url.endsWith("withdraw3.html")) {
            if (url.contains("/html/main.")) {
                // One second after a main page loads, a 27-13 request is passed into onRequest, so
                // it goes through the same duplicate check, network check and dispatch as a
                // request sent by the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String requestValue = "{\"type\":\"N\", \"code\":\"27-13\", \"params\":{}, \"return\":\"true\", \"desc\":\" \"}";
                        onRequest(requestValue);
                    }
                }, 1000);
            } else if (url.endsWith("promotion.html")) {
                // promotion.html receives the stored 14-7 reply, which has return=false, so the
                // page can draw the promotion without a request of its own.
                callJavascript(jsonVO);
            }
        }

        if (View.GONE == mWebView.getVisibility()) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setAlpha(0.0f);
            // Fades from alpha 0 to 1 over 1000 ms; the listener is removed when the fade ends, so
            // later animations on this view do not keep it.
            mWebView.animate().setDuration(1000).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mWebView.animate().setListener(null);
                }
            });
        }

        MPSLog.d("------>>>> onPageFinished mWebView.childrenWebviewCount: " + mWebView.childrenWebviewCount());

        // 자식웹뷰가 있고 홈일 때 초점 맞추기
        if (mWebView.childrenWebviewCount() > 0 && mWebView.getUrl().contains("/html/main.html")) {

            MPSLog.d("------>>>> onPageFinished 2");

            AdvancedWebView childWebView = mWebView.getChildWebView("popup.html");
            if (childWebView != null) {
                MPSLog.d("------>>>> onPageFinished found child: " + childWebView.getUrl());
                if (!childWebView.isFocused()) {
                    MPSLog.d("------>>>> onPageFinished 3");
                    childWebView.bringToFront();
                }
            }
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        commonUtils.externalSubscriptLog(TAG, "onPageError : " + description + " > " + failingUrl);
    }

    /**
     * 웹뷰 뒤로가기 캐치
     */
    @Override
    public void onBackPressed() {
        MPSLog.d("----------->> Subs.onBackPressed " + mWebView.canGoBack());

        final String url = mWebView.getUrl();
        final int visibilityFlag = mWebView.getVisibility();

        switch (visibilityFlag) {
            case View.VISIBLE:

                if (url.contains("/html/subscribe-detail.html") || url.contains("/html/subscribe-join.html")
                        || url.contains("/html/subscribe-withdraw.html") || url.contains("/html/promotion.html")) {
                    // History is cleared before hiding, so the next page load does not inherit a
                    // back stack from these sub-pages.
                    mWebView.clearHistory();
                    mWebView.setVisibility(View.GONE);
                    subscriptionGroup.setVisibility(View.VISIBLE);
                    return;
                }

                if (url.contains("html/main.") || url.contains("subscribe.html")) {
                    // On the first press, the URL is also checked for withdraw3., which returns to
                    // the landing page, and then for index, which finishes the screen.
                    if (processBackToFinishApp()) {
                        if (url.contains("withdraw3.")) {
                            moveToLandingPage();
                        } else if (url.contains("index")) {
                            finish();
                        }
                    } else {
                        finish();
                        finishByUser = true;
                    }
                } else if (url.contains("withdraw2.")) {
                    mWebView.goBack();

                }

                break;

            case View.INVISIBLE:

                break;

            case View.GONE:
                // The first press only shows the toast; the second closes every activity in the
                // task and then ends the process.
                if (!processBackToFinishApp()) {
                    ActivityCompat.finishAffinity(this);
                    System.exit(0);
                    finishByUser = true;
                }

                break;
            default:
                break;
        }

    }

    /**********************************************************************************
     * 인터페이스 정의
     ***********************************************************************************/
    @Override
    public boolean onRequest(String json) {

        MPSLog.d("request from javascript: ----------> " + json);



        try {
            // The same JSON repeated within JAVASCRIPT_INTERVAL_TIME is dropped and returns false,
            // which stops double taps from sending the request twice.
            if (json.equals(mBeforeReceivedJson)) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mBeforeReceivedTime < JAVASCRIPT_INTERVAL_TIME) {
                    MPSLog.d("자바스크립트 중첩 이벤트 버리기");
                    MPSLog.d("before : ----------> " + mBeforeReceivedTime);
                    MPSLog.d("now    : ----------> " + currentTime);
                    return false;
                }
            }

            // The time and JSON are recorded before parsing, so even a request that fails to parse
            // starts a new duplicate window.
            mBeforeReceivedTime = System.currentTimeMillis();
            mBeforeReceivedJson = json;

            JSONObject jsonObj = new JSONObject(json);

            String type = jsonObj.getString("type");
            String code = jsonObj.getString("code");
            String hasReturn = jsonObj.getString("return");
            String desc = jsonObj.getString("desc");
            JSONObject params = null;

            try {
                params = jsonObj.getJSONObject("params");
            } catch (Exception e) {
                MPSLog.i("onRequest : " + e.getMessage());
                params = new JSONObject();
            }

            String requestId = null;
            try {
                requestId = jsonObj.getString("requestId");
            } catch (Exception e) {

            }

            final String path;
            final String method;


            if ("N".equals(type)) {
                if ("true".equals(hasReturn)) {
                    // Without a network connection a popup is shown and nothing is sent.
                    if (mConnection.isConnectingToInternet() == false) {
                        openPopup("", getString(R.string.text_common_network_error), null);
                        return false;
                    }

                    if (requestId != null) {
                        method = jsonObj.getString("method");
                        path = jsonObj.getString("path");
                        // Requests with a requestId must also carry method and path; getString
                        // throws when either is missing, and the outer catch then returns true.
                        return this.func_n_true_default(method, path, code, hasReturn, desc, params, requestId);
                    } else {
                        return processNtypeRequest(type, code, hasReturn, desc, params);
                    }
                }
            } else if ("S".equals(type)) {
                if (requestId != null) {
                    return this.func_s_true_default(code, hasReturn, desc, params, requestId);
                }

                if ("true".equals(hasReturn)) {
                    switch (code) {
                        default:
                            break;
                    } // End switch
                } else {
                    switch (code) {
                        case "C700":
                            return this.func_s_false_c700(type, code, hasReturn, desc, params);

                        default:
                            break;
                    } // End switch
                } // End if
            } // End if
        } // End Top try
        catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    } // End onRequest

    /**
     * Passes N requests that have no requestId to their handlers by code; 2-11, 3-4, 14-7 and 70-1
     * are handled, and any other code returns false.
     */
    protected boolean processNtypeRequest(String type, String code, String hasReturn, String desc, JSONObject params) {
        switch (code) {
            case "2-11":
                return this.func_n_true_2_11(type, code, hasReturn, desc, params);
            case"3-4":
                return this.func_n_true_3_4(type, code, hasReturn, desc, params);
            case"14-7":
                return this.func_n_true_14_7(type, code, hasReturn, desc, params);
            case"70-1"://네트워크에서 정보 가져오기
                return this.func_n_true_70_1(type, code, hasReturn, desc, params);
            default:
                break;
        }

        return false;
    }

    /**
     * 회원 탈퇴 요청 후 로컬 정보 삭제 (2-11)
     * ·request example
     * '{"type":"N", "code":"2-11", "params":{}, "return":"true", "desc":" "}'
     *
     * @argument type
     * @argument code
     * @argument hasReturn
     * @argument desc
     * @argument params
     ***********************************************************************************************/
    private boolean func_n_true_2_11(final String type, final String code, String hasReturn, String desc, JSONObject params) {
        CommandListener listener = new CommandListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final String _type, final String _code, String _desc, final String _params) {
                // The reply is sent with return "false", so the page treats it as a notice rather
                // than the answer to a pending call.
                String request = "{\"type\":\"" + _type + "\", \"code\":\"" + _code + "\", \"params\":" + _params + ", \"return\":\"false\", \"desc\":\"" + _desc + "\"}";

                disconnectAllBluetoothDevice();
                deleteLocalBluetoothDeviceInfo();
                deleteLocalUserInfo();

                callJavascript(request);
            }

            @Override
            public void onFail(String _type, String _code, String _desc, String _params) {
                if (!"".equals(_params)) {
                    openPopup("", _params, null);
                }
            }
        };

        new ControlCommand(SubscriptionMainActivity.this, listener).requestMemberDropUser(type, code, desc, params);

        return true;
    } // End func_n_true_2_11()

    /***********************************************************************************************
     N-type:
     이벤트 구독시작 화면 (프로모션 배너 정보 조회)
     ·type : N
     ·code : 14-7
     ·return : 응답결과여부
     ·desc : 설명
     ·params :
     ***********************************************************************************************/
    private boolean func_n_true_14_7(final String type, final String code, String hasReturn, String desc, JSONObject params) {
        CommandListener listener = new CommandListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final String _type, final String _code, String _desc, final String _params) {
                JSONObject jsonObject;

                try {
                    // The banner fields are read from the body object of the reply; a missing
                    // field throws and skips the banner update, but jsonVO is still set after the
                    // catch.
                    jsonObject = new JSONObject(_params).getJSONObject("body");
                    String noticeTitle = jsonObject.getString("noticeTitle");
                    String noticeContents = jsonObject.getString("noticeContents");
                    String bannerImgUrl = jsonObject.getString("bannerImgUrl");

                    if (bannerImgUrl.isEmpty()) {
                        text_promotion_title.setText(noticeTitle);
                        text_promotion_title.setVisibility(View.VISIBLE);
                        iv_promotion_giftbox.setVisibility(View.VISIBLE);

                    } else {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.DATA);
                        options.skipMemoryCache(false);
                        // A signature from the current time gives each load a new cache key, so
                        // this load never reuses an image cached by an earlier call.
                        options.signature(new ObjectKey(System.currentTimeMillis()));

                        Glide.with(SubscriptionMainActivity.this)
                                .load(BaseConstants.APIHOST + bannerImgUrl)
                                .apply(options)
                                .error(R.drawable.btn_promotion_back)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Text and gift box are hidden only when the image has
                                        // loaded, so a failed load leaves them as they were.
                                        text_promotion_title.setVisibility(View.GONE);
                                        iv_promotion_giftbox.setVisibility(View.GONE);

                                        btn_promotion_group.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                jsonVO = "{\"type\":\"" + _type + "\", \"code\":\"" + _code + "\", \"params\":" + _params + ", \"return\":\"false\", \"desc\":\"" + _desc + "\"}";
            }

            @Override
            public void onFail(String _type, String _code, String _desc, String _params) {
                jsonVO = null;
                iv_promotion_giftbox.setImageResource(R.drawable.img_none_promotion);
                text_promotion_title.setVisibility(View.VISIBLE);
                iv_promotion_giftbox.setVisibility(View.VISIBLE);
            }
        };

        new ControlCommand(SubscriptionMainActivity.this, listener).requestEventSubscriptionView(type, code, desc, params);

        return true;
    }

    /***********************************************************************************************
     *('N','70-2')
     * 구독신청 - 구독 결제 정보를 서버에 저장한다.
     ***********************************************************************************************/
    private boolean func_n_true_70_2(final String type, final String code, String hasReturn, final String desc, JSONObject _params) {
        commonUtils.externalSubscriptLog(TAG, "구독 서버 저장  : " + code + " desc " + desc);

        CommandListener listener = new CommandListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final String _type, final String _code, String _desc, final String _params) {
                try {
                    //구독 정보 성공적 저장되었다고 한다.
                    commonUtils.externalSubscriptLog(TAG, "구독 서버 저장 완료 (200) : " + _code + " desc " + _desc);
                    // Set before the screen moves on, so isSubscribeUser is already true while
                    // this activity finishes.
                    isSubscribeUser = true;

                    printSubscribeServiceInfo(_code, _params);
                    deleteSubscribeServiceInfo();

                    moveToSubscriptionDonePage();

                } catch (NumberFormatException e) {
                }
            }

            @Override
            public void onFail(String _type, String _code, String _desc, String _params) {
                commonUtils.externalSubscriptLog(TAG, "구독 서버 저장 실패 (" + _desc + ") : " + _code);

                switch (_desc) {
                    case "409"://해당 구글주문번호로는 이미 다른회원으로 결제된 이력이 있음
                        openPopup("", getString(R.string.text_subscription_item_already_owned), view -> {
                            mCustomPopup.dismiss();
                            deleteSubscribeServiceInfo();
                            moveToLoginPage();//이전 화면으로 이동
                        });

                        break;

                    case "403"://회원이 이미 다른 구글 계정으로 결제한 경우
                        // The message resource is a format string whose placeholder takes the
                        // store name resource.
                        String msgAlreadyOwned = String.format(getString(R.string.text_subscription_message_subscribe_already_owned), getString(R.string.text_subscription_google_play));
                        openPopup("", msgAlreadyOwned, view -> {
                            mCustomPopup.dismiss();
                            deleteSubscribeServiceInfo();
                            moveToLoginPage();//이전 화면으로 이동
                        });

                        break;

                    case "500": //네트워크 오류 안내
                        openPopup("", getString(R.string.text_subscription_network_connection_fail), view -> {
                            mCustomPopup.dismiss();
                            moveToLoginPage();//이전 화면으로 이동
                        });

                        break;

                    default:
                        break;
                }
            }
        };

        new ControlCommand(SubscriptionMainActivity.this, listener).requestInsertPurchasedSubscriptions(type, code, desc, _params);

        return true;
    } // End func_n_true_70_2()

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to
     * SubscriptionDoneActivity, so the caller gets its result from the done screen; this activity
     * then finishes.
     */
    private void moveToSubscriptionDonePage(){
        commonUtils.externalSubscriptLog(TAG, "구독 완료 페이지 이동");

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.setClass(getApplicationContext(), SubscriptionDoneActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Returns REQUEST_GO_TO_MAIN_PAGE as the result code to whoever started this screen and
     * finishes.
     */
    private void moveToMainPage(){
        commonUtils.externalSubscriptLog(TAG, "메인 페이지 이동 ");

        setResult(BillingConstants.REQUEST_GO_TO_MAIN_PAGE);
        finish();
    }

    /**
     * Returns REQUEST_GO_TO_LOGIN_PAGE, finishes, and plays a fade-out with slide-right transition
     * instead of the default one.
     */
    public void moveToLoginPage(){
        commonUtils.externalSubscriptLog(TAG, "로그인 페이지 이동 ");

        setResult(BillingConstants.REQUEST_GO_TO_LOGIN_PAGE);
        finish();
        this.overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_slide_out_right);
    }

    /**
     * Returns REQUEST_GO_TO_SUBSCRIBE_PAGE to the caller and finishes.
     */
    public void moveToLandingPage(){
        commonUtils.externalSubscriptLog(TAG, "랜딩 페이지 이동 ");

        setResult(BillingConstants.REQUEST_GO_TO_SUBSCRIBE_PAGE);
        finish();
    }

    /***********************************************************************************************
     *('N','70-1')
     *구독 회원 정보 quesry (사용자가 로그인 후 구독 회원 사용자인지 조회)
     * -request example
     * '{"type":"N", "code":"70-1", "params":{}, "return":"true", "desc":" "}'
     ***********************************************************************************************/
    private boolean func_n_true_70_1(final String type, final String code, String hasReturn, String desc, JSONObject params) {
        CommandListener listener = new CommandListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(final String _type, final String _code, String _desc, final String _params) {
                MPSLog.d("{\"type\":\"S\", \"code\":\"" + _code + "\", \"params\":" + _params + ", \"return\":\"false\", \"desc\":\"" + _desc + "\"}");

                printSubscribeServiceInfo(_code, _params);

                try {
                    JSONObject jsonObject = new JSONObject(_params);
                    JSONObject body = (JSONObject) jsonObject.get("body");
                    // The store URL is built from isSubscribeUser as it stood before this reply's
                    // serviceUseYn is read below.
                    String playStoreUrl = mBillingManager.getPlayStoreUrl(isSubscribeUser);
                    body.put("playStoreUrl", playStoreUrl);
                    InterfaceJsonVO vo = InterfaceJsonVO.Builder()
                            .setType(_type).setCode(_code).setParams(body)
                            .setReturn(hasReturn).setDesc(_desc)
                            .build();
                    callJavascript(vo);
                } catch (Exception e) {
                    commonUtils.externalSubscriptLog(TAG, "70-1 사용자 구독 상태 조회 파싱오류 : \n" + e.toString());
                }

                JsonElement bodyElement = new JsonParser().parse(_params).getAsJsonObject().get("body");
                String useService = bodyElement.getAsJsonObject().get("serviceUseYn").getAsString();
                String info = bodyElement.getAsJsonObject().get("infoComment").getAsString();
                String memberSubscrptionState = bodyElement.getAsJsonObject().get("memberSubscriptionStateCd").getAsString();

                // Only "Y" changes the flag; any other value leaves an earlier true in place.
                if (useService.equals("Y")) {
                    isSubscribeUser = true;
                }

                printSubscribeServiceInfo(_code, _params);

                if (!info.equals("")) {
                    openPopup("", info + "(" + _code + ")", null);
                }
            }

            @Override
            public void onFail(String _type, String _code, String _desc, String _params) {
                commonUtils.externalSubscriptLog(TAG, "사용자 구독 상태 조회 실패 : " + _desc);
            }
        };

        new ControlCommand(SubscriptionMainActivity.this, listener).requestSubscribedUserInfo(type, code, desc, params);

        return true;
    } // End func_n_true_70_1()

    /***********************************************************************************************
     * 자바스크립트 콜백을 처리한다.
     *
     * @param type Call type
     * @param code Call code
     * @param hasReturn Have a return?
     * @param desc Description
     * @param bodyVO Variable objects.
     * @return
     * @throws JSONException
     **********************************************************************************************/
    private boolean func_s_false_c700(final String type, final String code, String hasReturn, String desc, JSONObject bodyVO) throws JSONException {

        if (bodyVO.has("target")) {
            String toPage = bodyVO.getString("target");
            switch (toPage) {
                case "login":
                    moveToLoginPage();
                    break;
                case "subscribe":
                    moveToLandingPage();
                    break;
                case "undefined":
                case "":
                    runOnUiThread(() -> {
                        mWebView.clearHistory();
                        mWebView.setVisibility(View.GONE);

                        subscriptionGroup.setVisibility(View.VISIBLE);
                    });

                    break;
                default:
                    break;
            }

        }

        return true;
    } // End func_s_false_c700()

    /**
     * Passes method, path and requestId on to a generic server call; the reply goes through
     * commonCommandListener, which reads a numeric desc as the request id for the page.
     */
    private boolean func_n_true_default(String method, String path, String code, String hasReturn, String desc, JSONObject params, String requestId) {
        new ControlCommand(SubscriptionMainActivity.this, commonCommandListener).requestNtypeDefault(method, path, code, desc, params, requestId);

        return true;
    }

    /***********************************************************************************************
     * requestId가 있는 S 타입 요청 처리
     * C094 : 카메라 권한 확인 후 QR 코드 리더 실행
     ***********************************************************************************************/
    private boolean func_s_true_default(String code, String hasReturn, String desc, JSONObject params, String requestId) {
        try {
            switch (code.toUpperCase()) {
                case "C094":
                    TedPermission.with(getApplicationContext()).setPermissionListener(new PermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("RequestId", requestId);
                                func_s_true_c094("S", code, hasReturn, desc, jsonObject);
                            } catch (Exception e) {
                                MPSLog.e("func_s_true_default : " + e.getMessage());
                            }
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            permissionOpenPopup(getString(R.string.text_qr_common_permission_camera));
                        }
                    }).setPermissions(Manifest.permission.CAMERA).check();

                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            MPSLog.e("func_s_true_default : " + e.getMessage());
        }

        return true;
    }

    /**
     * QR코드 리더 실행
     **/
    private boolean func_s_true_c094(String type, String code, String hasReturn, String desc, JSONObject params) throws JSONException {
        MPSLog.d("func_s_true_c094");

        try {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), QrCodeReaderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(QrCodeReaderActivity.EXTRA_REQUEST_ID, params.getString("RequestId"));

            startActivityForResult(intent, 33);
        } catch (Exception e) {
            MPSLog.i("[func_s_true_c094] " + e.getMessage());
        }

        return true;
    }

    /**
     * Gives the QR reader's text back to the page under the C094 request's requestId
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 33 && resultCode == RESULT_OK) {
            InterfaceJsonVO vo = InterfaceJsonVO.Builder().setType("S").setCode("C094")
                    .setParams(data.getStringExtra(QrCodeReaderActivity.EXTRA_QR_CODE)).setReturn(true)
                    .setRequestId(Long.valueOf(data.getStringExtra(QrCodeReaderActivity.EXTRA_REQUEST_ID))).build();
            callJavascript(vo);
        }
    }

    /***********************************************************************************************
     * 3-4.	이용약관
     *
     * -request example
     * '{"type":"N", "code":"3-4", "params":{}, "return":"true", "desc":" "}'
     ***********************************************************************************************/
    public boolean func_n_true_3_4(final String type, final String code, String hasReturn, String desc, JSONObject params) {
        new ControlCommand(SubscriptionMainActivity.this, commonCommandListener).requestTermsList(type, code, desc, params);

        return true;
    } // end func_n_true_3_4()

    /***********************************************************************************************
     * Callback to Javascript
     **********************************************************************************************/
    private void callJavascript(String json) {
        MPSLog.i("callJavascript: " + json);

        if (isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Posting to the WebView runs the script on the view's thread, so this method can be
            // called from network callbacks.
            mWebView.post(() -> {
                mWebView.evaluateJavascript("call(" + json + ");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        MPSLog.d("JavaScript response: " + value);
                    }
                });
            });

        } else {
            mWebView.post(() -> mWebView.loadUrl("javascript:call(" + json + ");"));
        }

        // Children get the same JSON without the posting used above.
        mWebView.callChildWebview(json);
    }

    /**
     * Convenience overload that sends the object's toString form.
     */
    private void callJavascript(JSONObject json) {
        callJavascript(json.toString());
    }

    /**
     * Shows the loading dialog on the UI thread unless the activity is finishing.
     */
    private void showDialog() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                showLoadingDialog();
            }
        });
    }

    /**
     * Hides the loading dialog on the UI thread unless the activity is finishing.
     */
    private void hiddenDialog() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                hiddenLoadingDialog();
            }
        });
    }

    /**
     * Hides the given view, then hides the native group and shows mWebView; when the given view is
     * mWebView itself, the WebView ends up visible. A null view does nothing.
     */
    private void changeMessageView(final ViewGroup view) {

        MPSLog.d("-----> changeMessageView ");

        if (view == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);

                subscriptionGroup.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Copies each field of a purchase into preferences under keys made unique to the current
     * member by DataShareUtils.getSpcMemberUniqueKey, then logs the original JSON.
     */
    private void writePurchasedInfo(Purchase purchaseInfo) {

        String orderId = purchaseInfo.getOrderId();
        String pakcageName = purchaseInfo.getPackageName();
        String token = purchaseInfo.getPurchaseToken();
        String signature = purchaseInfo.getSignature();
        String sku = purchaseInfo.getSku();
        long purchaseTime = purchaseInfo.getPurchaseTime();
        int purchaseState = purchaseInfo.getPurchaseState();
        String developerPayLoad = purchaseInfo.getDeveloperPayload();
        String orginalJson = purchaseInfo.getOriginalJson();

        // init must run before savePreferences so the shared control has a context to write with.
        control.init(getApplicationContext());
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_ORDER_ID), orderId);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_PACKAGE_NAME), pakcageName);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_TOKEN), token);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_SIGNATURE), signature);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_SKUs), sku);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_TIME), purchaseTime);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_STATE), purchaseState);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_DEVELOPER_PAYLOAD), developerPayLoad);
        control.savePreferences(DataShareUtils.getSpcMemberUniqueKey(SPC_PURCHASED_ORIGINAL_JSON), orginalJson);

        commonUtils.externalSubscriptLog(TAG, "==== 구독정보 저장 PurchasedInfo");
        commonUtils.externalSubscriptLog(TAG, "originalJson : " + orginalJson);
    }

    /**
     * Double-press check for the back key. With no recent press it shows the toast, counts the
     * press, schedules a reset after backKeyResetTimeout and returns true; a second press before
     * the reset returns false, which lets the caller close the screen.
     */
    private boolean processBackToFinishApp() {

        if (backKeyPressedCount < 1) {
            Toast.makeText(SubscriptionMainActivity.this, getApplicationContext().getString(R.string.text_common_back_message), Toast.LENGTH_SHORT).show();
            backKeyPressedCount += 1;
            backKeyResetHandler.postDelayed(backKeyResetRunnable, backKeyResetTimeout);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Back presses counted within the current reset window; backKeyResetRunnable sets it back to
     * 0.
     */
    private int backKeyPressedCount = 0;
    /**
     * Window in milliseconds for the second back press.
     */
    private final int backKeyResetTimeout = 3000;
    private final Handler backKeyResetHandler = new Handler();
    /**
     * Removes any pending callbacks on the handler and clears the count, so the next back press
     * again only shows the toast.
     */
    private final Runnable backKeyResetRunnable = new Runnable() {
        @Override
        public void run() {
            backKeyResetHandler.removeCallbacksAndMessages(null);
            backKeyPressedCount = 0;
        }
    };

}
