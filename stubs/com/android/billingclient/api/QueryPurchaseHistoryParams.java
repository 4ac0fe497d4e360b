// Stand-in for Google Play Billing's queryPurchaseHistoryAsync parameters: the product type.
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    private final String productType;

    private QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            // Nothing is checked here. The library's build() throws when no product type was set.
            return new QueryPurchaseHistoryParams(productType);
        }
    }
}
