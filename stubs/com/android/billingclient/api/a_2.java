// Stand-in for the billing library's internal client (obfuscated name kept as the code writes
// it). l(entry) records a log entry; d holds the purchases listener the client reports to. A
// purchase flow records its product and answers that the user cancelled: it never reports a
// purchase (a test's own call to d.b.f may).
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final Listeners d = new Listeners();
    public final List<e0_2> log = new ArrayList<>();

    /** The products of the purchase flows launched, in order. */
    public final List<String> flows = new ArrayList<>();

    public void l(e0_2 entry) {
        log.add(entry);
    }

    public BillingResult launchBillingFlow(Activity activity, String productId) {
        flows.add(productId);
        if (d.b != null) {
            d.b.f(new BillingResult(BillingResult.USER_CANCELED, "billing unavailable"), null);
        }
        return new BillingResult(BillingResult.OK, "");
    }

    public static class Listeners {
        public Forwarder b;
    }

    /** Passes a result on to the app's purchases listener. */
    public static class Forwarder {
        public final PurchasesUpdatedListener listener;

        public Forwarder(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        public void f(BillingResult result, List purchases) {
            listener.onPurchasesUpdated(result, purchases);
        }
    }
}
