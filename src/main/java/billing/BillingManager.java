package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases of the prime version. Play Billing is not available in this build, so every purchase
 * ends as cancelled by the user and nothing is bought.
 */
public final class BillingManager {
    public final Activity activity;
    /** The product of the last purchase attempt. */
    public String lastSku;
    public BillingResult lastResult;
    public final List purchases = new ArrayList();

    public BillingManager(Activity activity) {
        this.activity = activity;
    }

    public void purchase(String sku) {
        launchPurchase(sku);
    }

    public void launchPurchase(String sku) {
        lastSku = sku;
        onPurchaseResult(this, new BillingResult(BillingResult.USER_CANCELED, "billing unavailable"), new ArrayList());
    }

    /** Records the outcome of a purchase flow; only an OK result adds its purchases. */
    public static void onPurchaseResult(BillingManager manager, BillingResult result, List list) {
        manager.lastResult = result;
        if (result.getResponseCode() == BillingResult.OK && list != null) {
            manager.purchases.addAll(list);
        }
    }
}
