/* Stand-in for the billing library's purchase-flow parameters (not served here): the sku and
 * sku type of the item to buy. */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku;
    final String skuType;

    private BillingFlowParams(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Same as newBuilder(). */
    public static Builder i() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String skuType;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        /** Sets the sku. */
        public Builder a(String sku) {
            return setSku(sku);
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /** Sets the sku type. */
        public Builder b(String skuType) {
            return setType(skuType);
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType);
        }

        /** Same as build(). */
        public BillingFlowParams a() {
            return build();
        }
    }
}
