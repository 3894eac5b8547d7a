/* Stand-in for the billing library's result (not served here): a response code and a debug
 * message. */
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;
    private final String debugMessage;

    d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The debug message. */
    public String a() {
        return debugMessage;
    }

    /** The response code (0 = OK). */
    public int b() {
        return responseCode;
    }
}
