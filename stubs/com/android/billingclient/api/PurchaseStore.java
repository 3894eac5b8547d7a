/* Part of the billing library stand-in (not served here): the one store of owned in-app
 * purchases that both clients share. It is empty unless a test calls BillingClient.ownForTest. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PurchaseStore {
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private PurchaseStore() {
    }

    static synchronized void own(String sku) {
        if (!OWNED.containsKey(sku)) {
            // Ids are the sku with a prefix, sku x giving order.x and token.x, unlike the
            // library's, which come from the purchase data.
            OWNED.put(sku, new Purchase("order." + sku, "token." + sku));
        }
    }

    static synchronized boolean isOwned(String sku) {
        return sku != null && OWNED.containsKey(sku);
    }

    /** A snapshot of the owned purchases of this type; only in-app items are ever owned. */
    static synchronized List<Purchase> query(String skuType) {
        if (!BillingClient.SkuType.INAPP.equals(skuType)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(OWNED.values());
    }

    /** Removes the purchase with this token; false if no owned purchase has it. */
    static synchronized boolean consume(String token) {
        Iterator<Purchase> it = OWNED.values().iterator();
        while (it.hasNext()) {
            if (it.next().getPurchaseToken().equals(token)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
