/* Stand-in for the billing library's consume listener (not served here): told the outcome of
 * consuming a purchase token. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
