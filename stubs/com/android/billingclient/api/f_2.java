/* Stand-in for the billing library's sku-details query parameters (not served here): the skus
 * and their type. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final List<String> skus;
    final String skuType;

    private f_2(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    /** A new builder. */
    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();
        private String skuType;

        private a_2() {
        }

        /** Sets the skus. */
        public a_2 b(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /** Sets the sku type. */
        public a_2 c(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /** Builds the parameters. */
        public f_2 a() {
            return new f_2(skus, skuType);
        }
    }
}
