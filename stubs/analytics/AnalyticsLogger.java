// Stand-in for the analytics object "fb" of BaseActivity (an outside analytics SDK, not served): it records each
// purchase event to the Android log.
package analytics;

import android.util.Log;

import com.android.billingclient.api.Purchase;

public class AnalyticsLogger {

    private static final String TAG = "Analytics";

    public void setPurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        Log.i(TAG, "purchase sku=" + purchase.getSku() + " orderId=" + purchase.getOrderId()
                + " time=" + purchase.getPurchaseTime());
    }
}
