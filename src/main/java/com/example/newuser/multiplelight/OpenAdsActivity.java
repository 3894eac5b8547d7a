/*
 * Shows a full-screen app open ad when the app comes to the foreground on the Welcome screen.
 * Activity lifecycle callbacks track the last started activity, and the process observer's onStart
 * reads the ads and payment preferences, then asks the inner AppOpenAdManager to show a held ad.
 * The manager keeps one ad, treats it as usable for four hours, runs the caller's callback when no
 * ad can be shown or when the ad closes, and then starts a new load while consent allows it and
 * openAdsShow is 0. Activities can call showAdIfReady to preload and showAd to show with their own
 * callback.
 */
package com.example.newuser.multiplelight;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAdsActivity extends Application
        implements ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {
    private AppOpenAdManager adManager;
    /**
     * The activity most recently started while no ad was showing; onStart requires it to be a
     * Welcome before showing.
     */
    private Activity currentActivity;
    int adsShow;
    /**
     * Copied from the ads preference; this class starts a load only while it is 0.
     */
    int openAdsShow;
    SharedPreferences adsPrefs;
    /**
     * Read from check in the payment preferences, defaulting to true when unset; false stops
     * onStart from showing an ad.
     */
    boolean paymentChecked;
    SharedPreferences paymentPrefs;

    public interface AdShowCallback {
        void run();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adManager = new AppOpenAdManager();
    }

    private void noOp() {
    }

    /**
     * Only starts a load, and only while openAdsShow is 0; nothing is shown here.
     */
    public void showAdIfReady(Activity hostActivity) {
        if (openAdsShow == 0) {
            adManager.loadAd(hostActivity);
        }
    }

    /**
     * callback runs at once when no fresh ad is held, or after the ad is dismissed or fails to
     * show; if an ad is already showing it returns without running it.
     */
    public void showAd(Activity hostActivity, AdShowCallback callback) {
        adManager.showAdInternal(hostActivity, callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!adManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        adsPrefs = this.getSharedPreferences("ads", this.MODE_PRIVATE);
        adsShow = adsPrefs.getInt("adsShow", 0);
        openAdsShow = adsPrefs.getInt("openAdsShow", 0);
        paymentPrefs = this.getSharedPreferences("payment", this.MODE_PRIVATE);
        paymentChecked = paymentPrefs.getBoolean("check", true);
        if (paymentChecked) {
            if (openAdsShow == 0) {
                if (currentActivity instanceof Welcome) {
                    DefaultLifecycleObserver.super.onStart(owner);
                    adManager.showIfAvailable(currentActivity);
                }
            }
        }
    }

    /**
     * Holds at most one loaded AppOpenAd with its load time, plus isLoading and isShowingAd flags
     * that keep loads and shows from overlapping.
     */
    private class AppOpenAdManager {


        private final String adUnitId = getString(R.string.mainopen);
        private final AdConsent adConsent;
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;

        private boolean isShowingAd = false;


        private long loadTime = 0;


        public AppOpenAdManager() {
            adConsent = AdConsent.getInstance(OpenAdsActivity.this.getApplicationContext());
        }

        /**
         * Checks whether the ad was loaded less than the given number of hours ago.
         */
        private boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // Example: with numHours 4 the limit is 14,400,000 ms, so an ad loaded 3 h 59 min ago,
            // 14,340,000 ms, still counts.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            // loadTime starts at 0, but appOpenAd stays null until the first load, so the age
            // check only matters after one.
            return appOpenAd != null && wasLoadedWithin(4);
        }

        private void loadAd(Context context) {
            // A pending request or a fresh held ad makes this a no-op, so repeated calls do not
            // stack requests; a stale ad is replaced only when the new load succeeds.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;

            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

            AppOpenAd.load(
                    context,
                    /* adUnitId= */ adUnitId,
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // isLoading is cleared on failure too, so a later call can retry.
                            isLoading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // loadTime starts the four-hour window checked by isAdAvailable.
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                            adsPrefs = OpenAdsActivity.this.getSharedPreferences("ads", OpenAdsActivity.this.MODE_PRIVATE);
                            adsShow = adsPrefs.getInt("adsShow", 0);
                            openAdsShow = adsPrefs.getInt("openAdsShow", 0);
                        }
                    });

        }


        private void showIfAvailable(Activity activity) {

            showAdInternal(activity, () -> {

                noOp();
            });
        }

        private void showAdInternal(Activity mainActivity, AdShowCallback callback) {
            // Three outcomes: an ad already showing returns without the callback; no fresh ad runs
            // the callback at once and may start a load; otherwise the callback waits for
            // dismissal or a failed show.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                callback.run();
                if (adConsent.canRequestAds()) {
                    if (openAdsShow == 0) {
                        loadAd(mainActivity);
                    }
                }
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The preferences are read again so the reload below uses the
                            // openAdsShow value current at dismissal.
                            adsPrefs = OpenAdsActivity.this.getSharedPreferences("ads", OpenAdsActivity.this.MODE_PRIVATE);
                            adsShow = adsPrefs.getInt("adsShow", 0);
                            openAdsShow = adsPrefs.getInt("openAdsShow", 0);
                            // Dismissal and a failure to show both drop the ad and clear
                            // isShowingAd, so the next show needs a fresh load.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

                            callback.run();
                            if (adConsent.canRequestAds()) {
                                if (openAdsShow == 0) {
                                    loadAd(mainActivity);
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d(
                                    "AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            callback.run();
                            if (adConsent.canRequestAds()) {
                                if (openAdsShow == 0) {
                                    loadAd(mainActivity);
                                }
                            }
                        }


                        @Override
                        public void onAdShowedFullScreenContent() {

                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // This is set before calling show, so a start event during showing leaves
            // currentActivity unchanged.
            isShowingAd = true;
            appOpenAd.show(mainActivity);
        }
    }
}
