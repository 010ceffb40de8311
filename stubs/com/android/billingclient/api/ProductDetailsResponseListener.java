// Stand-in for the billing library's public listener (the library is not served).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List productDetailsList);
}
