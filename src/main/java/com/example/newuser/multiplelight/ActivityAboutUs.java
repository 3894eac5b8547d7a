/*
 * Shows the about screen with contact links, a support button, optional banner and interstitial
 * ads, and a paid way to stop ads. onCreate reads the "payment" preference to decide whether any
 * ad loads, wires every click handler, and builds the shared static billing client that
 * purchaseProduct later uses. A purchase runs from a stop-ads tap through purchaseProduct into the
 * billing flow, and its result reaches the purchases-updated listener, which clears the "check"
 * flag so later screens skip ads. The "Youtube" preference holds the yTube flag that AlarmReceiver
 * reads, and a tap on the YouTube icon sets it to 1.
 */
package com.example.newuser.multiplelight;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker.R;

import java.util.List;

import static android.content.ContentValues.TAG;

public class ActivityAboutUs extends Activity {

    private AdView adView, adView2;
    InterstitialAd interstitialAd;
    /**
     * True unless a purchase has been recorded; it is read from the "check" key of the payment
     * preferences and decides whether onCreate requests any ad.
     */
    boolean showAds;
    private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,


    };
    ImageView youtubeIcon;
    SharedPreferences youtubePrefs, paymentPrefs;
    /**
     * Last yTube value read: 0 until the YouTube icon is tapped, then 1.
     */
    int youtubeState;
    String appName;
    LinearLayout adLayout1, adLayout2, stopAdsLayout1, stopAdsLayout2;
    Button supportButton;

    /**
     * Static so the consume listener in purchaseProduct can reach it through the class name;
     * onCreate builds a fresh client each time it runs, so purchaseProduct relies on onCreate
     * having run first.
     */
    public static BillingClient billingClient;

    /**
     * Starts the purchase screen for the given SKU as an in-app product, then queries the
     * purchases the client already holds and consumes each one. Every consume result goes to one
     * shared listener, whose success branch clears "check" and shows a toast built from the
     * consumed token and the first purchase's order id. These calls return without waiting, so
     * toasts may appear before or after the purchase screen closes.
     */
    public void purchaseProduct(String solo) {

        billingClient.consumeAsync("", new ConsumeResponseListener()

        {
            @Override
            public void onConsumeResponse(int responseCode, String responseString) {

            }
        });

        // Type "inapp" matches SkuType.INAPP in the query below, so the same kind of product is
        // bought and then consumed.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(solo).setType("inapp").build();


        billingClient.launchBillingFlow(ActivityAboutUs.this, flowParams);

        // Snapshot of owned in-app purchases taken right after the flow is launched; it is final
        // because the listener below reads it.
        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.INAPP);


        // Consumes every owned in-app purchase and disables ads on success.
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String outToken) {
                Toast toast;
                // Code 0 is the library's OK value; only then is the no-ads flag written.
                if (responseCode == 0) {
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    // Always reads the first purchase, so with two purchases consumed both toasts
                    // show the same order id.
                    String orderId = queryResult.getPurchasesList().get(0).getOrderId();
                    toast = Toast.makeText(ActivityAboutUs.this, "Ads are disabled.\n id is Token=" + outToken + " order id" + orderId, Toast.LENGTH_SHORT);


                } else {
                    toast = Toast.makeText(ActivityAboutUs.this, "error..!", Toast.LENGTH_LONG);
                }
                toast.show();
            }
        };


        // A null result, null list or empty list consumes nothing, the listener never runs, and
        // "check" keeps its value.
        if (queryResult != null && queryResult.getPurchasesList() != null && queryResult.getPurchasesList().size() > 0) {
            for (int i = 0; i < queryResult.getPurchasesList().size(); i++) {
                // Each purchase is consumed on its own, so with three owned purchases the listener
                // runs three times and shows three toasts.
                ActivityAboutUs.billingClient.consumeAsync(queryResult.getPurchasesList().get(i).getPurchaseToken(), listener);
            }
        }

    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        youtubePrefs = ActivityAboutUs.this.getSharedPreferences("Youtube", MODE_PRIVATE);
        youtubeState = youtubePrefs.getInt("yTube", 0);
        paymentPrefs = ActivityAboutUs.this.getSharedPreferences("payment", MODE_PRIVATE);
        // The default of true means a fresh install shows ads until a purchase writes false.
        showAds = (paymentPrefs.getBoolean("check", true));
        youtubeIcon = (ImageView) findViewById(R.id.youtube);
        TextView mailto = (TextView) findViewById(R.id.mail);
        TextView website = (TextView) findViewById(R.id.website);
        getString(R.string.stop_ad_key);
        adLayout1 = (LinearLayout) findViewById(R.id.linearadds1);
        adLayout2 = (LinearLayout) findViewById(R.id.linearadds2);
        stopAdsLayout1 = (LinearLayout) findViewById(R.id.stopads1);
        stopAdsLayout2 = (LinearLayout) findViewById(R.id.stopads2);
        supportButton = (Button) findViewById(R.id.technic_support);

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the business support chooser and finishes this screen, so Back from there
                // does not return here.
                Intent i = new Intent(getApplicationContext(), com.example.newuser.multiplelight.contactus.Choose_Bussiness_support.class);
                startActivity(i);
                finish();
            }
        });

        stopAdsLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both stop-ads layouts buy the same SKU.
                purchaseProduct("stop.ads");

            }
        });
        stopAdsLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseProduct("stop.ads");
            }
        });
        appName = getResources().getString(R.string.app_name);
        // With ads off none of the ad views are touched, so their visibility stays as the layout
        // declares it.
        if (showAds) {
            // One request object serves both banners.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    // Reveals the surrounding layout only once this banner has loaded.
                    adView.setVisibility(View.VISIBLE);
                    adLayout1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    // On failure only the ad view is hidden; adLayout1 keeps whatever visibility
                    // it had.
                    adView.setVisibility(View.GONE);
                }
            });
            adView2 = findViewById(R.id.adView8);
            adView2.loadAd(adRequest);
            adView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    adView2.setVisibility(View.VISIBLE);
                    adLayout2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(errorCode);
                    adView2.setVisibility(View.GONE);
                }
            });
            /* InterstitialAd loading*/
            interstitialAd = new InterstitialAd(this);
            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitialAd.loadAd(adRequest2);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }
            });
        }




         /* Billing client */

        billingClient = BillingClient.newBuilder(ActivityAboutUs.this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // On OK the owned purchases are queried again, "check" is stored as false and the
                // app restarts at WelcomeScreen, so every screen is rebuilt with ads off.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                            BillingClient.SkuType.INAPP);
                    String orderId = queryResult.getPurchasesList().get(0).getOrderId();
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    showAds = false;
                    Intent i = new Intent(getApplicationContext(), WelcomeScreen.class);
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, this
                    // activity included.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                    Log.w(
                            TAG, "onPurchasesUpdated() Success : " + responseCode);
                } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                    // A cancel leaves "check" untouched, so ads keep showing.
                    Log.i(TAG, "onPurchasesUpdated() – user cancelled the purchase flow –"
                            + " skipping");

                } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                    // An already-owned item also turns ads off, but without a restart, so banners
                    // already loaded on this screen stay until it is recreated.
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    showAds = false;

                    Log.w(TAG, "onPurchasesUpdated() got Already : " + responseCode);
                } else {
                    Log.w(
                            TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
                }

            }
        }).build();

        /* BillingServiceConnection*/

        billingClient.startConnection(new BillingClientStateListener() {

            @Override

            public void onBillingSetupFinished(int billingResponseCode) {

            }

            @Override

            public void onBillingServiceDisconnected() {

            }


        });


        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("http://www.appmaker.example/");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });


        mailto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type narrows the chooser to apps that handle email.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + getResources().getString(R.string.app_name));
                // Uses appName, read from resources earlier in onCreate.
                Email.putExtra(Intent.EXTRA_TEXT, "Dear appmaker.example Technical Support, " + "I downloaded your App " + appName + " and I have following query:");
                try {

                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                    // When no app can take the intent, a toast replaces the crash the exception
                    // would cause.
                    Toast.makeText(ActivityAboutUs.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        youtubeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes yTube = 1; AlarmReceiver posts its subscribe reminder only while this
                // value is 0, so reminders stop after the first tap.
                youtubePrefs = ActivityAboutUs.this.getSharedPreferences("Youtube", MODE_PRIVATE);
                youtubeState = youtubePrefs.getInt("yTube", 0);
                SharedPreferences.Editor editor = youtubePrefs.edit();
                editor.putInt("yTube", 1);
                editor.apply();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/ExampleChannel?sub_confirmation=1"));
                startActivityForResult(intent, 1);

            }
        });
    }
}
