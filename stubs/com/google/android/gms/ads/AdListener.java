/* Stand-in for the ads library's classic ad listener (not served here): a loaded ad comes in
 * through k(), which calls a(), whose default calls onAdLoaded(); by default nothing more is
 * done. */
package com.google.android.gms.ads;

import F0.d_2;

public abstract class AdListener extends d_2 {

    @Override
    public void k() {
        a();
    }

    /** An ad has loaded. */
    public void a() {
        onAdLoaded();
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
