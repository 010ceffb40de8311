// Stand-in for the billing library's internal product entry (obfuscated name kept as the code
// writes it): a() is the product id, b the product type.
package com.android.billingclient.api;

public class q_2 {
    private final String productId;
    public final String b;

    public q_2(String productId, String productType) {
        this.productId = productId;
        this.b = productType;
    }

    public String a() {
        return productId;
    }
}
