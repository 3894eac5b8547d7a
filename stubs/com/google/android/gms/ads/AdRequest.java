/* Stand-in for the ads library's ad request (not served here): a request with no options;
 * naming a test device changes nothing, as every ad here is a blank one. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
