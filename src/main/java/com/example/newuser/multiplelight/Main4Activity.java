/*
 * Plays the device's audio files while blinking the camera flash and running frame animations,
 * with banner ads and a one-time purchase that turns them off. onCreate reads the media store into
 * the static songPaths and songNames lists, opens the flash, wires the buttons and starts the
 * first track, the flash thread and the default animations. The player buttons share one click
 * listener, and a Handler loop refreshes the seek bar every second while a track plays. Flashing
 * is a background thread that alternates turnFlashOn and turnFlashOff, using the CameraManager
 * torch on API 23+ and Camera parameters below that. onStop pauses music and flash and remembers
 * the state, onRestart restores it, and the stop and back paths release the player and camera.
 */
package com.example.newuser.multiplelight;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.newuser.multiplelight.equalize.EqualizerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Main4Activity extends Activity implements SurfaceHolder.Callback {
    /**
     * Static view references are reassigned on every onCreate and read by the dialog listeners
     * below; being static they are also reachable from other classes.
     */
    public static LinearLayout mainLayout;
    public static LinearLayout categoryLayout;
    /**
     * Built and connected in onCreate; purchaseAdRemoval and the purchase listener both go through
     * this instance.
     */
    public static BillingClient billingClient;
    public static LinearLayout musicPlayLayout;
    /**
     * Created once per onCreate and released by the stop-button and back-key teardown; after
     * release it stays assigned until the next onCreate replaces it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Comes from the FEATURE_CAMERA_FLASH system feature; it gates turnFlashOn, the speed dialog
     * and camera setup in onCreate and onRestart.
     */
    public static boolean hasFlash;
    int defaultCount = 30;
    /**
     * Read by the flash thread to pick the next toggle direction and written by both that thread
     * and UI-thread callers of turnFlashOff.
     */
    public static boolean torchOn;
    /**
     * Requested together whenever the camera permission alone is missing, under request code 1.
     */
    private static String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static SeekBar seekBar;
    public static SeekBar speedSeekBar;
    public static FrameLayout bannerContainer;
    public static ImageView previewImage;
    /**
     * songPaths and songNames are parallel: index i of each comes from the same media-store row,
     * so they must be cleared and filled together.
     */
    public static ArrayList<String> songPaths = new ArrayList<>();
    public static ArrayList<String> songNames = new ArrayList<>();
    public static int browseMode = 1;
    public static Activity boundActivity;

    public static void bindActivity(Activity activity) {
        boundActivity = activity;
    }

    PackageManager packageManager;
    Context context;
    AnimationDrawable primaryAnimation1;
    AnimationDrawable secondaryAnimation1;
    AnimationDrawable backgroundAnimation;

    /**
     * Only the play button's restart branch reads this; next, previous and completion move
     * Playlist.currentIndex instead.
     */
    public static int currentSongIndex = 0;
    ImageButton closeCategoryButton;
    ImageButton stopAnimButton;
    ImageButton stopSpeedButton;

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    boolean adsEnabled;
    SharedPreferences paymentPrefs;

    /**
     * Result of checkFlashSupport in onCreate; it decides whether the light button opens the speed
     * dialog and whether flashing starts at launch.
     */
    Boolean flashAvailable;
    private AdView adView;
    /**
     * Shared by all three category and speed dialogs; their listeners dismiss through this field,
     * so they close whichever of these dialogs was created last.
     */
    android.support.v7.app.AlertDialog dialog;
    RelativeLayout rootLayout;
    InterstitialAd interstitialAd;
    /**
     * Rate-prompt state kept under "key" in "My Pref": 1 once the prompt has been scheduled, 2
     * once the user picked either answer button, which stops further prompts.
     */
    int rateStatus;
    String appName;

    ImageView animImage;
    ImageView backsImage;
    ImageView musicImage;
    ImageView lightImage;
    ImageView stopImage;

    boolean loadingFlag = false;
    boolean pendingFlag = false;
    boolean ready = false;
    private ImageButton previousButton = null;
    private ImageButton playButton = null;
    private ImageButton nextButton = null;
    private ImageButton forwardButton = null;
    private ImageButton rewindButton = null;
    /**
     * True only while a finger is on the seek bar, so the setProgress calls from updateProgress do
     * not seek the player.
     */
    private boolean seeking = false;
    /**
     * Chooses the play button's action when paused: true resumes the current track, false restarts
     * the track at currentSongIndex from zero.
     */
    private boolean readyToResume = true;
    /**
     * Captured in onStop before pausing and read in onRestart to decide whether to resume
     * playback.
     */
    private boolean playingWhenStopped = true;
    private EqualizerView equalizerView;
    /**
     * Milliseconds between torch toggles for startFlashingWithDelay; the speed seek bar sets it,
     * and until the bar is moved it keeps its last value.
     */
    int lightDelay = 1000;
    SharedPreferences prefs;

    /**
     * At most one flashing thread is referenced; every start interrupts the previous one first,
     * and onRestart restarts flashing whenever this is non-null.
     */
    public static Thread flashThread;

    Camera camera = null;
    /**
     * Only used on the pre-API-23 path; turnFlashOn refreshes it from the camera before each
     * change.
     */
    public Camera.Parameters cameraParameters; //object contains the flash status of the camera

    LinearLayout adsLayout;
    LinearLayout stopAdsLayout;
    /**
     * Created during construction on the main thread, so progressUpdater and every posted update
     * run on the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Each run calls updateProgress, which posts this runnable again, forming a one-second refresh
     * loop that ends when it is removed or an update throws.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * One listener serves the previous, next, rewind, forward and play buttons, choosing the
     * action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newPos;
            switch (v.getId()) {
                case R.id.previous:
                    // Wraps backwards: with five songs, pressing previous at index 0 moves to
                    // index 4.
                    if (Playlist.currentIndex > 0) {
                        Playlist.currentIndex--;
                    } else {
                        Playlist.currentIndex = songPaths.size() - 1;
                    }
                    Playlist.playTrack(songPaths.get(Playlist.currentIndex));
                    // The bar's maximum is the track duration in milliseconds, so its progress can
                    // be set directly from getCurrentPosition.
                    seekBar.setMax(mediaPlayer.getDuration());
                    updateProgress();
                    playButton.setBackgroundResource(R.drawable.pause);
                    equalizerView.animateBars();

                    // The icon set just above is corrected to the player's actual state after the
                    // track change.
                    if (mediaPlayer.isPlaying()) {
                        playButton.setBackgroundResource(R.drawable.pause);
                    } else {
                        playButton.setBackgroundResource(R.drawable.play);
                    }


                    break;
                case R.id.next:
                    // Wraps forwards: with five songs, pressing next at index 4 returns to index
                    // 0.
                    if (Playlist.currentIndex < (songPaths.size() - 1)) {
                        Playlist.currentIndex++;
                    } else {
                        Playlist.currentIndex = 0;
                    }
                    Playlist.playTrack(songPaths.get(Playlist.currentIndex));
                    seekBar.setMax(mediaPlayer.getDuration());
                    updateProgress();
                    playButton.setBackgroundResource(R.drawable.pause);
                    equalizerView.animateBars();
                    if (mediaPlayer.isPlaying()) {
                        playButton.setBackgroundResource(R.drawable.pause);
                    } else {
                        playButton.setBackgroundResource(R.drawable.play);
                    }

                    break;
                case R.id.next2:
                    // Skips ahead four seconds, clamped to the end: at 58000 of a 60000 ms track
                    // the target 62000 becomes 60000.
                    newPos = mediaPlayer.getCurrentPosition() + 4000;
                    if (newPos > mediaPlayer.getDuration()) {
                        newPos = mediaPlayer.getDuration();
                    }
                    // Pause, seek and start run in sequence, so skipping also resumes a paused
                    // track, which is why the icon becomes pause.
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(newPos);
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.pause);
                    equalizerView.animateBars();
                    updateProgress();
                    break;
                case R.id.previous2:
                    // Skips back four seconds, clamped at zero: from 2500 ms the target -1500
                    // becomes 0.
                    newPos = mediaPlayer.getCurrentPosition() - 4000;
                    if (newPos < 0) {
                        newPos = 0;
                    }
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(newPos);
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.pause);
                    equalizerView.animateBars();
                    updateProgress();
                    break;
                case R.id.play:
                    // 82 bars of width 16 with a 5000 ms animation; the equalizer toggles on its
                    // own state, independent of whether the player is playing.
                    equalizerView.setBarCount(80 + 2);
                    equalizerView.setBarWidth(16);
                    equalizerView.setAnimationDuration(5000);
                    equalizerView.setVisibility(View.VISIBLE);
                    if (equalizerView.isAnimating()) {
                        equalizerView.stopBars();
                    } else {
                        equalizerView.animateBars();
                    }
                    // Pausing also cancels the pending progress update and stops flashing, turning
                    // the torch off and nulling the thread so onRestart will not restart it.
                    if (mediaPlayer.isPlaying()) {

                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.pause();

                        playButton.setBackgroundResource(R.drawable.play);
                        try {
                            if (flashThread != null) {
                                flashThread.interrupt();
                                turnFlashOff();
                                flashThread = null;

                            }
                        } catch (Exception ex) {


                        }
                    } else {

                        // Resuming restarts the progress loop and a fresh 500 ms flashing thread.
                        if (readyToResume) {
                            mediaPlayer.start();

                            playButton.setBackgroundResource(R.drawable.pause);
                            updateProgress();
                            startFlashing();

                        } else {
                            // Restart path: plays the track at currentSongIndex from zero, then
                            // sets readyToResume so the next press resumes instead.
                            Playlist.playTrack(songPaths.get(currentSongIndex));
                            seekBar.setProgress(0);
                            seekBar.setMax(mediaPlayer.getDuration());
                            playButton.setBackgroundResource(R.drawable.pause);
                            updateProgress();
                            readyToResume = true;
                        }
                    }
                    break;
            }
        }
    };
    int rateClickCount = 0;

    /**
     * Seeks only while the user is dragging; the once-a-second setProgress from updateProgress
     * also fires onProgressChanged and must not move the player.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seeking) {
                mediaPlayer.seekTo(progress);
                Log.i("OnSeekBarChangeListener", "OnProgressChanged");
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
        }
    };

    /**
     * Advances with wrap-around at the end of the list and plays the next path.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (Playlist.currentIndex < songPaths.size() - 1) {
                Playlist.currentIndex++;
            } else {
                Playlist.currentIndex = 0;
            }
            Playlist.playTrack(songPaths.get(Playlist.currentIndex));

        }
    };
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.partylights";
    String cameraId = null;

    CameraManager cameraManager;


    /**
     * Switches the torch off through whichever camera API was set up; any exception is swallowed,
     * so on failure torchOn keeps its previous value.
     */
    private void turnFlashOff() {

        try {


            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    if (cameraManager != null) {
                        // The first id the manager reports is the one toggled, here and in every
                        // other torch call.
                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, false);
                        torchOn = false;
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // Pre-23 path: torch mode off, then stopPreview; with a null camera the exception
                // lands in the outer catch.
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters); //update the changes
                camera.stopPreview();
                torchOn = false; //flash is off
            }

        } catch (Exception e) {

        }
    }

    /**
     * Does nothing without a system flash; on the pre-23 path it also does nothing when no camera
     * was opened, and torchOn is set true only after the on command is issued.
     */
    private void turnFlashOn() {
        if (hasFlash) {

            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    if (cameraManager != null) {
                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);
                        torchOn = true;
                    }
                } catch (CameraAccessException e) {
                    Log.e("ContentValues", e.toString());
                }
            } else {
                if (camera != null) {
                    // Parameters are re-read from the camera before setting torch mode, then the
                    // preview is started.
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters); //set the needed parameters for the camera
                    camera.startPreview();
                    torchOn = true;
                }
            }


        }
    }

    /**
     * Removing the pending callback before posting keeps exactly one update queued however often
     * this is called; if the player throws, the repost is skipped and the loop stops.
     */
    private void updateProgress() {
        try {
            handler.removeCallbacks(progressUpdater);
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(progressUpdater, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * Checks only the camera permission but requests all three at once; the request is
     * asynchronous, so the caller carries on without waiting for the answer.
     */
    public static void requestCameraPermission(final Activity activity) {
        final String permission = Manifest.permission.CAMERA;
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 1);
        }
    }

    /**
     * Shows the rate prompt with three choices: rate, send feedback by email, or later.
     */
    public void showRateDialog() {


        try {
            final AlertDialog rateDialog = new AlertDialog.Builder(this).create();
            try {
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a layout set earlier.
                rateDialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
            // Custom layout is applied after showing; the prompt is not cancelable, so only its
            // buttons close it.
            rateDialog.setContentView(R.layout.rate);
            rateDialog.setCancelable(false);
            Button bawesome = (Button) rateDialog.findViewById(R.id.bawesome);

            Button breason = (Button) rateDialog.findViewById(R.id.breason);

            Button blater = (Button) rateDialog.findViewById(R.id.blater);

            bawesome.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    // Storing 2 makes the stop button leave without prompting again; the later
                    // button stores nothing, so the prompt can come back.
                    rateStatus = 2;
                    prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("key", rateStatus);
                    edit.apply();

                    // Sends the user to the store page through an ACTION_VIEW intent.
                    Uri uri = Uri.parse(storeUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            breason.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    rateStatus = 2;

                    prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("key", rateStatus);
                    edit.apply();
                    String subject = "I did not like your App : " + getResources().getString(R.string.app_name);

                    String message = "Hey There! \nI downloaded your App " + getResources().getString(R.string.app_name) + " and it doesn’t merit a 5 star rating from me due to following reasons. Please help:";
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to mail-capable apps; with none
                    // installed a toast is shown instead.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-support.example"});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    try {
                        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(Main4Activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            blater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the purchase of productId and then consumes every purchase listed in the result of
     * billingClient.a("inapp"), handing each purchase's b() to consumeAsync.
     */
    public void purchaseAdRemoval(final String productId) {
        // Called with an empty token and a listener that ignores the response.
        billingClient.consumeAsync("", new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {

            }
        });


        BillingFlowParams params = BillingFlowParams.newBuilder()
                .a(productId)
                .b("inapp")
                .build();

        // The purchase flow is asynchronous; its outcome reaches the PurchasesUpdatedListener
        // built in onCreate, not this method.
        billingClient.launchBillingFlow(this, params);
        final Purchase.PurchasesResult purchasesResult = billingClient.a("inapp");
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                String id;
                // On a successful consume, "check" is stored as false, which onCreate reads as
                // adsEnabled, so ads stay off from the next launch.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    final List<Purchase> purchase = purchasesResult.a();
                    SharedPreferences.Editor edit = paymentPrefs.edit();
                    edit.putBoolean("check", false);
                    edit.apply();
                    // Only the first Purchase in the list is read for the toast text.
                    id = purchase.get(0).a();
                    Toast.makeText(Main4Activity.this, "Ads are disabled.\n id is Token=" + purchaseToken + " order id" + id, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Main4Activity.this, "error..!", Toast.LENGTH_LONG).show();
                }

            }
        };
        // The consume loop runs only when the result and its list are non-null and non-empty; each
        // purchase gets its own consumeAsync call sharing one listener.
        if (purchasesResult != null && purchasesResult.a() != null
                && purchasesResult.a().size() > 0) {

            for (int i = 0; i < purchasesResult.a().size(); i++) {
                billingClient.consumeAsync(purchasesResult.a().get(i).b(), listener);
            }
        }
    }

    /**
     * Opens the character picker; each button runs the same animationdemo3 banner background and
     * puts a different frame animation on previewImage, starting both.
     */
    public void showNewCategoryDialog() {
        dialog = new android.support.v7.app.AlertDialog.Builder(Main4Activity.this).create();
        dialog.show();
        // Set after show() for the same reason as in showRateDialog.
        dialog.setContentView(R.layout.newcat);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button girl2 = (Button) dialog.findViewById(R.id.girl2);
        Button girl1 = (Button) dialog.findViewById(R.id.girl1);
        Button couple1 = (Button) dialog.findViewById(R.id.couple1);
        Button teddy = (Button) dialog.findViewById(R.id.teddy);
        Button boy1 = (Button) dialog.findViewById(R.id.boy1);
        Button boy2 = (Button) dialog.findViewById(R.id.boy2);
        Button couple2 = (Button) dialog.findViewById(R.id.couple2);
        Button monkey = (Button) dialog.findViewById(R.id.monkey);
        closeCategoryButton = (ImageButton) dialog.findViewById(R.id.stop3);
        closeCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        girl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);
                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                // The cast requires the background to be an animation-list drawable; any other
                // resource would throw ClassCastException here.
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo4);
                primaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                primaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();


            }
        });
        girl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo10);
                primaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                primaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();

            }
        });
        boy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo12);
                // Boy, couple, teddy and monkey keep their animation in secondaryAnimation1; the
                // two girl buttons use primaryAnimation1; either way it only holds the latest
                // drawable.
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();

            }
        });

        boy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo7);
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();
            }
        });
        couple1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo11);
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();

            }
        });

        couple2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo5);
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();


            }
        });
        /*teddy*/
        teddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo8);
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();


            }
        });

        /*monkey*/
        monkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
                backgroundAnimation = (AnimationDrawable) bannerContainer.getBackground();
                backgroundAnimation.start();
                previewImage.setBackgroundResource(R.drawable.animationdemo6);
                secondaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
                secondaryAnimation1.start();
                previewImage.setVisibility(View.VISIBLE);

                dialog.dismiss();


            }
        });
    }

    /**
     * Opens the background picker; unlike the character picker, these buttons change only
     * bannerContainer, leaving previewImage as it is.
     */
    public void showAnimationCategoryDialog() {
        dialog = new android.support.v7.app.AlertDialog.Builder(Main4Activity.this).create();
        dialog.show();
        dialog.setContentView(R.layout.anicat);
        dialog.setCancelable(true);
        dialog.setTitle("");

        Button girl1 = (Button) dialog.findViewById(R.id.girl1);
        Button couple1 = (Button) dialog.findViewById(R.id.couple1);
        Button teddy1 = (Button) dialog.findViewById(R.id.teddy1);
        Button spl1 = (Button) dialog.findViewById(R.id.spl1);
        Button spl2 = (Button) dialog.findViewById(R.id.spl2);
        stopAnimButton = (ImageButton) dialog.findViewById(R.id.stop1);
        spl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads animationdemo1 and stops it, then replaces it with the danceback drawable,
                // which is neither cast nor started.
                bannerContainer.setBackgroundResource(R.drawable.animationdemo1);
                primaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
                primaryAnimation1.stop();
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.danceback);
                dialog.dismiss();

            }
        });

        stopAnimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        girl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo1);
                primaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
                primaryAnimation1.start();
                dialog.dismiss();


            }
        });

        couple1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo2);
                secondaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
                secondaryAnimation1.start();
                dialog.dismiss();


            }
        });
        /*teddy*/
        teddy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo15);
                secondaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
                secondaryAnimation1.start();
                dialog.dismiss();


            }
        });

        spl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLayout.setVisibility(View.VISIBLE);

                bannerContainer.setBackgroundResource(R.drawable.animationdemo16);
                secondaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
                secondaryAnimation1.start();

                dialog.dismiss();


            }
        });
    }

    /**
     * Reports whether the torch can be used; on API 23+ switching the torch on is itself the
     * check, so a true result leaves the torch lit.
     */
    public boolean checkFlashSupport() {
        if (Build.VERSION.SDK_INT >= 23) {

            cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            String flashMode;
            // Pre-23 check needs the camera already opened, which onCreate does before calling
            // this; a null camera means false.
            Camera c = camera;
            if (c == null) return false;

            List<String> flashList;
            Camera.Parameters p = c.getParameters();
            flashMode = p.getFlashMode();
            if (flashMode == null) { // Device has no flash
                return false;
            }
            flashList = p.getSupportedFlashModes();
            // A flash that only supports FLASH_MODE_OFF counts as none.
            if (flashList == null || flashList.isEmpty() || (flashList.size() == 1 && flashList.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
                // Device has no flash

                return false;
            }
        }


        return true;
    }

    /**
     * With a flash, shows the speed dialog whose bar drives lightDelay and whose close button
     * stops flashing; without one, shows a notice.
     */
    public void showTorchSpeedDialog() {
        if (hasFlash) {
            dialog = new android.support.v7.app.AlertDialog.Builder(Main4Activity.this).create();
            dialog.show();
            dialog.setContentView(R.layout.lightcat);
            dialog.setCancelable(true);
            dialog.setTitle("");

            Button fast1 = (Button) dialog.findViewById(R.id.fast1);
            Button slow1 = (Button) dialog.findViewById(R.id.slow1);
            Button veryslow1 = (Button) dialog.findViewById(R.id.veryslow1);
            stopSpeedButton = (ImageButton) dialog.findViewById(R.id.stop2);
            Button close1 = (Button) dialog.findViewById(R.id.close1);
            speedSeekBar = (SeekBar) dialog.findViewById(R.id.seekBar1);
            // The listener is attached after this call, so this initial value does not change
            // lightDelay.
            speedSeekBar.setProgress(5);
            speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Higher progress means faster blinking: progress 5 gives 1925 ms, and on a
                    // bar that ends at 100 the fastest is 500 ms.
                    lightDelay = 2000 - (progress * 15);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Restarting only on release avoids spawning a new thread for every step while
                    // dragging.
                    startFlashingWithDelay();
                }
            });
            stopSpeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });

            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Interrupted before turnFlashOff so the thread stops toggling, then the
                        // reference is cleared so onRestart does not restart flashing.
                        if (flashThread != null) {
                            flashThread.interrupt();
                            turnFlashOff();
                            flashThread = null;
                            camera.release();

                        }
                    } catch (Exception ex) {


                    }


                    dialog.dismiss();
                }
            });

        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Device has no flash!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * Replaces any running flasher with one that toggles every 500 ms for up to 10000 toggles,
     * about 83 minutes.
     */
    public void startFlashing() {

        if (flashThread != null) {
            flashThread.interrupt();
        }
        flashThread = new Thread() {
            // An interrupt during sleep ends the loop; an interrupt that arrives between sleeps
            // stays pending, so the next sleep throws at once and the loop still ends.
            public void run() {
                for (int i = 0; i < 10000; i++) {
                    // Each pass flips the torch according to torchOn; when the loop ends the torch
                    // is left in whichever state it had, so callers switch it off themselves.
                    if (!torchOn) {
                        turnFlashOn();
                    } else {
                        turnFlashOff();
                    }
                    try {
                        Thread.sleep(500);

                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        flashThread.start();


    }

    /**
     * Same toggle loop as startFlashing, but waits lightDelay between toggles; at 1000 ms, 10000
     * toggles last about 2.8 hours.
     */
    public void startFlashingWithDelay() {

        if (flashThread != null) {
            flashThread.interrupt();
        }
        flashThread = new Thread() {
            public void run() {
                for (int i = 0; i < 10000; i++) {
                    if (!torchOn) {
                        turnFlashOn();
                    } else {
                        turnFlashOff();
                    }
                    try {
                        // lightDelay is read on every pass, so a new value also affects a thread
                        // that is already running.
                        Thread.sleep(lightDelay);

                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception ex) {

                        try {
                            Thread.sleep(500);

                        } catch (InterruptedException e) {
                            break;
                        }

                    }
                }
            }
        };
        flashThread.start();


    }

    /**
     * Same bar setup as the play button but with a 6500 ms animation; it always starts the bars
     * instead of toggling them.
     */
    public void startEqualizer() {
        equalizerView.setBarCount(80 + 2);
        equalizerView.setBarWidth(16);
        equalizerView.setAnimationDuration(6500);
        equalizerView.setVisibility(View.VISIBLE);
        equalizerView.animateBars();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Order matters: the camera is opened before checkFlashSupport, player listeners are set
     * before the first track, and the song lists are filled before playback starts at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main4);

        adsLayout = (LinearLayout) findViewById(R.id.linearadds1);
        stopAdsLayout = (LinearLayout) findViewById(R.id.stopads1);
        stopAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseAdRemoval("stop.ads");
            }
        });
        prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        // On first launch the default is the field's current value, 0.
        rateStatus = prefs.getInt("key", rateStatus);

        paymentPrefs = getSharedPreferences("payment", 0);

        // "check" defaults to true, meaning ads are shown until a purchase stores false.
        adsEnabled = paymentPrefs.getBoolean("check", true);
        getString(R.string.stop_ad_key);
        appName = getResources().getString(R.string.app_name);
        requestCameraPermission(this);
        mediaPlayer = new MediaPlayer();
        // Every flash decision below starts from this system feature flag.
        hasFlash = getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            Log.d("FlashCheck", "Dont have flash");
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Device has no flash!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {

            if (Build.VERSION.SDK_INT >= 23) {

                cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                try {
                    cameraId = cameraManager.getCameraIdList()[0];
                    // On API 23+ the torch is switched on right away, before any flashing thread
                    // starts.
                    cameraManager.setTorchMode(cameraId, true);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // If opening the camera fails the exception is swallowed and camera stays
                    // null, which makes the pre-23 checkFlashSupport return false.
                    camera = Camera.open(0);
                    cameraParameters = camera.getParameters();
                } catch (Exception ex) {

                }
            }
        }
        categoryLayout = (LinearLayout) findViewById(R.id.cat1);
        musicPlayLayout = (LinearLayout) findViewById(R.id.musicplay);
        flashAvailable = checkFlashSupport();
        previewImage = (ImageView) findViewById(R.id.weview1);
        rootLayout = (RelativeLayout) findViewById(R.id.rel1);
        mainLayout = (LinearLayout) findViewById(R.id.layout1);

        bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer3);
        previousButton = (ImageButton) findViewById(R.id.previous);
        rewindButton = (ImageButton) findViewById(R.id.previous2);
        playButton = (ImageButton) findViewById(R.id.play);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        seekBar.setOnSeekBarChangeListener(seekListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        // Plays the next index first, computed modulo the list size, then advances currentIndex
        // with the same wrap: with 3 songs at index 2 it plays index 0 and sets the index to 0.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    // With an empty list the modulo throws ArithmeticException, which is
                    // swallowed, and the index is then set to 0.
                    Playlist.playTrack(songPaths.get((Playlist.currentIndex + 1) % songPaths.size()));
                } catch (Exception ex) {

                }

                if (Playlist.currentIndex < songPaths.size() - 1) {
                    Playlist.currentIndex++;
                } else {
                    Playlist.currentIndex = 0;
                }

            }
        });
        // errorListener returns false, which by MediaPlayer's contract sends an error on to the
        // completion listener.
        mediaPlayer.setOnErrorListener(errorListener);
        nextButton = (ImageButton) findViewById(R.id.next);
        forwardButton = (ImageButton) findViewById(R.id.next2);
        previousButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        rewindButton.setOnClickListener(clickListener);
        forwardButton.setOnClickListener(clickListener);
        new AdRequest.Builder()
                .addTestDevice(String.valueOf(R.string.appid))
                .build();

        // Ads load only while the stored "check" flag is true; the banner and its layout are made
        // visible only in onAdLoaded.
        if (adsEnabled) {
            adView = (AdView) findViewById(R.id.adView);

            AdRequest bannerRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(bannerRequest);

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adsLayout.setVisibility(View.VISIBLE);
                }
            });


            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

            });
        }
        // Purchase results arrive here, on the listener registered with the client.
        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

                        // Success stores "check" as false and restarts at WelcomeScreen with a
                        // cleared task, so the next onCreate runs with ads off.
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            billingClient.a("inapp").a().get(0).a();

                            SharedPreferences.Editor edit = paymentPrefs.edit();
                            edit.putBoolean("check", false);
                            edit.apply();
                            adsEnabled = false;
                            Intent i = new Intent(getApplicationContext(), WelcomeScreen.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            Log.w("ContentValues", "onPurchasesUpdated() Success : " + responseCode);
                        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
                            Log.i("ContentValues", "onPurchasesUpdated() – user cancelled the purchase flow – skipping");
                        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                            SharedPreferences.Editor edit = paymentPrefs.edit();
                            edit.putBoolean("check", false);
                            edit.apply();
                            adsEnabled = false;
                            Log.w("ContentValues", "onPurchasesUpdated() got Already : " + responseCode);
                        } else {
                            Log.w("ContentValues", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
                        }
                    }
                })
                .build();

        // Both callbacks are empty, so nothing in this class records whether the billing
        // connection is ready.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
            }
        });

        equalizerView = (EqualizerView) findViewById(R.id.equalizer);

        // Queries every column of external audio in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // The lists are static, so they are cleared before filling to avoid duplicates when the
        // activity is created again.
        songPaths.clear();
        songNames.clear();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The DATA column is the file path that is later handed to Playlist.playTrack.
                songPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                songNames.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
            }
        }
        cursor.close();

        previousButton = (ImageButton) findViewById(R.id.previous);
        rewindButton = (ImageButton) findViewById(R.id.previous2);
        playButton = (ImageButton) findViewById(R.id.play);
        nextButton = (ImageButton) findViewById(R.id.next);
        forwardButton = (ImageButton) findViewById(R.id.next2);
        animImage = (ImageView) findViewById(R.id.ani);
        backsImage = (ImageView) findViewById(R.id.backs);
        musicImage = (ImageView) findViewById(R.id.music);
        lightImage = (ImageView) findViewById(R.id.light);
        stopImage = (ImageView) findViewById(R.id.stop);
        // Leaving needs two taps until the rate prompt is answered: the first tap schedules the
        // prompt and sets rateClickCount, the second tears down and returns to WelcomeScreen.
        stopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateStatus != 2) {
                    if (rateClickCount == 0) {
                        prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
                        // Re-read from storage because the prompt may have been answered since
                        // onCreate loaded rateStatus.
                        rateStatus = prefs.getInt("key", 0);
                        if (rateStatus != 2) {
                            prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putInt("key", 1);
                            edit.apply();
                            // The prompt is shown one second after the tap, and this tap does not
                            // leave the screen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showRateDialog();
                                }
                            }, 1000);
                        }

                        rateClickCount = 1;
                    } else {
                        rateClickCount = 0;
                        try {
                            // Teardown: stop and release the player, stop the flash thread before
                            // the torch goes off, release the camera, then clear both song lists.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                mediaPlayer.stop();
                            }
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            if (flashThread != null) {
                                flashThread.interrupt();
                                turnFlashOff();
                                flashThread = null;
                                camera.release();

                            }
                            songPaths.clear();
                            songNames.clear();
                        } catch (Exception ex) {


                        }

                        Intent intent = new Intent(getApplicationContext(), WelcomeScreen.class);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    // Once the user has answered the prompt, a single tap tears down and leaves.
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.stop();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        if (flashThread != null) {
                            flashThread.interrupt();
                            turnFlashOff();
                            flashThread = null;
                            camera.release();

                        }
                        songPaths.clear();
                        songNames.clear();
                    } catch (Exception ex) {


                    }

                    Intent intent = new Intent(getApplicationContext(), WelcomeScreen.class);
                    startActivity(intent);
                    finish();

                }
            }
        });

        backsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnimationCategoryDialog();


            }
        });
        musicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Playlist.class);
                startActivity(intent);

            }
        });
        lightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the onCreate probe result; the speed dialog itself checks hasFlash again.
                if (flashAvailable) {
                    showTorchSpeedDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Main4Activity.this);
                    builder.setCancelable(false);
                    builder.setMessage("Device has no flash!");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });
        animImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewCategoryDialog();

            }
        });

        context = this;
        packageManager = context.getPackageManager();
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        surfaceHolder = surfaceView.getHolder();
        // Registers this activity for surface callbacks so surfaceCreated can attach the camera
        // preview.
        surfaceHolder.addCallback(this);


        // Any exception here shows the no-music message; with an empty songPaths, get(0) throws
        // after flashing and both animations have already started.
        try {
            if (flashAvailable) {
                startFlashing();

            }
            previewImage.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.color.black);
            bannerContainer.setBackgroundResource(R.drawable.animationdemo3);
            primaryAnimation1 = (AnimationDrawable) bannerContainer.getBackground();
            primaryAnimation1.start();
            previewImage.setBackgroundResource(R.drawable.animationdemo4);
            primaryAnimation1 = (AnimationDrawable) previewImage.getBackground();
            primaryAnimation1.start();


            Playlist.currentIndex = 0;
            Playlist.playTrack(songPaths.get(Playlist.currentIndex));

        } catch (Exception ex) {


            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Sorry,there is no music files in your device.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();
        }

    }

    @Override

    protected void onDestroy() {


        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back tears down the player, flash thread and camera before the normal back handling in
        // super runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                if (flashThread != null) {
                    flashThread.interrupt();
                    turnFlashOff();
                    flashThread = null;
                    camera.release();

                }
                songPaths.clear();
                songNames.clear();
            } catch (Exception ex) {


            }


        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes only what onStop paused: the player if it was playing, then the torch, reopening the
     * camera below API 23 because onStop released it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            if (playingWhenStopped) {
                mediaPlayer.start();
            }
            if (hasFlash) {

                if (Build.VERSION.SDK_INT >= 23) {
                    try {

                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);

                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    camera = Camera.open(0);
                    cameraParameters = camera.getParameters();


                }


            }
        } catch (Exception ex) {

        }
        // onStop interrupts but keeps the thread reference, so flashing restarts here at the 500
        // ms rate, whatever speed was chosen before.
        if (flashThread != null) {
            startFlashing();
        }
    }


    /**
     * Runs after onCreate and on every return; the icon ends up matching isPlaying, and only while
     * playing are the music layout, equalizer, seek bar and progress loop restarted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        previewImage.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundResource(R.color.black);
        playButton.setBackgroundResource(R.drawable.pause);
        equalizerView.animateBars();
        playButton.setBackgroundResource(R.drawable.pause);
        equalizerView.animateBars();
        if (mediaPlayer.isPlaying()) {
            playButton.setBackgroundResource(R.drawable.pause);
        } else {
            playButton.setBackgroundResource(R.drawable.play);
        }
        if (mediaPlayer.isPlaying()) {
            musicPlayLayout.setVisibility(View.VISIBLE);

            startEqualizer();
            playButton.setBackgroundResource(R.drawable.pause);
            seekBar.setProgress(0);
            seekBar.setMax(mediaPlayer.getDuration());
            playButton.setBackgroundResource(R.drawable.pause);
            updateProgress();
            readyToResume = true;


        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reference is kept so onRestart knows to restart flashing.
        if (flashThread != null) {
            flashThread.interrupt();
        }
        try {
            // Recorded before pausing; if the player was already released, the exception leaves
            // the previous value.
            playingWhenStopped = mediaPlayer.isPlaying();
            mediaPlayer.pause();
            if (hasFlash) {
                turnFlashOff();
                // camera is null on the API 23+ path; the exception is caught and, as the last
                // step, skips nothing.
                camera.release();
            }
        } catch (Exception ex) {

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Attaches the camera preview to the new surface on the pre-23 path, where a camera was
     * opened; an IOException is shown to the user as text.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (IOException e) {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(e.toString());
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            android.app.AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Only the held reference is cleared; the camera is not detached from the surface here.
        surfaceHolder = null;


    }

    /**
     * Returning false makes MediaPlayer call the completion listener after an error, which moves
     * on to the next track.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };
}
