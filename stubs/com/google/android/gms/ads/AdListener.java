/* Stand-in for the ads library's ad listener (not served here): told when an ad has loaded or
 * failed to load; by default it does nothing. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /**
     * The ad classes here only ever report loads, so this never fires; the library calls it when a
     * load fails.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
