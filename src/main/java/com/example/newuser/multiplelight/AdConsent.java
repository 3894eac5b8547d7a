/*
 * Lazily creates one shared instance that wraps the consent SDK's ConsentInformation, and asks it
 * afresh on every call whether ads may be requested.
 */
package com.example.newuser.multiplelight;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The app's one view of the user's ad consent, as Google's consent SDK (UMP) reports it.
 */
public class AdConsent {
    private static AdConsent instance;
    private final ConsentInformation consentInformation;

    private AdConsent(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Synchronized so that two first callers can't each build an instance. Only the application
     * context is kept, so the static doesn't hold an activity, and the context passed on later
     * calls is ignored.
     */
    public static synchronized AdConsent getInstance(Context context) {
        if (instance == null) {
            instance = new AdConsent(context.getApplicationContext());
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
