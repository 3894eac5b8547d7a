/* Stand-in for the billing library's purchase-flow parameters (not served here): the sku of the
 * item to buy; its type is taken and not kept, as only in-app items are sold. */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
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
            return this;
        }

        /** Sets the sku type. */
        public Builder b(String skuType) {
            return setType(skuType);
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku);
        }

        /** Same as build(). */
        public BillingFlowParams a() {
            return build();
        }
    }
}
