package billing;

import android.app.Activity;
import android.preference.PreferenceManager;

import app.callbacks.ClockTick;
import app.jalraro.ui.ActionHandler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.model.s.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases of the prime version through the billing client, whose purchases listener
 * (ActionHandler over a ClockTick holding this manager) reports each flow's result here.
 */
public final class BillingManager {
    public static final String PRIME_SKU = "s_launcher_pro_onetime_buy";
    public final Activity activity;
    public final a_2 client = new a_2();
    /** The product of the last purchase attempt. */
    public String lastSku;
    public BillingResult lastResult;
    public final List purchases = new ArrayList();

    public BillingManager(Activity activity) {
        this.activity = activity;
        ClockTick holder = new ClockTick(activity, -1);
        holder.billingManager = this;
        client.d.b = new a_2.Forwarder(new ActionHandler(holder));
    }

    public void purchase(String sku) {
        launchPurchase(sku);
    }

    public void launchPurchase(String sku) {
        lastSku = sku;
        client.launchBillingFlow(activity, sku);
    }

    /** Records the outcome of a purchase flow; an OK purchase of the prime product makes the user prime. */
    public static void onPurchaseResult(BillingManager manager, BillingResult result, List list) {
        manager.lastResult = result;
        if (result.getResponseCode() == BillingResult.OK && list != null) {
            manager.purchases.addAll(list);
            for (Object purchase : list) {
                if (((Purchase) purchase).getProducts().contains(PRIME_SKU)) {
                    PreferenceManager.getDefaultSharedPreferences(manager.activity).edit()
                            .putBoolean(AppUtil.PREF_PRIME_USER, true).commit();
                }
            }
        }
    }
}
