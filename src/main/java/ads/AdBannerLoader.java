/*
 * Puts a fresh AdView into the given container and requests an ad. The separate area view is made
 * visible only from the onAdLoaded callback, so it keeps its current visibility while the ad loads
 * and if no ad arrives.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into a screen's ad container and shows the ad area once the banner has loaded.
 */
public class AdBannerLoader {

    public static void loadBanner(Activity activity, FrameLayout container, LinearLayout area) {
        AdView adView = new AdView(activity);
        // Clearing first means repeated calls leave one banner in the container rather than a
        // stack of them.
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                area.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
