/* Stand-in for the ads library's Ad Manager request (not served here), which the app-open ad
 * loads with: a request with no options. */
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
