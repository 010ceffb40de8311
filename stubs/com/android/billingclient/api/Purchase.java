// Stand-in for the billing library's public purchase type (the library is not served): the
// products one purchase bought. The billing stand-ins never make one; only a test's own call may.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;

    public Purchase(List<String> products) {
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }
}
