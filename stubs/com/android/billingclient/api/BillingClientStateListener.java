/* Stand-in for the billing library's connection listener (not served here): told when set-up
 * has finished or the service is gone. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
