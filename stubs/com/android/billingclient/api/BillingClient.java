/* Stand-in for the billing library's client (not served here; no billing service is rebuilt):
 * it answers unpaid. Set-up reports OK at once, a purchase flow reports USER_CANCELED (or
 * ITEM_ALREADY_OWNED when the sku is owned), queries return a snapshot of the owned purchases
 * (none unless a test called ownForTest), and consuming removes an owned purchase or fails with
 * ITEM_NOT_OWNED. Callbacks run synchronously. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener purchasesListener;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: records an owned in-app purchase of sku, seen by both clients. */
    public static void ownForTest(String sku) {
        PurchaseStore.own(sku);
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    /** No payment is taken: the flow ends as cancelled, or as already owned. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = PurchaseStore.isOwned(params.sku)
                ? BillingResponse.ITEM_ALREADY_OWNED
                : BillingResponse.USER_CANCELED;
        if (purchasesListener != null) {
            purchasesListener.onPurchasesUpdated(code, new ArrayList<>());
        }
        return code;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        int code = PurchaseStore.consume(purchaseToken)
                ? BillingResponse.OK
                : BillingResponse.ITEM_NOT_OWNED;
        listener.onConsumeResponse(code, purchaseToken);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(PurchaseStore.query(skuType));
    }

    /** Same as queryPurchases. */
    public Purchase.PurchasesResult a(String skuType) {
        return queryPurchases(skuType);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The context is ignored and a missing listener is accepted; the library's build() throws
         * IllegalArgumentException when the context or the purchases listener is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }

        /** Same as build(). */
        public BillingClient a() {
            return build();
        }
    }
}
