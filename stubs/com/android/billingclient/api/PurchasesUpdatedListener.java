/* Stand-in for the billing library's purchases-updated listener (not served here): told the
 * outcome of a purchase flow. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
