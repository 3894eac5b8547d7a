/* Stand-in for the newer billing library client (not served here; no billing service is
 * rebuilt): it answers unpaid, sharing BillingClient's store. Set-up reports OK at once, a
 * sku-details query answers OK with no details, and consuming removes an owned purchase or fails
 * with ITEM_NOT_OWNED (8). Callbacks run synchronously. */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** Receives the answer of a sku-details query. */
    public interface SkuDetailsListener {
        void a(d_2 result, List<?> details);
    }

    private a_2() {
    }

    /** A new builder. */
    public static Builder c(Context context) {
        return new Builder();
    }

    /** Starts the connection. */
    public void e(o0.a_2 listener) {
        listener.a(new d_2(BillingClient.BillingResponse.OK, ""));
    }

    /** Queries sku details: none are served. */
    public void d(f_2 params, SkuDetailsListener listener) {
        listener.a(new d_2(BillingClient.BillingResponse.OK, ""), new ArrayList<>());
    }

    /** Consumes the purchase with the params' token. */
    public void a(o0.b_2 params, o0.c_2 listener) {
        String token = params.getPurchaseToken();
        d_2 result = PurchaseStore.consume(token)
                ? new d_2(BillingClient.BillingResponse.OK, "")
                : new d_2(BillingClient.BillingResponse.ITEM_NOT_OWNED, "Item not owned.");
        listener.a(result, token);
    }

    public static class Builder {
        private Builder() {
        }

        /** Enables pending purchases; nothing is ever pending here. */
        public Builder b() {
            return this;
        }

        /** Sets the purchases-updated listener; no purchase flow runs through this client,
         *  so it is never called. */
        public Builder d(o0.d_2 listener) {
            return this;
        }

        /** Builds the client. */
        public a_2 a() {
            return new a_2();
        }
    }
}
