/* Stand-in for the ads library's load error (not served here): an ad error met while loading. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
