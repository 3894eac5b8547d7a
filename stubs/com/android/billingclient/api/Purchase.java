/* Stand-in for the billing library's purchase (not served here): an owned, purchased in-app
 * item with its order id and purchase token. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;

    /**
     * Takes the order id and token directly; the library's Purchase is built from purchase JSON
     * and a signature.
     */
    Purchase(String orderId, String purchaseToken) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    /** The order id. */
    public String a() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The purchase token. */
    public String b() {
        return purchaseToken;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    /** 1 = purchased; every purchase held here is a completed one. */
    public int getPurchaseState() {
        return 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }

        /** The purchases list. */
        public List<Purchase> a() {
            return purchases;
        }
    }
}
