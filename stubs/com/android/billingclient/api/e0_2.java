// Stand-in for the billing library's internal log-entry builder (obfuscated name kept as the
// code writes it): a(reason, operation, result) builds one entry.
package com.android.billingclient.api;

public class e0_2 {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public e0_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static e0_2 a(int reason, int operation, BillingResult result) {
        return new e0_2(reason, operation, result);
    }
}
