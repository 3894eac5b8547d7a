/* Stand-in for the consent SDK's consent information (not served here): answers as for a user
 * from whom no consent is required, so ads may be requested. */
package com.google.android.ump;

public class ConsentInformation {

    ConsentInformation() {
    }

    public boolean canRequestAds() {
        // Fixed true; library checks consent.
        return true;
    }
}
