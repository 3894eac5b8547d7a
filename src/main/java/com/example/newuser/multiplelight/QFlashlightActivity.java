/*
 * Runs a one-button torch screen: each tap of flashButton calls toggleFlash, which switches the
 * camera flash to torch mode, shows the "on" drawable, paints the background white and forces full
 * window brightness, or reverses all of that. The flashOn field and the single camera instance are
 * the state shared by these methods. onCreate must run first, because it reads the saved system
 * brightness, finds the views and builds the static billingClient that the other methods use.
 * Banner and interstitial ads load only while the "check" flag in the "payment" preferences is
 * true; a completed or already-owned purchase writes false there.
 */
package com.example.newuser.multiplelight;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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

import java.io.IOException;
import java.util.List;

/**
 * A single camera is opened on first use and kept across toggles; it is released only in
 * onBackPressed or onDestroy.
 */
public class QFlashlightActivity extends Activity {

    public static boolean flashWarningShown = false;
    /**
     * All three permissions are requested together by requestCameraPermission, although only
     * CAMERA is checked before asking.
     */
    private static String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static BillingClient billingClient;
    AdView bannerAd, bannerAd8;
    String appName;
    SharedPreferences paymentPrefs;
    SharedPreferences prefs;
    Button flashButton;
    /**
     * Tracks whether torch mode was last switched on; toggleFlash relies on it, so every change of
     * flash state goes through turnOnFlash or turnOffFlash, which set it.
     */
    Boolean flashOn = false;
    LinearLayout backgroundLayout;
    Camera.Parameters cameraParams;
    Camera camera = null;
    boolean adsEnabled;
    InterstitialAd interstitialAd;
    SurfaceView previewView;
    SurfaceHolder previewHolder;
    /**
     * System brightness on the 0–255 scale, read once in onCreate and used by turnOffFlash to
     * restore the window brightness.
     */
    Integer savedBrightness;
    LinearLayout adLayout1, adLayout2;
    int storedKey;
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker";
    LinearLayout stopAdsLayout1, stopAdsLayout2;

