/* Stand-in for the ads library's app-open ad (not served here; no ad service is rebuilt): a load
 * serves a blank ad at once, reported loaded on the main looper; showing it reports it shown and
 * then dismissed, as no screen is put up. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class AppOpenAd {
    private FullScreenContentCallback fullScreenCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AppOpenAdLoadCallback callback) {
        AppOpenAd ad = new AppOpenAd();
        // Always succeeds, ignoring unit and request; the library fetches and may fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenCallback != null) {
            // Nothing is displayed, unlike the library; both events fire at once.
            fullScreenCallback.onAdShowedFullScreenContent();
            fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }

    /** Told the outcome of a load. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdFailedToLoad(LoadAdError error) {
        }

        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
