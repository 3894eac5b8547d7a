/* Stand-in for the ads library's error (not served here): its message. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Only a message here; the library's AdError also takes a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