    /**
     * Converts a 0–100 percentage to the 0.0–1.0 float the window expects, so 100 gives 1.0f and
     * 50 gives 0.5f; only this window is affected, not the system setting.
     */
    private void setScreenBrightness(int value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = value / 100.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Asks only when CAMERA is not yet granted, and uses request code 1.
     */
    public static void requestCameraPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 1);
        }
    }

    public Boolean hasFlash() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Starts the purchase screen for skuId, then goes through the purchases the client reports
     * with the "inapp" type and consumes each of them with the shared listener below.
     */
    public void purchaseItem(String skuId) {

        billingClient.consumeAsync("", new ConsumeResponseListener(){
            @Override
            public void onConsumeResponse(int i, String s) {

            }
        });
        BillingFlowParams flowParams = BillingFlowParams.i()
                .a(skuId)
                .b("inapp")
                .a();
        billingClient.launchBillingFlow(this, flowParams);
        Purchase.PurchasesResult myPurchases = billingClient.a("inapp");
        // When i is 0, each successful consume writes "check" as false and shows a toast, so
        // consuming several purchases shows several toasts; any other code shows "error..!".
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int i, String s) {

                String id;
                Toast toast;
                if (i == 0) {
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    id = myPurchases.a().get(0).a();
                    toast = Toast.makeText(QFlashlightActivity.this, "Ads are disabled.\n id is Token=" + s + " order id" + id, Toast.LENGTH_SHORT);

                } else
                    toast = Toast.makeText(QFlashlightActivity.this, "error..!", Toast.LENGTH_LONG);
                toast.show();
            }
        };
        // Consume every purchase currently owned
        if (myPurchases != null) {
            if (myPurchases.a() != null && myPurchases.a().size() > 0) {
                for (int k = 0; k < myPurchases.a().size(); k++)
                    billingClient.consumeAsync(myPurchases.a().get(k).b(), listener);


            }
        }
    }

    /**
     * Calls turnOnFlash when flashOn is false and turnOffFlash otherwise.
     */
    public void toggleFlash() {
        if (flashOn == false)
            turnOnFlash();
        else
            turnOffFlash();
    }

    public void turnOnFlash() {
        // Resets the torch and the UI to the off state first, so a repeated call leaves a single
        // known state before torch mode is set again.
        turnOffFlash();
        if (hasFlash()) {
            // Opening the camera and starting the preview on previewHolder happen only once; later
            // calls reuse the open camera and its running preview.
            if (camera == null) {
                camera = Camera.open();
                try {
                    camera.setPreviewDisplay(previewHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }

            // Parameters are read fresh, changed and written back, so other settings the camera
            // already holds are kept.
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);

            flashButton.setBackgroundResource(R.drawable.on);
            backgroundLayout.setBackgroundResource(R.color.White);
            // Full window brightness together with the white background makes the screen act as a
            // second light.
            setScreenBrightness(100);

            flashOn = true;
        } else {
            // Without the camera-flash feature nothing is opened and flashOn stays false; only
            // this non-cancelable dialog appears.
            AlertDialog.Builder alert = new AlertDialog.Builder(QFlashlightActivity.this);
            alert.setCancelable(false);
            alert.setMessage("Device has no flash!");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Safe to call before the camera exists: the hardware step is skipped, but the button,
     * background and brightness are still reset and flashOn becomes false.
     */
    public void turnOffFlash() {
        if (camera != null) {

            cameraParams = camera.getParameters();
            // Torch mode is switched off only when it is currently "torch", the value of
            // FLASH_MODE_TORCH, so the parameters are not rewritten needlessly.
            if (cameraParams.getFlashMode().equals("torch")) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
            }
        }
        flashButton.setBackgroundResource(R.drawable.off);
        backgroundLayout.setBackgroundResource(R.color.black);
        // Rescales 0–255 to a percentage with integer division, for example 128 * 100 / 255 = 50,
        // which setScreenBrightness turns into 0.5f.
        setScreenBrightness(savedBrightness * 100 / 255);

        flashOn = false;
    }

    @Override
    public void onBackPressed() {
        // The torch is switched off and the camera released after the default back handling; any
        // exception, such as a null camera when the torch was never used, is swallowed.
        super.onBackPressed();
        try {
            if (hasFlash())
                turnOffFlash();
            camera.release();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera if one was opened, so the hardware is freed when the screen goes
        // away without a back press.
        if (camera != null) {
            camera.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            // Read before any toggle, so it holds the brightness the user had rather than the
            // forced full value.
            savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.main);

        prefs = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        storedKey = prefs.getInt("key", 0);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so ads show until a purchase callback stores false under "check".
        adsEnabled = paymentPrefs.getBoolean("check", true);

        getString(R.string.stop_ad_key);

        adLayout1 = findViewById(R.id.linearadds1);
        adLayout2 = findViewById(R.id.linearadds2);
        stopAdsLayout1 = findViewById(R.id.stopads1);
        stopAdsLayout2 = findViewById(R.id.stopads2);
        appName = getResources().getString(R.string.app_name);

        requestCameraPermission(this);
        // Both stop-ads areas buy the same "stop.ads" product; the listeners use billingClient,
        // which is assigned further down, and that works because clicks are delivered only after
        // onCreate returns.
        stopAdsLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItem("stop.ads");
            }
        });
        stopAdsLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseItem("stop.ads");
            }
        });

        // The purchase listener compares raw Play Billing response codes: 0 is success, 1 is user
        // cancellation and 7 means the item is already owned.
        billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

                // On success the ads flag is saved as false before the restart below, so screens
                // created afterwards read the new value.
                if (responseCode == 0) {
                    Purchase.PurchasesResult purchasesResult = billingClient.a("inapp");
                    purchasesResult.a().get(0).a();

                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    adsEnabled = false;
                    // NEW_TASK together with CLEAR_TASK clears the whole task, so screens that
                    // showed ads are removed and WelcomeScreen starts alone.
                    Intent i3 = new Intent(getApplicationContext(), WelcomeScreen.class);
                    i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i3);

                    Log.w(TAG, "onPurchasesUpdated() Success : " + responseCode);
                } else if (responseCode == 1) {


                    Log.i(TAG, "onPurchasesUpdated() – user cancelled the purchase flow – skipping");

                } else if (responseCode == 7) {
                    // An already-owned item also turns ads off in preferences, but this screen is
                    // not restarted, so ads already loaded here stay until the next onCreate.
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    adsEnabled = false;

                    Log.w(TAG, "onPurchasesUpdated() got Already : " + responseCode);
                } else {
                    Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
                }
            }
        }).a();

        // Setup-finished and disconnect callbacks take no action; purchaseItem uses billingClient
        // directly.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


        // Ad views are loaded only when ads are enabled; otherwise they keep whatever visibility
        // the layout gives them.
        if (adsEnabled == true) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd = findViewById(R.id.adView);
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                    // The surrounding container becomes visible only once an ad has actually
                    // loaded.
                    adLayout1.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // On failure only the ad view is hidden; adLayout1 is left unchanged.
                    bannerAd.setVisibility(View.GONE);

                }
            });

            bannerAd8 = findViewById(R.id.adView8);
            bannerAd8.loadAd(adRequest);
            bannerAd8.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd8.setVisibility(View.VISIBLE);
                    adLayout2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    bannerAd8.setVisibility(View.GONE);

                }
            });
            interstitialAd = new InterstitialAd(QFlashlightActivity.this);
            AdRequest adrequest = new AdRequest.Builder()
                    .build();
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            interstitialAd.loadAd(adrequest);
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }
            });

        }

        // These views are found after the ad block, but they are needed only by the click
        // handlers, which run after onCreate finishes.
        flashButton = findViewById(R.id.flashcontrol);
        previewView = findViewById(R.id.preview);
        previewHolder = previewView.getHolder();
        backgroundLayout = findViewById(R.id.pun1);
        flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception from toggleFlash, such as Camera.open throwing when the camera is
                // busy or permission is missing, shows the same no-flash dialog that turnOnFlash
                // uses.
                try {
                    toggleFlash();
                } catch (Exception ex) {
                    if (!flashWarningShown) {
                        Log.d("FlashDebug", "Dont have flash");
                        AlertDialog.Builder alert = new AlertDialog.Builder(QFlashlightActivity.this);
                        alert.setCancelable(false);
                        alert.setMessage("Device has no flash!");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                }
            }
        });
    }

}
