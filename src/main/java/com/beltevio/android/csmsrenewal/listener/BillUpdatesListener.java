package com.beltevio.android.csmsrenewal.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Results of BillManager, handed to the subscription screen.
 * "what" is the stage (BillingConstants.BILLING_MANAGER_*), responseCode the library's code.
 */
public interface BillUpdatesListener {

    void onBillingClientSetupFinished(BillingResult billingResult, boolean isBillingServiceConnected);

    void onPurchasedFinished();

    void onPurchasesUpdated(List<Purchase> purchases, int what, int responseCode);

    void onBillManagerStatus(int msgWhat, int statusCode);

    void onSkuDetailsUpdated(List<SkuDetails> skuDetailsList, int what, int responseCode);
}
