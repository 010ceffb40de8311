// Stand-in for the billing library's public query type (the library is not served): the products
// a details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    public final List<Product> productList;

    QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Product> productList = new ArrayList<>();

        /**
         * The library's builder rejects an empty list or one mixing product types; this stub
         * accepts any list.
         */
        public Builder setProductList(List<Product> list) {
            productList.clear();
            productList.addAll(list);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(new ArrayList<>(productList));
        }
    }

    public static class Product extends q_2 {
        Product(String productId, String productType) {
            super(productId, productType);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * An id or type that was never set stays null here; the library throws instead.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
