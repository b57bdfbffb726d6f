/*
 * Drives Google Play Billing for one Activity and reports outcomes to a BillUpdatesListener. The
 * constructor builds the BillingClient with this object as its purchase listener and starts
 * connecting; setup results, purchase updates, SKU details and subscription-support problems all
 * come back as listener calls. Purchases from a purchase flow are checked for a valid signature,
 * acknowledged when newly bought and collected in mPurchases, while queryPurchases reads owned
 * in-app and subscription purchases and passes on only the correctly signed ones.
 * mIsServiceConnected decides whether work runs at once or a connection is started, and
 * mBillingClientResponseCode records the stage last reached and travels with the purchase and SKU
 * callbacks. It also builds Play Store links for managing subscriptions.
 */
package com.beltevio.android.csmsrenewal.inapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.beltevio.android.csmsrenewal.constants.BaseConstants;
import com.beltevio.android.csmsrenewal.listener.BillUpdatesListener;
import com.beltevio.android.csmsrenewal.utils.CommonUtils;
import com.beltevio.android.csmsrenewal.utils.MPSLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillManager implements PurchasesUpdatedListener {

    private String TAG = ">> BILLING/BillManager";
    private BillUpdatesListener mBillingUpdatesListener;

    // Member Value
    private int mBillingClientResponseCode = BillingConstants.BILLING_MANAGER_NOT_INITIALIZED;

    // 서명 검증을 통과한 구매 목록
    private final List<Purchase> mPurchases = new ArrayList<>();

    /**
     * Built in the constructor; it stays null if building threw, since the constructor's catch
     * only logs.
     */
    private BillingClient mBillingClient;
    private Activity mActivity;
    /**
     * Set true only by an OK setup result and false by a disconnect; EndConnected and
     * executeServiceRequest decide by it.
     */
    private boolean mIsServiceConnected;
    /**
     * Assigned before the first connection attempt because every callback logs through it.
     */
    private CommonUtils commonUtils = null ;

    /**
     * 생성자
     *
     * @param activity
     * @param updatesListener
     */
    public BillManager(final Activity activity, final BillUpdatesListener updatesListener) {

        try {
            mActivity = activity;
            mBillingUpdatesListener = updatesListener;

            // billingClient객체 생성
            mBillingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(this).build();
            commonUtils = new CommonUtils(activity.getApplicationContext());
            commonUtils.externalSubscriptLog(TAG, "Billing 서비스 초기화 ");

            // Always false on a new instance, so construction always starts a connection; the
            // Runnable given only logs.
            if (!mIsServiceConnected) {
                startServiceConnection(() -> commonUtils.externalSubscriptLog(TAG, "구독내역 조회"));
            }
        } catch (Exception ex) {
            // Any exception during setup is only logged, which can leave the manager partly built.
            MPSLog.d(TAG, ex.toString());
        }
    }

    /**
     * 구매 업데이트 리스너 > 결제 팝업 띄우고, 구매 결과 성공시 호출됨
     *
     * @param billingResult 결과 코드값을 처리해 결과(구매완료)를 Activity로 CALL BACK
     * @param purchases     구매 정보
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // The stage is marked as purchases-updated whatever the response code is.
        mBillingClientResponseCode = BillingConstants.BILLING_MANAGER_PURCHASES_UPDATED;
        BillingConstants.ResultBilling resultBilling = BillingConstants.getResponseCodeName(billingResult.getResponseCode());
        commonUtils.externalSubscriptLog(TAG, resultBilling.getName());

        // Only an OK result looks at the purchases. Other codes, such as USER_CANCELED, go
        // straight to the listener call below.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            if (purchases == null || purchases.size() < 1) {
                commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated : " + "외부에서 결제정보 업데이트 ");
            } else {
                commonUtils.externalSubscriptLog(TAG, "onPurchasesUpdated : " + "구매 정보 " + purchases + "");
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }

        // The listener always receives mPurchases, which is only ever added to. It therefore holds
        // every correctly signed purchase from all updates since this manager was built, not only
        // this batch.
        mBillingUpdatesListener.onPurchasesUpdated(mPurchases, mBillingClientResponseCode, billingResult.getResponseCode());
    }

    /**
     * 구독 리스너에 연결합니다.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {

        try {
            commonUtils.externalSubscriptLog(TAG, "Billing 서비스 연결");
            // startConnection is asynchronous: its result arrives later in onBillingSetupFinished,
            // not before this method returns.
            mBillingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    switch (billingResult.getResponseCode()) {
                        case BillingClient.BillingResponseCode.OK:
                            // Only this case sets the connected flag and the initialized stage.
                            mIsServiceConnected = true;
                            mBillingClientResponseCode = BillingConstants.BILLING_MANAGER_INITIALIZED;
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            break;
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                            // Billing-unavailable also sends an empty purchase list with the
                            // purchases-updated stage before the setup result, so the listener
                            // sees that no purchases exist as well as the failure.
                            mBillingUpdatesListener.onPurchasesUpdated(Arrays.asList(), BillingConstants.BILLING_MANAGER_PURCHASES_UPDATED, billingResult.getResponseCode());
                            break;

                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.ERROR:
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                            MPSLog.d(TAG, "other response");
                            break;
                        default:
                            break;
                    }
                    // Every setup result, failures included, reaches the listener along with the
                    // connected flag as it stands.
                    mBillingUpdatesListener.onBillingClientSetupFinished(billingResult, mIsServiceConnected);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    commonUtils.externalSubscriptLog(TAG, "Billing Service 연결 종료 ");
                    // After this, executeServiceRequest starts a new connection instead of running
                    // its task at once.
                    mIsServiceConnected = false;
                }
            });
        } catch (Exception ex) {
            MPSLog.d(TAG, ex.toString());
        }
    }

    public void EndConnected() {
        // Ends the connection only while the flag says connected; otherwise nothing happens.
        if (mIsServiceConnected) {
            mBillingClient.endConnection();
        }
    }

    /**
     * 승인되지 않은 구매를 승인하고, 서명이 유효한 구매만 목록에 추가합니다.
     *
     * @param purchase Purchase to verify.
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase with a bad signature is neither acknowledged nor added to mPurchases.
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            // Invalid purchase
            commonUtils.externalSubscriptLog(TAG, " >> Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        // A pending purchase skips acknowledgement but is still added to the list below.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                // Acknowledging is asynchronous; its result goes to
                // acknowledgePurchaseResponseListener.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }

        // Purchase successful
        mPurchases.add(purchase);

    }

    /**
     * onPurchasedFinished fires only for an OK acknowledgement, so a purchase that was already
     * acknowledged never triggers it.
     */
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = result -> {
        BillingConstants.ResultBilling resultBilling = BillingConstants.getResponseCodeName(result.getResponseCode());
        commonUtils.externalSubscriptLog(TAG, "구독 구매 승인 :: " + resultBilling.getName());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingUpdatesListener.onPurchasedFinished(); // 구매 완료
        }
    };

    /**
     * 구매 데이터의 서명을 검증합니다.
     *
     * @param signedData 영수증에 사용할 문자열 서명.
     * @param signature  자료를 위한 서명.
     * @return 수신 영수증이 올바른지 여부.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        commonUtils.externalSubscriptLog(TAG, " >> verifyValidSignature" + signature);
        try {
            // The result comes from Security.verifyPurchase with the subscription public key from
            // BaseConstants. An IOException from that call is logged and counts as invalid.
            return Security.verifyPurchase(BaseConstants.SUBSCRIPTION_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * 서비스가 연결되어 있으면 작업을 즉시 실행하고, 그렇지 않으면 startServiceConnection()으로 연결을 시작합니다.
     *
     * @param executeOnSuccess 서비스가 연결되어 있을 때 실행할 작업.
     */
    private void executeServiceRequest(Runnable executeOnSuccess) {

        if (mIsServiceConnected) {
            executeOnSuccess.run();
        } else {
            // If billing service was disconnected, we try to reconnect
            startServiceConnection(executeOnSuccess);
        }
    }

    /**
     * 인앱 구매와 구독 구매 내역을 조회합니다.
     */
    public void queryPurchases() {
        commonUtils.externalSubscriptLog(TAG, "Querying subscriptions.");
        // Query for purchases.
        executeServiceRequest(() -> {
            // This form of queryPurchases returns at once, and INAPP is always queried first; its
            // response code is the one passed on.
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

            // The subscription check also reports to the listener when subscriptions are
            // unsupported. In that case only the INAPP result goes on, logged as skipped when its
            // code is OK or as an error otherwise.
            if (areSubscriptionsSupported()) {
                Purchase.PurchasesResult resultSubs = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                commonUtils.externalSubscriptLog(TAG, "> Querying subscriptions result code: " + resultSubs.getResponseCode() + " size : " + resultSubs.getPurchasesList().size());
                if (resultSubs.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Subscription purchases are appended to the INAPP result's list, so one
                    // result carries both kinds under the INAPP response code.
                    result.getPurchasesList().addAll(resultSubs.getPurchasesList());
                } else {
                    commonUtils.externalSubscriptLog(TAG, "> Got an error response trying to query subscription purchases");
                }
            } else if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                commonUtils.externalSubscriptLog(TAG, "> Skipped subscription purchases query since they are not supported");
            } else {
                commonUtils.externalSubscriptLog(TAG, "> queryPurchases() got an error response code: " + result.getResponseCode());
            }
            onQueryPurchasesFinished(result);
        });
    }


    /**
     * Sku 상세 정보를 비동기로 조회합니다. 실패하면 로그에 남깁니다.
     *
     * @param skuType SKU 유형: INAPP 또는 구독
     */
    public void getSkuDetailList(String skuType) {
        commonUtils.externalSubscriptLog(TAG, "SkusList type : " + skuType + " " + BillingConstants.SUBSCRIPTIONS_SKUS.length);

        // Needs a ready client. Unlike the purchase flow, this starts no connection; a client that
        // is not ready is only logged.
        if (mBillingClient.isReady()) {
            SkuDetailsParams params = null;

            // Only "subs" builds params, listing every SKU in BillingConstants.SUBSCRIPTIONS_SKUS.
            if ("subs".equals(skuType)) {
                params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(BillingConstants.SUBSCRIPTIONS_SKUS)).setType(skuType).build();
            }

            mBillingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                // The listener hears only of OK results; a failed query is only logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mBillingClientResponseCode = BillingConstants.BILLING_MANAGER_QUERYS_SKUDETAILS;
                    mBillingUpdatesListener.onSkuDetailsUpdated(skuDetailsList, mBillingClientResponseCode, billingResult.getResponseCode());
                } else {
                    commonUtils.externalSubscriptLog(TAG, "Cannot query product.");
                }
            });
        } else {
            commonUtils.externalSubscriptLog(TAG, "Billing client not ready");
        }
    }


    /**
     * mBillingClient.isFeatureSupported() 호출이 구독을 지원하는지 확인합니다. <br>
     *
     * @return 구독을 지원할 경우 TRUE를 반환합니다.
     */
    private boolean areSubscriptionsSupported() {

        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        BillingConstants.ResultBilling resultBilling = BillingConstants.getResponseCodeName(billingResult.getResponseCode());
        commonUtils.externalSubscriptLog(TAG, "> Billing SubscriptionsSupported :" + resultBilling.getName());

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            commonUtils.externalSubscriptLog(TAG, "> Billing SubscriptionsSupported : got an error response " + resultBilling.getName() + "(" + billingResult + ")");
            // As a side effect of the check, unsupported subscriptions also send
            // BILLING_SERVICE_SUPPORTED with the response code to the listener.
            mBillingUpdatesListener.onBillManagerStatus(BillingConstants.BILLING_SERVICE_SUPPORTED, billingResult.getResponseCode());
        }

        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    private void onQueryPurchasesFinished(Purchase.PurchasesResult purchasesResult) {
        commonUtils.externalSubscriptLog(TAG, "> onQueryPurchasesFinished : " + BillingConstants.getResponseCodeName(purchasesResult.getResponseCode()).getName());
        mBillingClientResponseCode = BillingConstants.BILLING_MANAGER_QUERYS_PURCHASES;

        // Both branches only log. The listener below is called either way, and on a bad code it
        // still gets whatever list the result holds, filtered by signature.
        if (mBillingClient == null || purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            commonUtils.externalSubscriptLog(TAG, "Billing client was null or result code (" + purchasesResult.getResponseCode() + ") was bad - quitting");
        } else {
            commonUtils.externalSubscriptLog(TAG, "Query inventory was successful.");
        }

        mBillingUpdatesListener.onPurchasesUpdated(filterBySignature(purchasesResult.getPurchasesList()), mBillingClientResponseCode, purchasesResult.getResponseCode());
    }

    /**
     * A null list stays null. Otherwise this returns a new list of the purchases whose signature
     * verifies, in their original order.
     */
    private List<Purchase> filterBySignature(List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                result.add(purchase);
            } else {
                commonUtils.externalSubscriptLog(TAG, " >> Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            }
        }
        return result;
    }



    /**
     * 구매 흐름을 시작합니다.
     * 기존 SKU가 주어지면 해당 SKU를 교체하는 구매로, 없으면 새 구매로 시작합니다.
     *
     * @param oldSku 교체할 기존 SKU (없으면 null)
     * @param skuDetails 구매할 상품 정보
     */
    public void initiatePurchaseFlow(final String oldSku, final SkuDetails skuDetails) {
        commonUtils.externalSubscriptLog(TAG, "5 request Purchase id: " + oldSku + " details : " + skuDetails);
        Runnable purchaseFlowRequest = () -> {
            Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + (skuDetails != null));

            // Without oldSku this is a plain purchase; with one, setOldSku makes the flow replace
            // that SKU.
            if (oldSku == null) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // launchBillingFlow opens the Play purchase screen over mActivity, and the outcome
                // arrives later in onPurchasesUpdated.
                mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
            } else {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setOldSku(oldSku).setSkuDetails(skuDetails).build();
                mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
            }
        };

        executeServiceRequest(purchaseFlowRequest);
    }

    /**
     * The intent is only built; the caller must start it, and setPackage limits it to the Play
     * Store app.
     */
    public Intent goToPlayStore(boolean is_sunscription) {
        Intent refIntent = new Intent(Intent.ACTION_VIEW);
        refIntent.setData(Uri.parse(getPlayStoreUrl(is_sunscription)));
        refIntent.setPackage("com.android.vending"); // 플레이 스토어 앱에 들어가는 방식
        return refIntent;
    }

    public String getPlayStoreUrl(boolean is_sunscription) {
        if (is_sunscription) {
            // When true, the link opens the management page for subscription SKU_ID_MONTHLY in the
            // given package; when false, it opens the general subscriptions list.
            return "http://play.google.com/store/account/subscriptions" + "?sku=" + BillingConstants.SKU_ID_MONTHLY + "&package=" + "com.beltevio.android.csmsrenewal.prostatecancer";
        } else {
            return "http://play.google.com/store/account/subscriptions";
        }
    }

}
