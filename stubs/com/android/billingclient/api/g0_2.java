// Stand-in for the billing library's internal table of canned results (obfuscated name kept as
// the code writes it). m is the answer given when a call times out.
package com.android.billingclient.api;

public class g0_2 {
    public static final BillingResult m =
            new BillingResult(BillingResult.SERVICE_UNAVAILABLE, "Timeout communicating with service.");
}
