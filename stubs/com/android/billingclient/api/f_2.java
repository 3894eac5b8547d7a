/* Stand-in for the billing library's sku-details query parameters (not served here): the query
 * finds no details, so the skus and their type are taken and not kept. */
package com.android.billingclient.api;

import java.util.List;

public class f_2 {

    private f_2() {
    }

    /** A new builder. */
    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {

        private a_2() {
        }

        /** Sets the skus. */
        public a_2 b(List<String> skus) {
            return this;
        }

        /** Sets the sku type. */
        public a_2 c(String skuType) {
            return this;
        }

        /** Builds the parameters. */
        public f_2 a() {
            return new f_2();
        }
    }
}
