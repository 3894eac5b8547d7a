/* Stand-in for the ads library's full-screen content callback (not served here): told when a
 * full-screen ad was shown, dismissed or failed to show; by default it does nothing. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
