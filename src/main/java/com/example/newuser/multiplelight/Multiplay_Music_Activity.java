/*
 * Runs a full-screen music player that plays a list of file paths passed in the launching intent,
 * blinks the camera torch on a background thread while music plays, and animates background and
 * dancer drawables chosen from dialogs. Playback goes through playSong, which rebuilds the static
 * MediaPlayer for each track, wraps around the list on completion and starts a 100 ms poll that
 * feeds the seek bar through ProgressCalculator. Torch blinking lives in the static flashThread,
 * which every start routine interrupts and replaces, and whose tick length comes from
 * flashInterval as set by the flash dialog's seek bar. Most state crosses lifecycle calls through
 * SharedPreferences files (My Pref, main, path, p, FLASH, anim_pref, anim_dance_pref, payment),
 * which onStart, onStop, back press and the stop button reread or clear in turn. An exit dialog, a
 * review request and purchase callbacks write flags into those files and send the user back to
 * WelcomeScreen.
 */
package com.example.newuser.multiplelight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.example.newuser.multiplelight.equalize.EqualizerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import o0.d_2;

/**
 * Implements the seek-bar and surface callbacks itself and d_2, whose a(result, purchases) method
 * is implemented below; the activity's own seek-bar methods replace seekListener once a playlist
 * is present.
 */
public class Multiplay_Music_Activity extends Activity implements SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback, d_2 {
    /**
     * Static, so the client built in setupBilling is shared through this field and is replaced
     * each time onCreate runs.
     */
    public static com.android.billingclient.api.a_2 billingClient;
    public static CameraManager cameraManager;
    /**
     * Emptied by stopAndExit together with queuedTitles; this class never adds to either list.
     */
    public static ArrayList queuedSongs = new ArrayList();
    public static ArrayList queuedTitles = new ArrayList();
    /**
     * File paths read from the music_list extra in onCreate; playSong casts each entry to String
     * and hands it to MediaPlayer.setDataSource. When the intent brings no list, the playback
     * buttons are never wired.
     */
    public static ArrayList playlist;
    /**
     * Static player shared by the lifecycle methods and playSong; playSong releases and replaces
     * it for every track, so never hold on to an earlier instance.
     */
    public static MediaPlayer mediaPlayer;
    public static int selectedSong = 0;
    public static TextView titleView;
    public static SeekBar progressBar;
    public static LinearLayout controlsLayout;
    public static LinearLayout visualizerLayout;
    public static LinearLayout playlistLayout;
    public static ImageButton browseButton;
    /**
     * Its background flips between play_btn and pause_btn to mirror the player; playSong,
     * togglePlayback and onStart all set it.
     */
    static ImageButton playButton = null;
    /**
     * Set once in onCreate from the android.hardware.camera.flash system feature; most torch-off
     * paths are gated by it, and turnOnFlashLight does nothing without it.
     */
    public static boolean hasFlash;
    /**
     * Single blink thread shared statically; startFlashLoop and startFlashSequence interrupt
     * whatever is stored here before storing a new one, and the stop paths interrupt it and set it
     * back to null.
     */
    public static Thread flashThread;
    /**
     * Torch state as the blink loops see it: each tick reads it to decide whether to turn the
     * light on or off, and only turnOnFlashLight, turnOffFlashLight and the lifecycle resets
     * change it.
     */
    public static boolean torchOn;
    public static SeekBar flashSeekBar;
    /**
     * Holds either a raw interval read from flash_int or the seek-bar position derived from one,
     * depending on the caller; showFlashDialog shows the conversion.
     */
    public static int flashValue;
    public static Switch flashSwitch;
    public static FrameLayout frameLayout;
    public static ImageView danceImage;
    SharedPreferences myPrefs;
    int prefKey;
    int prefKey1;
    /**
     * 0 until onBackPressed has shown the exit dialog, which then sets 2 so the next back press
     * goes to WelcomeScreen and resets it to 0.
     */
    int exitState;
    int rState;
    PackageManager packageManager;
    Context context;
    ImageButton closeButton;
    public SharedPreferences danceAnimPrefs;
    public SharedPreferences.Editor danceEditor;
    /**
     * Set to 5 by the animation dialog's off choice and to 0 by its styles; the dance handlers
     * read it to choose between special_anim and restarting the current background. onCreate
     * restores the look from anim_value but leaves this at 0.
     */
    public int animMode = 0;
    public int danceValue;
    long duration;
    public boolean flashEnabled;
    public int animValue;
    long position;
    ImageView danceButton;
    ImageView effectButton;
    ImageView playlistButton;
    ImageView flashButton;
    ImageView stopButton;
    SurfaceView previewSurface;
    SurfaceHolder surfaceHolder;
    AnimationDrawable frameAnimation;
    AnimationDrawable pulseAnimation;
    AnimationDrawable backgroundAnimation;
    RelativeLayout rootLayout;
    /**
     * Step in milliseconds used by seekForward; seekBackMs below is the matching rewind step for
     * seekBackward.
     */
    int seekForwardMs = 5000;
    int seekBackMs = 5000;
    boolean torchState = false;
    LinearLayout adContainer;
    ImageButton previousButton = null;
    ImageButton nextButton = null;
    ImageButton forwardButton = null;
    ImageButton rewindButton = null;
    /**
     * Tracks whether the user left playback running; togglePlayback flips it, onStart sets it when
     * the player is playing, and onRestart resumes the player only when it is true.
     */
    boolean playing = true;
    SharedPreferences pathPrefs;
    /**
     * Boxed result of initCamera from onCreate; it gates every automatic start of the blink thread
     * and whether the flash button opens the flash dialog.
     */
    Boolean cameraReady;
    /**
     * Milliseconds between torch toggles; 169 by default, overwritten by the flash seek bar, by
     * flash_int in onCreate and the main/path branches, and reset to 169 in onResume.
     */
    int flashInterval = 169;
    Camera camera = null;
    public SharedPreferences.Editor flashEditor;
    androidx.appcompat.app.AlertDialog flashDialog;
    int seekPosition = 0;
    ImageButton flashCloseButton;
    String appTitle;
    private AdView adView;
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.lightshow";
    String cameraId = null;
    /**
     * True only between touch start and touch stop on the progress bar while seekListener is
     * attached, so setProgress calls from the poll do not make the player seek.
     */
    private boolean userSeeking = false;
    private Handler handler = new Handler();
    private int songIndex = 0;
    /**
     * Attached to progressBar in onCreate and replaced by the activity itself when a playlist is
     * present, so it only governs seeking when no playlist was passed; it hands the raw progress
     * value to seekTo as milliseconds.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Seeks on every progress change while the finger is down, not just on release as the
            // activity's own listener does.
            if (userSeeking) {
                mediaPlayer.seekTo(progress);
                Log.i("OnSeekBarChangeListener", "OnProgressChanged");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userSeeking = false;
        }
    };
    /**
     * The user's torch switch from preference file p key a, default true; the blink loops never
     * light the torch while it is false, and onFlashSwitchChanged persists it.
     */
    boolean flashPrefEnabled;
    /**
     * Polls the player every 100 ms and maps its position onto the 0 to 100 bar; it reposts itself
     * only after the player calls succeed, so the first exception, for example from a released
     * player, ends the chain.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                duration = mediaPlayer.getDuration();
                position = mediaPlayer.getCurrentPosition();
                int progress = new ProgressCalculator().computePercent(position, duration);
                progressBar.setProgress(progress);
                // Posting from inside run keeps the poll going; the activity's
                // onStartTrackingTouch and onStopTrackingTouch remove this runnable to pause it.
                handler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Read from payment/check with default true; when true at onCreate a banner ad is requested.
     * The purchase callbacks write check false, which only takes effect at the next onCreate.
     */
    boolean adsEnabled;
    SharedPreferences paymentPrefs;
    public SharedPreferences selectPrefs;
    public SharedPreferences.Editor selectEditor;
    private EqualizerView equalizerView;
    public SharedPreferences.Editor animEditor;
    public SharedPreferences animPrefs;
    public SharedPreferences flashPrefs;

    /**
     * Opens Browse_Activity without finishing this screen; onPause and onStop then turn the torch
     * off while the player keeps running.
     */
    private void openBrowser(View v) {

        Intent intent = new Intent(getApplicationContext(), Browse_Activity.class);
        startActivity(intent);
    }

    /**
     * Chooses pause or resume from the player's own isPlaying, keeping the button icon, equalizer
     * bars and blink thread in step with it.
     */
    private void togglePlayback(View v) {
        if (mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                playing = false;
                playButton.setBackgroundResource(R.drawable.play_btn);
                equalizerView.stopBars();

                // Stopping the blink thread and forcing the torch dark keeps the light off while
                // paused; nulling the field lets the resume path start a fresh thread.
                try {
                    if (flashThread != null) {
                        flashThread.interrupt();
                        turnOffFlashLight();
                        flashThread = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // playing goes back to true so onRestart will resume this playback after the
                // screen returns.
                playing = true;
                startEqualizer();
                playButton.setBackgroundResource(R.drawable.pause_btn);

                // flash_val is reread because onStart clears FLASH, so the cached flashEnabled can
                // be stale; with the key absent it reads true.
                flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
                flashEditor = flashPrefs.edit();
                flashEnabled = flashPrefs.getBoolean("flash_val", true);

                // restart the flash loop when playback resumes
                if (flashEnabled) {
                    // startFlashLoop keeps the current flashInterval for the whole life of the
                    // thread, unlike startFlashSequence, which rereads the field every tick.
                    startFlashLoop(flashInterval);
                }
            }
        }
    }

    /**
     * Advances one track and wraps from the last back to index 0: with 3 paths at index 2 it plays
     * index 0. When the torch switch is on, a fresh blink thread replaces the old one first.
     */
    private void playNext(View v) {
        if (flashPrefEnabled) {
            startFlashSequence();
        }
        if (songIndex < (playlist.size() - 1)) {
            playSong(songIndex + 1);
        } else {
            playSong(0);
            songIndex = 0;
        }
    }

    /**
     * Steps back one track and wraps from index 0 to the last: with 5 paths at index 0 it plays
     * index 4. Requires a non-empty playlist, since an empty one asks playSong for index -1.
     */
    private void playPrevious(View v) {
        if (flashPrefEnabled) {
            startFlashSequence();
        }
        if (songIndex > 0) {
            playSong(songIndex - 1);
        } else {
            playSong(playlist.size() - 1);
            songIndex = playlist.size() - 1;
        }
    }

    /**
     * Handler for the exit dialog's prem row: while key1 is 0 it only asks for a review; otherwise
     * it stores key 3, opens storeUrl, sets main to 1 and finishes. main 1 makes onStart and
     * onRestart shut the torch and finish this screen if it is brought back.
     */
    private void onPremiumClick(AlertDialog processDialog, View view) {
        if (prefKey1 == 0) {
            requestReview();
            processDialog.dismiss();

        } else {
            processDialog.dismiss();
            // Any nonzero key makes onBackPressed skip the exit dialog and go straight to
            // WelcomeScreen.
            prefKey = 3;
            myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", prefKey);
            editor.apply();
            // storeUrl is opened with ACTION_VIEW, leaving the choice of handling app to the
            // system.
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            SharedPreferences prefmain = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editormain = prefmain.edit();
            // Read by onStart and onRestart; the value 1 sends both into their shutdown-and-finish
            // branch.
            editormain.putInt("main", 1);
            editormain.apply();
            finish();
        }
    }

    /**
     * Same steps as onPremiumClick, bound to the removeads_PDEL_btn button of the same dialog.
     */
    private void onPremiumDismissClick(AlertDialog processDialog, View view) {
        if (prefKey1 == 0) {
            requestReview();
            processDialog.dismiss();

        } else {
            processDialog.dismiss();
            prefKey = 3;
            myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", prefKey);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            SharedPreferences prefmain = getSharedPreferences("main", MODE_PRIVATE);
            SharedPreferences.Editor editormain = prefmain.edit();
            editormain.putInt("main", 1);
            editormain.apply();
            finish();
        }
    }

    /**
     * Bound to the dialog's button two: stores key 3 so back presses skip the dialog from now on,
     * opens WelcomeScreen and tears down playback, torch and saved styles through clearSavedState
     * without finishing this activity.
     */
    private void onGoWelcomeClick(AlertDialog processDialog, View view) {
        processDialog.dismiss();
        prefKey = 3;
        myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key", prefKey);
        editor.apply();
        Intent intent1 = new Intent(this, WelcomeScreen.class);
        startActivity(intent1);
        clearSavedState();
    }

    /**
     * Bound to the dialog's button one: the same as onGoWelcomeClick except that it stores key 0,
     * so the exit dialog can appear again once exitState is back at 0.
     */
    private void onRestartWelcomeClick(AlertDialog processDialog, View view) {
        processDialog.dismiss();
        prefKey = 0;
        myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key", prefKey);
        editor.apply();
        Intent intent1 = new Intent(this, WelcomeScreen.class);
        startActivity(intent1);
        clearSavedState();
    }

    private static void onDismissDialogClick(AlertDialog processDialog, View view) {
        processDialog.dismiss();
    }

    /**
     * Every dance handler shows the visualizer, refreshes the frame background, puts a dance
     * drawable on danceImage, starts it and saves its number in anim_dance_value; they differ only
     * in drawable and number. The getBackground casts require the drawables to be
     * AnimationDrawable resources.
     */
    private void onDanceStyle1Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        // With the animation turned off (animMode 5) the special_anim background is put back;
        // otherwise whatever animation frameLayout already shows is restarted rather than
        // replaced.
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

        }

        danceImage.setBackgroundResource(R.drawable.dance1);
        frameAnimation = (AnimationDrawable) danceImage
                .getBackground();

        frameAnimation.start();

        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        // danceEditor writes anim_dance_pref; onStop clears that file, so the saved number lasts
        // only while the screen stays started.
        danceEditor.putInt("anim_dance_value", 1);
        danceEditor.apply();
    }

    private void onDanceStyle2Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }

        danceImage.setBackgroundResource(R.drawable.dance2);
        frameAnimation = (AnimationDrawable) danceImage
                .getBackground();
        frameAnimation.start();

        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 2);
        danceEditor.apply();
    }

    private void onDanceStyle3Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }
        danceImage.setBackgroundResource(R.drawable.dance3);

        // Styles 3 to 8 keep their handle in pulseAnimation instead of frameAnimation; both fields
        // are only references to the animation that was started.
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();

        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 3);
        danceEditor.apply();
    }

    private void onDanceStyle4Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }
        danceImage.setBackgroundResource(R.drawable.dance4);
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();
        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 4);
        danceEditor.apply();
    }

    private void onDanceStyle5Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }

        danceImage.setBackgroundResource(R.drawable.dance5);
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();
        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 5);
        danceEditor.apply();
    }

    private void onDanceStyle6Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }
        danceImage.setBackgroundResource(R.drawable.dance6);
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();
        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 6);
        danceEditor.apply();
    }

    private void onDanceStyle7Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }
        danceImage.setBackgroundResource(R.drawable.dance7);
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();

        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 7);
        danceEditor.apply();
    }

    private void onDanceStyle8Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        if (animMode == 5) {
            frameLayout.setBackgroundResource(R.drawable.special_anim);
        } else {
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
        }

        danceImage.setBackgroundResource(R.drawable.dance8);
        pulseAnimation = (AnimationDrawable) danceImage
                .getBackground();
        pulseAnimation.start();

        danceImage.setVisibility(View.VISIBLE);
        processDialog.dismiss();
        danceEditor.putInt("anim_dance_value", 8);
        danceEditor.apply();
    }

    /**
     * Persists the review outcome as key1, 3 on success and 0 otherwise, then opens WelcomeScreen;
     * a nonzero key1 makes the exit dialog's premium buttons open the store page instead of asking
     * for another review.
     */
    private void onReviewFlowDone(Task<Void> reviewFlow) {
        if (reviewFlow.isSuccessful()) {

            prefKey1 = 3;

        } else {

            prefKey1 = 0;
        }

        myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key1", prefKey1);
        editor.apply();
        Intent check = new Intent(Multiplay_Music_Activity.this, WelcomeScreen.class);
        startActivity(check);
    }

    /**
     * Second step of requestReview: the flow is launched only when fetching the ReviewInfo
     * succeeded; on failure key1 is reset in memory but not written.
     */
    private void launchReviewFlow(ReviewManager reviewManager, Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            reviewManager.launchReviewFlow(this,
                            request.getResult())
                    .addOnCompleteListener(this::onReviewFlowDone);
        } else {
            prefKey1 = 0;
        }
    }

    private static void cancelSurfaceErrorDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Turns off the torch of the first listed camera and records it in torchState; it leaves
     * torchOn untouched, so a running blink loop still acts on its own last state.
     */
    private void turnFlashOff() {
        try {
            if (cameraManager != null) {
                // Index 0 is whichever camera the system lists first; a device listing no cameras
                // throws here and the catch only logs it.
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);
                torchState = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared billing client, passing this activity to d, and starts it through e; when
     * the callback's a receives a result whose b() is 0, queryPurchases runs.
     */
    private void setupBilling() {
        billingClient = com.android.billingclient.api.a_2.c(this)
                .b()
                .d(this)
                .a();
        billingClient.e(new o0.a_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 billingResult) {
                if (billingResult.b() == 0) {
                    queryPurchases();
                }
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * Mirror of turnFlashOff that lights the first camera's torch; it records torchState, not
     * torchOn, and does not check hasFlash.
     */
    private void turnFlashOn() {
        try {
            if (cameraManager != null) {
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);
                torchState = true;
            }
        } catch (Exception e) {
            Log.e("ContentValues", e.toString());
        }
    }

    /**
     * Turn-off used by the blink loops: clearing torchOn makes the next tick turn the light back
     * on.
     */
    private void turnOffFlashLight() {
        try {
            if (cameraManager != null) {
                cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);
                torchOn = false;
                Log.d("flashs", "if off try");
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Turn-on used by the blink loops; it does nothing without hasFlash or a CameraManager, and
     * setting torchOn makes the next tick turn the light off. It is called from the blink thread,
     * not the UI thread.
     */
    private void turnOnFlashLight() {
        if (hasFlash) {
            try {
                if (cameraManager != null) {
                    cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                }
            } catch (Exception e) {
                Log.e("ContentValues", e.toString());
            }
        }

    }

    /**
     * The animation dialog's off choice: stops the background_new animation, swaps in special_anim
     * and saves 5, which the dance handlers and the restore blocks in onCreate and onStart both
     * treat as off.
     */
    private void onAnimationOffClick(AlertDialog processDialog, View view) {

        frameLayout.setBackgroundResource(R.drawable.background_new);
        frameAnimation = (AnimationDrawable) frameLayout.getBackground();
        frameAnimation.stop();
        visualizerLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.drawable.special_anim);

        processDialog.dismiss();

        animMode = 5;
        animEditor.putInt("anim_value", 5);
        animEditor.apply();

    }

    private static void onCloseDialogClick(AlertDialog processDialog, View view) {
        processDialog.dismiss();
    }

    /**
     * Animation styles 1 to 4 each put a drawable on frameLayout, start it and save its number in
     * anim_value; animMode returns to 0 so later dance choices restart this background instead of
     * swapping in special_anim.
     */
    private void onAnimStyle1Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.drawable.background_new);
        frameAnimation = (AnimationDrawable) frameLayout.getBackground();

        frameAnimation.start();
        processDialog.dismiss();
        animMode = 0;
        animEditor.putInt("anim_value", 1);
        animEditor.apply();

    }

    private void onAnimStyle2Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.drawable.anim2);
        pulseAnimation = (AnimationDrawable) frameLayout.getBackground();
        pulseAnimation.start();
        processDialog.dismiss();
        animMode = 0;
        animEditor.putInt("anim_value", 2);
        animEditor.apply();
    }

    private void onAnimStyle3Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.drawable.anim4);
        pulseAnimation = (AnimationDrawable) frameLayout.getBackground();
        pulseAnimation.start();
        processDialog.dismiss();
        animMode = 0;
        animEditor.putInt("anim_value", 3);
        animEditor.apply();
    }

    private void onAnimStyle4Click(AlertDialog processDialog, View view) {
        visualizerLayout.setVisibility(View.VISIBLE);
        frameLayout.setBackgroundResource(R.drawable.anim5);
        pulseAnimation = (AnimationDrawable) frameLayout.getBackground();
        pulseAnimation.start();
        processDialog.dismiss();
        animMode = 0;
        animEditor.putInt("anim_value", 4);
        animEditor.apply();
    }

    /**
     * Listener for the consume call in handlePurchase: a result whose b() is 0 writes check false
     * so the next onCreate skips the banner ad. The token argument is not read.
     */
    private void onPaymentChecked(com.android.billingclient.api.d_2 billingResult, String outToken) {
        Log.i("ContentValues", billingResult.a());
        if (billingResult.b() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            adsEnabled = false;

        }
    }

    private void onFlashDialogCancel(View view) {
        flashDialog.dismiss();
    }

    private void onFlashDialogClose(View view) {
        flashDialog.dismiss();
    }

    /**
     * Switch handler from the flash dialog; it persists the choice twice, as flash_val in FLASH
     * and as a in preference file p, because onStart clears FLASH but reads p back into
     * flashPrefEnabled.
     */
    private void onFlashSwitchChanged(
            CompoundButton buttonView,
            boolean isChecked) {
        if (!isChecked) {
            // Off path: persist the choice, grey out the speed bar, stop the blink thread and
            // force the torch dark.
            flashEditor.putBoolean("flash_val", false);
            flashEditor.apply();
            Log.d("flashs", "switch");
            try {
                flashPrefEnabled = false;
                SharedPreferences.Editor editor = getSharedPreferences("p", MODE_PRIVATE).edit();
                editor.putBoolean("a", flashPrefEnabled);
                editor.apply();
                if (!flashPrefEnabled) {
                    flashSeekBar.setEnabled(false);
                }


                if (flashThread != null) {
                    Log.d("flashs", "try");
                    flashThread.interrupt();
                    turnOffFlashLight();
                    flashThread = null;
                    turnFlashOff();
                    camera.release();

                }
                // The hasFlash branch turns the torch off again even when no blink thread was
                // running.
                if (hasFlash) {
                    turnOffFlashLight();
                    camera.release();

                }
            } catch (Exception e) {
                turnFlashOff();
                Log.d("flashs", "catch");

            }
        } else {
            // On path: persist the choice in both files, re-enable the speed bar and position it
            // from the saved interval.
            flashPrefEnabled = true;
            SharedPreferences.Editor editor = getSharedPreferences("p", MODE_PRIVATE).edit();
            editor.putBoolean("a", flashPrefEnabled);
            editor.apply();
            flashEditor.putBoolean("flash_val", true);
            flashEditor.apply();
            if (flashPrefEnabled) {
                flashSeekBar.setEnabled(true);

            }
            Log.d("flashs", "else");
            // Converts a stored interval to a bar position with progress = 300 - (interval + 95):
            // the default 169 gives 36 and a stored 150 gives 55. This inverts the formula in the
            // seek bar's onProgressChanged.
            flashValue = (300 - (flashPrefs.getInt("flash_int", 169) + 95));
            Log.d("flash", "switch click" + flashValue);
            if (flashPrefEnabled) {
                flashSeekBar.setProgress(flashValue);
            }

            // Restarts blinking with the current flashInterval, which the seek bar may have
            // changed since the last thread started.
            if (cameraReady) {
                startFlashLoop(flashInterval);


            }
        }
    }

    private static void cancelNoFlashWarning(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Callback for the product query in queryPurchases; it only logs when b() is 0 and a list
     * arrived, so the query changes neither ads nor UI.
     */
    private static void logPurchaseResult(com.android.billingclient.api.d_2 billingResult, List purchases) {
        if (billingResult.b() == 0 && purchases != null) {
            Log.d("A", "a");
        }
    }

    /**
     * Removes the saved path, opens Playlist with finish_previous_activity true and in 2, and sets
     * r to 1; this screen itself is not finished here.
     */
    private void openPlaylist(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("path", MODE_PRIVATE).edit();
        // putString with a null value removes the key, which is what lets onStart read path back
        // as -1 and continue instead of finishing.
        editor.putString("path", null);
        editor.apply();
        Intent intent = new Intent(getApplicationContext(), Playlist.class);
        intent.putExtra("finish_previous_activity", true);
        intent.putExtra("in", 2);
        startActivity(intent);
        SharedPreferences preferences = getSharedPreferences("r", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("r", 1);
        edit.apply();

    }

    /**
     * Stop button: tears everything down inside one try block, so an exception part way, for
     * example from the player, skips the remaining clean-up steps; WelcomeScreen is opened and the
     * activity finished in every case.
     */
    private void stopAndExit(View v) {
        SharedPreferences.Editor editor = getSharedPreferences("path", MODE_PRIVATE).edit();
        editor.putString("path", null);
        editor.apply();
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            // reset before release returns the player to its idle state whether or not it was
            // playing.
            mediaPlayer.reset();
            mediaPlayer.release();
            if (flashThread != null) {
                Log.d("flashs", "5");
                flashThread.interrupt();
                turnOffFlashLight();
                flashThread = null;
                camera.release();
            }
            // Clearing anim_pref, anim_dance_pref and FLASH means the next launch starts with the
            // default styles and flash settings.
            animEditor.clear();
            animEditor.apply();
            danceEditor.clear();
            danceEditor.apply();
            try {
                if (hasFlash) {
                    turnOffFlashLight();
                    camera.release();
                    Log.d("des", "stop");
                }
            } catch (Exception e) {
                Log.d("des", "excep stop");
            }
            flashEditor.clear();
            flashEditor.apply();
            queuedSongs.clear();
            queuedTitles.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the user always leaves this screen even when clean-up failed.
        Intent intent1 = new Intent(getApplicationContext(), WelcomeScreen.class);
        startActivity(intent1);
        finish();
    }

    /**
     * Moves 5 s ahead, clamped to the end: at 178,000 ms of a 180,000 ms track the target 183,000
     * is past the end, so it seeks to 180,000.
     */
    private void seekForward(View v) {
        //get current song position
        int currentPosition = mediaPlayer.getCurrentPosition();
        //check if seekForward time is lesser than song duration
        if (currentPosition + seekForwardMs <= mediaPlayer.getDuration()) {
            //forward song
            mediaPlayer.seekTo(currentPosition + seekForwardMs);
        } else {
            //forward to end position
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }
    }

    /**
     * Moves 5 s back, clamped at the start: at 3,200 ms the target would be -1,800, so it seeks to
     * 0.
     */
    private void seekBackward(View v) {
        //get current song position
        int currentPosition = mediaPlayer.getCurrentPosition();
        //check if seekBackward time stays at or after the start
        if (currentPosition - seekBackMs >= 0) {
            //rewind song
            mediaPlayer.seekTo(currentPosition - seekBackMs);
        } else {
            //backward to starting position
            mediaPlayer.seekTo(0);
        }
    }

    private void onAnimationButtonClick(View view) {

        showAnimationDialog();
    }

    private void onDanceButtonClick(View view) {

        showDanceDialog();
    }

    private static void cancelNoFlashAlert(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Opens the flash dialog when cameraReady is set and otherwise shows a non-cancelable no-flash
     * alert; showFlashDialog then checks hasFlash on its own and can show the same alert.
     */
    private void onFlashButtonClick(View v) {
        if (cameraReady) {
            showFlashDialog();

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Device has no flash!");
            alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> cancelNoFlashAlert(dialog, which));
            alertDialogBuilder.create().show();
        }
    }

    /**
     * Builds the flash dialog and syncs its switch and speed bar with saved state: the switch
     * follows flashPrefEnabled, and the bar is enabled and positioned only when both flash_val and
     * flashPrefEnabled allow it.
     */
    public void showFlashDialog() {
        flashEnabled = flashPrefs.getBoolean("flash_val", true);

        if (hasFlash) {

            // setContentView follows show(), and the lookups below search the flash_custom_dialog
            // layout set on the dialog.
            flashDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            flashDialog.show();
            flashDialog
                    .setContentView(R.layout.flash_custom_dialog);
            flashDialog.setCancelable(true);
            flashDialog.setTitle("");
            Button flashOn = (Button) flashDialog.findViewById(R.id.flash_on);
            Button speed = (Button) flashDialog
                    .findViewById(R.id.speed);
            Button frequency = (Button) flashDialog
                    .findViewById(R.id.frequency);
            flashCloseButton = (ImageButton) flashDialog
                    .findViewById(R.id.imageButton2);
            Button closeFlashButton = (Button) flashDialog
                    .findViewById(R.id.flash_close);
            // flashSwitch and flashSeekBar are static fields, so they always point at the views of
            // the most recently shown flash dialog.
            flashSwitch = (Switch) flashDialog.findViewById(R.id.swithc);
            flashSeekBar = (SeekBar) flashDialog
                    .findViewById(R.id.tiimeseekBar);


            if (!flashPrefEnabled) {
                flashSeekBar.setEnabled(false);
            }
            if (flashPrefEnabled) {
                // 31 is only a starting position, replaced below when flash_int holds a nonzero
                // interval; 31 corresponds to an interval of 300 - (95 + 31) = 174 ms.
                flashSeekBar.setProgress(31);
            }

            if (flashEnabled) {
                // A 0, which is both the default and what onStart leaves after clearing FLASH,
                // keeps the bar at its starting position.
                flashValue = flashPrefs.getInt("flash_int", 0);
                if (flashValue != 0) {
                    // Inverse of onProgressChanged: a stored interval of 150 gives 300 - 245 = 55.
                    int progress = flashValue + 95;
                    flashValue = 300 - progress;
                    Log.d("flash", "btn click" + String.valueOf(flashValue));
                    if (flashPrefEnabled) {
                        flashSeekBar.setProgress(flashValue);
                    }

                }


                if (flashPrefEnabled) {
                    flashSeekBar
                            .setEnabled(true);

                }

                if (flashPrefEnabled) {
                    flashSwitch.setChecked(true);
                } else {
                    flashSwitch.setChecked(false);
                }

            } else {
                // With flash_val false the bar and switch both show off, whatever flashPrefEnabled
                // says.
                flashSeekBar.setEnabled(false);
                flashSwitch.setChecked(false);
            }

            // Dragging only updates flashInterval; saving and restarting the blinker wait for the
            // finger to lift.
            flashSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar bar) {
                            // Saves the interval in milliseconds, not the bar position, so readers
                            // convert it back as shown above.
                            flashEditor
                                    .putInt("flash_int", flashInterval);
                            flashEditor.apply();
                            Log.d("flash", "seek bar" + String.valueOf(flashInterval));

                            // startFlashSequence rereads flashInterval every tick, so later drags
                            // change the speed live without another restart.
                            startFlashSequence();

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar bar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar bar,
                                                      int progress, boolean fromUser) {
                            // higher progress means a shorter blink interval
                            int x = 95 + progress;
                            // Progress 0 gives 205 ms and each step subtracts 1 ms, so progress
                            // 100 would give 105 ms.
                            flashInterval = (300 - x);
                            Log.d("sj", String.valueOf(progress));

                        }
                    });
            flashCloseButton.setOnClickListener((View v) -> onFlashDialogCancel(v));
            closeFlashButton.setOnClickListener((View v) -> onFlashDialogClose(v));
            flashSwitch
                    .setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onFlashSwitchChanged(buttonView, isChecked));


        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Device has no flash!");
            alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> cancelNoFlashWarning(dialog, which));
            alertDialogBuilder.create().show();

        }
    }

    /**
     * Asks the billing client about the single product id stop.ads of type inapp; the answer goes
     * to logPurchaseResult. It runs after the billing setup reports b() == 0.
     */
    public void queryPurchases() {
        List skuList = new ArrayList();
        skuList.add("stop.ads");
        f_2.a_2 params = f_2.c();
        params.b(skuList).c("inapp");
        billingClient.d(params.a(),
                (billingResult, skuDetailList) ->
                        logPurchaseResult(billingResult, skuDetailList));
    }

    /**
     * Configures and starts the EqualizerView bars (82 bars, width 16, duration 6500) and makes
     * them visible; called whenever playback starts or resumes, with stopBars in togglePlayback as
     * the counterpart.
     */
    public void startEqualizer() {
        equalizerView.setBarCount(82);
        equalizerView.setBarWidth(16);
        equalizerView.setAnimationDuration(6500);
        equalizerView.setVisibility(LinearLayout.VISIBLE);
        equalizerView.animateBars();
    }

    /**
     * Starts the track at index from scratch: the previous player is stopped and released, a new
     * one is prepared synchronously on the calling thread, and title, button icon, equalizer and
     * progress poll are reset. index must lie inside playlist; only IllegalArgumentException and
     * IOException from loading are caught and logged.
     */
    public void playSong(int index) {
        // Set before loading so the completion listener and the next and previous buttons step
        // from this index even if loading fails.
        songIndex = index;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = new MediaPlayer();
        // Calling playSong from completion makes the list loop without end, and each call installs
        // this listener on its new player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // advance to the next song, wrapping to the first one
                if (songIndex < (playlist.size() - 1)) {
                    songIndex = songIndex + 1;
                    playSong(songIndex);
                } else {
                    songIndex = 0;
                    playSong(songIndex);
                }
            }
        });

        try {
            Log.d("lii", "" + playlist.get(index));
            mediaPlayer.setDataSource((String) playlist.get(index));
            // prepare() is synchronous, so the caller waits until the source is loaded before
            // start() runs.
            mediaPlayer.prepare();
            mediaPlayer.start();
            String songTitle = (String) playlist.get(index);
            // Shows only the part after the last slash: /sdcard/Music/song.mp3 becomes song.mp3,
            // and a path without a slash is shown whole because lastIndexOf returns -1.
            titleView.setText(songTitle.substring(songTitle.lastIndexOf("/") + 1));
            playButton.setBackgroundResource(R.drawable.pause_btn);
            startEqualizer();
            progressBar.setProgress(0);
            // Max 100 matches the percentage from computePercent and the scale computeSeekPosition
            // expects.
            progressBar.setMax(100);
            startProgressUpdates();
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the anim_layout dialog and binds its buttons: anim1 to anim4 pick styles 1 to 4, anim7
     * turns the animation off and imageButton closes it. Each handler receives the dialog so it
     * can dismiss it.
     */
    public void showAnimationDialog() {
        AlertDialog processDialog = new AlertDialog.Builder(this).create();
        processDialog.show();

        processDialog
                .setContentView(R.layout.anim_layout);

        processDialog.setCancelable(true);
        processDialog.setTitle("");
        Button mAnim1 = (Button) processDialog
                .findViewById(R.id.anim1);
        Button mAnim2 = (Button) processDialog
                .findViewById(R.id.anim2);
        Button mAnim3 = (Button) processDialog
                .findViewById(R.id.anim3);
        Button mAnim4 = (Button) processDialog
                .findViewById(R.id.anim4);
        Button mAnim5 = (Button) processDialog
                .findViewById(R.id.anim7);

        // closeButton is a field, so it always refers to the button of the most recently shown
        // animation dialog.
        closeButton = (ImageButton) processDialog.findViewById(R.id.imageButton);
        mAnim5.setOnClickListener((view) -> onAnimationOffClick(processDialog, view));
        closeButton.setOnClickListener((view) -> onCloseDialogClick(processDialog, view));
        mAnim1.setOnClickListener((View view) -> onAnimStyle1Click(processDialog, view));
        mAnim2.setOnClickListener((view) -> onAnimStyle2Click(processDialog, view));
        mAnim3.setOnClickListener((view) -> onAnimStyle3Click(processDialog, view));
        mAnim4.setOnClickListener((view) -> onAnimStyle4Click(processDialog, view));

    }

    /**
     * Builds the non-cancelable premium_dialog shown on the first back press and routes its four
     * views to the premium, welcome and restart handlers. A BadTokenException from show() is
     * logged and setup continues; any other failure is logged and the dialog is left as it is.
     */
    public void showExitDialog() {

        try {
            AlertDialog exitDialog = new AlertDialog.Builder(this).create();
            try {
                exitDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            exitDialog
                    .setContentView(R.layout.premium_dialog);

            // Non-cancelable, so the user has to pick one of the four actions, and each of them
            // dismisses it.
            exitDialog.setCancelable(false);

            Button restartWelcome = (Button) exitDialog.findViewById(R.id.two);
            Button inBackground = (Button) exitDialog.findViewById(R.id.one);
            Button inRemoveAds = (Button) exitDialog.findViewById(R.id.removeads_PDEL_btn);
            LinearLayout mRemoveAds = (LinearLayout) exitDialog.findViewById(R.id.prem);

            mRemoveAds.setOnClickListener((View view) -> onPremiumClick(exitDialog, view));
            inRemoveAds.setOnClickListener((View view) -> onPremiumDismissClick(exitDialog, view));
            restartWelcome.setOnClickListener((view) -> onGoWelcomeClick(exitDialog, view));
            inBackground.setOnClickListener((view) -> onRestartWelcomeClick(exitDialog, view));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared tear-down for the exit dialog's welcome buttons: clears the style and flash files,
     * stops and releases the player, turns the torch off and removes the saved path. The player
     * and torch steps share a try, so a failure at the player skips the torch steps but not the
     * preference clean-up.
     */
    public void clearSavedState() {
        animEditor.clear();
        animEditor.apply();
        danceEditor.clear();
        danceEditor.apply();
        try {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
            if (hasFlash) {
                turnOffFlashLight();
                torchState = false;
                torchOn = false;
                turnFlashOff();
                camera.release();
                Log.d("des", "stop");
            }
        } catch (Exception e) {
            Log.d("des", "excep stop");
        }
        flashEditor.clear();
        flashEditor.apply();

        SharedPreferences.Editor editor = getSharedPreferences("path", MODE_PRIVATE).edit();
        editor.putString("path", null);
        editor.apply();
    }

    /**
     * Shows the dance_layout dialog and wires eight buttons to dance styles 1 to 8. The view ids
     * do not follow the style numbers: dance1, anim1, dance3, dance4, anim2, dance5, dance2 and
     * dance6 map to styles 1 through 8 in that order.
     */
    public void showDanceDialog() {
        AlertDialog processDialog = new AlertDialog.Builder(this).create();
        processDialog.show();

        processDialog
                .setContentView(R.layout.dance_layout);

        processDialog.setCancelable(true);
        processDialog.setTitle("");
        Button mAnim1 = (Button) processDialog
                .findViewById(R.id.dance1);
        Button mAnim2 = (Button) processDialog
                .findViewById(R.id.anim1);
        Button mAnim3 = (Button) processDialog
                .findViewById(R.id.anim2);
        Button mAnim4 = (Button) processDialog
                .findViewById(R.id.dance2);
        Button mAnim5 = (Button) processDialog
                .findViewById(R.id.dance3);
        Button mAnim6 = (Button) processDialog
                .findViewById(R.id.dance4);
        Button mAnim7 = (Button) processDialog
                .findViewById(R.id.dance5);
        Button mAnim8 = (Button) processDialog
                .findViewById(R.id.dance6);
        Button closeButton = (Button) processDialog.findViewById(R.id.dance_close);

        closeButton.setOnClickListener((view) -> onDismissDialogClick(processDialog, view));

        mAnim1.setOnClickListener((View view) -> onDanceStyle1Click(processDialog, view));

        mAnim2.setOnClickListener((view) -> onDanceStyle2Click(processDialog, view));

        mAnim5.setOnClickListener((view) -> onDanceStyle3Click(processDialog, view));

        mAnim6.setOnClickListener((view) -> onDanceStyle4Click(processDialog, view));

        mAnim3.setOnClickListener((view) -> onDanceStyle5Click(processDialog, view));

        mAnim7.setOnClickListener((view) -> onDanceStyle6Click(processDialog, view));

        mAnim4.setOnClickListener((view) -> onDanceStyle7Click(processDialog, view));

        mAnim8.setOnClickListener((view) -> onDanceStyle8Click(processDialog, view));
    }

    /**
     * Purchase update entry point for the client built in setupBilling: b() of 0 writes check
     * false, disables ads, leaves for WelcomeScreen and passes every purchase to handlePurchase;
     * b() of 7 writes the same flag without leaving; b() of 1 only logs.
     */
    @Override
    public void a(com.android.billingclient.api.d_2 billingResult, List purchases) {
        if (billingResult.b() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            adsEnabled = false;
            // finish() only schedules the close, so the intent and the purchase loop below still
            // run.
            finish();
            Intent intent1 = new Intent(getApplicationContext(), WelcomeScreen.class);
            startActivity(intent1);
            for (Object purchase1 : purchases) {
                // The list is raw-typed, so each element is cast to Purchase here.
                Purchase purchase = (Purchase) purchase1;
                handlePurchase(purchase);
            }
        } else if (billingResult.b() == 1) {
            Log.d("a", "a");
        } else if (billingResult.b() == 7) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            adsEnabled = false;
        }
    }

    /**
     * Starts the two-step in-app review: requestReviewFlow fetches a ReviewInfo, launchReviewFlow
     * shows it and onReviewFlowDone records the outcome in key1.
     */
    public void requestReview() {

        ReviewManager reviewManager = ReviewManagerFactory.create(this);

        reviewManager.requestReviewFlow().addOnCompleteListener(request -> launchReviewFlow(reviewManager, request));


    }

    /**
     * Replaces the blink thread with one that toggles the torch every interval ms, keeping the
     * value passed at start for its whole life; the 10000-tick cap at 169 ms ends after about 28
     * minutes.
     */
    public void startFlashLoop(int interval) {
        // Interrupting the old thread wakes it from sleep so it exits; without this two threads
        // would toggle the same torch out of step.
        if (flashThread != null) {
            flashThread.interrupt();
        }
        flashThread = new Thread() {
            @Override
            public void run() {

                // toggle the torch on every tick until interrupted
                for (int flash = 0; flash < 10000; flash++) {
                    // With flashPrefEnabled false the loop never lights the torch, yet still turns
                    // it off on any tick where torchOn is true.
                    if (!torchOn) {
                        if (flashPrefEnabled) {
                            turnOnFlashLight();
                        }
                    } else {
                        turnOffFlashLight();
                    }

                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException ex) {
                        // break ends the loop right after an interrupt; the thread does not turn
                        // the torch off itself, which the callers do.
                        break;
                    }
                }


            }
        };


        flashThread.start();
    }

    /**
     * Same toggle loop as startFlashLoop, but it rereads the flashInterval field every tick so
     * seek-bar changes apply without a restart; at 205 ms per tick the 10000-tick cap lasts about
     * 34 minutes.
     */
    public void startFlashSequence() {
        if (flashThread != null) {
            flashThread.interrupt();
        }
        flashThread = new Thread() {
            @Override
            public void run() {
                // toggle the torch on every tick until interrupted
                for (int count = 0; count < 10000; count++) {
                    if (!torchOn) {
                        if (flashPrefEnabled) {
                            turnOnFlashLight();
                        }
                    } else {
                        turnOffFlashLight();
                    }
                    try {
                        // Thread.sleep throws IllegalArgumentException for a negative value, which
                        // lands in the second catch.
                        Thread.sleep(flashInterval);
                    } catch (InterruptedException ex) {
                        return;
                    } catch (Exception e) {
                        // an invalid interval falls back to half a second
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            return;
                        }
                    }
                }
            }

        };
        flashThread.start();
    }

    /**
     * Consumes a purchase whose getPurchaseState() is 1, building the params from its c() and
     * reporting to onPaymentChecked; other states are ignored.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            o0.b_2 consumeParams =
                    o0.b_2.b()
                            .b(purchase.c())
                            .a();
            o0.c_2 listener = (billingResult, outToken) -> onPaymentChecked(billingResult, outToken);
            billingClient.a(consumeParams, listener);
        }
    }

    /**
     * Back never calls super, so the activity is not finished here; it removes the saved path,
     * clears styles and flash settings, stops the blink thread, pauses the player and then either
     * shows the exit dialog or opens WelcomeScreen.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences.Editor editor = getSharedPreferences("path", MODE_PRIVATE).edit();
        editor.putString("path", null);
        editor.apply();
        animEditor.clear();
        animEditor.apply();
        danceEditor.clear();
        danceEditor.apply();

        try {
            if (flashThread != null) {
                Log.d("flashs", "5");
                flashThread.interrupt();
                turnOffFlashLight();
                flashThread = null;
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog appears only while key is 0, and only every other press: the first press
        // shows it and sets exitState 2, the next opens WelcomeScreen and resets exitState to 0.
        if (prefKey == 0 && exitState == 0) {

            showExitDialog();
            exitState = 2;
        } else {
            exitState = 0;
            Intent intent1 = new Intent(this, WelcomeScreen.class);
            startActivity(intent1);

        }
        try {
            // Pausing runs on both branches, so the music stops even while the exit dialog is up.
            mediaPlayer.pause();
            if (hasFlash) {
                turnOffFlashLight();

                camera.release();
                Log.d("des", "stop");
            }
        } catch (Exception e) {
            Log.d("des", "excep stop");
        }
        flashEditor.clear();
        flashEditor.apply();

    }

    /**
     * Sets the screen up in a fixed order: preferences and billing, torch and camera state, the
     * playlist from the intent, default animations, shutdown of Main4Activity's blink thread, view
     * binding and ads, saved styles, and finally playback. Playback controls are wired only when a
     * playlist arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multiplay__music);
        Main4Activity.browseMode = 2;
        SharedPreferences flashPref = getSharedPreferences("p", MODE_PRIVATE);
        // p/a is read before any flash work so the blink threads started below already honour the
        // switch.
        flashPrefEnabled = flashPref.getBoolean("a", true);
        adContainer = findViewById(R.id.ad_view_container);
        equalizerView = findViewById(R.id.view);
        danceImage = (ImageView) findViewById(R.id.backgr2);
        rootLayout = (RelativeLayout) findViewById(R.id.main);
        visualizerLayout = (LinearLayout)
                findViewById(R.id.visualizer);
        frameLayout = (FrameLayout) findViewById(R.id.layout_background);
        previousButton = (ImageButton) findViewById(R.id.previous_mId);
        rewindButton = (ImageButton) findViewById(R.id.rewind_mId);
        playButton = (ImageButton) findViewById(R.id.play_mId);
        nextButton = (ImageButton) findViewById(R.id.forwardmId);
        forwardButton = (ImageButton) findViewById(R.id.forwarding_mId);
        setupBilling();
        myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        // key 0 enables the exit dialog on back; key1 0 makes its premium buttons ask for a review
        // first.
        prefKey = myPrefs.getInt("key", 0);
        prefKey1 = myPrefs.getInt("key1", 0);
        // animation style
        animPrefs = getSharedPreferences("anim_pref", MODE_PRIVATE);
        // Editors are kept in fields because the dialog handlers and the stop paths write or clear
        // through them.
        animEditor = animPrefs.edit();
        animValue = animPrefs.getInt("anim_value", 0);

        // dance style
        danceAnimPrefs = getSharedPreferences("anim_dance_pref", MODE_PRIVATE);
        danceEditor = danceAnimPrefs.edit();
        danceValue = danceAnimPrefs.getInt("anim_dance_value", 0);

        // flash state
        flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
        flashEditor = flashPrefs.edit();
        flashEnabled = flashPrefs.getBoolean("flash_val", true);
        selectPrefs = getSharedPreferences("select", MODE_PRIVATE);
        selectEditor = selectPrefs.edit();
        selectedSong = selectPrefs.getInt("select_song", 0);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        appTitle = getResources().getString(R.string.app_name);

        Main4Activity.bindActivity(Multiplay_Music_Activity.this);

        // Placeholder player so lifecycle calls have an instance before playSong runs; it is
        // released and replaced when a playlist exists.
        mediaPlayer = new MediaPlayer();
        hasFlash = getApplication().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        if (!hasFlash) {
            Log.d("Flash", "off");
        } else {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

            try {
                cameraId = cameraManager.getCameraIdList()[0];
                // Lights the torch right away on devices with a flash; a later block in this
                // method turns it off again before the views are bound.
                cameraManager.setTorchMode(cameraId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context = this;
        packageManager = getPackageManager();
        previewSurface = (SurfaceView) findViewById(R.id.SurfaceView01);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(Multiplay_Music_Activity.this);
        // initCamera returns true even when its torch call fails, so cameraReady is true after
        // onCreate.
        cameraReady = initCamera();
        try {
            // getExtras() returns null when the intent carries no extras; the catch only logs,
            // leaving the static playlist unchanged.
            playlist = (ArrayList) getIntent().getExtras().getStringArrayList("music_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (flashEnabled == true) {
                // flash_int defaults to 0, and startFlashSequence then sleeps 0 ms between toggles
                // until onResume resets the interval to 169.
                flashValue = flashPrefs.getInt("flash_int", 0);
                flashInterval = flashValue;
                if (cameraReady) {
                    startFlashSequence();
                }

            } else {

                turnFlashOff();
            }
            danceImage.setVisibility(View.VISIBLE);
            visualizerLayout.setVisibility(View.VISIBLE);
            // Default look before the saved styles are applied: modern_anim behind, dance5 on
            // danceImage.
            rootLayout.setBackgroundResource(R.color.colorPrimaryDark);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            frameAnimation = (AnimationDrawable) frameLayout.getBackground();
            frameAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance5);
            // frameAnimation now refers to the dance animation, not the background animation
            // started just above.
            frameAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            frameAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Stops the thread held in Main4Activity.flashThread and turns the torch off, so only
            // this screen's thread toggles it from here on.
            if (Main4Activity.flashThread != null) {

                Log.d("flashs", "try");
                Main4Activity.flashThread.interrupt();
                turnOffFlashLight();
                Main4Activity.flashThread = null;
                turnFlashOff();
                camera.release();


            }
            if (hasFlash) {
                // Runs even when that thread was null, leaving the torch dark until a blink tick
                // or onStart lights it.
                turnOffFlashLight();
                camera.release();
            }
        } catch (Exception e) {
            turnFlashOff();
            Log.d("flashs", "catch");

        }

        controlsLayout = (LinearLayout) findViewById(R.id.SongDetails);
        playlistLayout = (LinearLayout) findViewById(R.id.playlistLayout);
        danceButton = (ImageView) findViewById(R.id.dance);
        effectButton = (ImageView) findViewById(R.id.animation);
        playlistButton = (ImageView) findViewById(R.id.playlist);
        flashButton = (ImageView) findViewById(R.id.flash);
        stopButton = (ImageView) findViewById(R.id.stop);
        browseButton = (ImageButton) findViewById(R.id.browse);
        titleView = (TextView) findViewById(R.id.title_mId);
        progressBar = (SeekBar) findViewById(R.id.progressbar_mId);
        nextButton = (ImageButton) findViewById(R.id.forwardmId);
        forwardButton = (ImageButton) findViewById(R.id.forwarding_mId);
        // seekListener stays only when no playlist arrived; the playlist branch at the end swaps
        // in the activity's own seek callbacks.
        progressBar.setOnSeekBarChangeListener(seekListener);

        if (playlist != null) {
            Log.d("browse", playlist + "");
            // onStart shows playlistLayout on its normal path even without a playlist.
            playlistLayout.setVisibility(View.VISIBLE);
        }

        playlistButton.setOnClickListener((View v) -> openPlaylist(v));

        stopButton.setOnClickListener((View v) -> stopAndExit(v));

        flashButton.setOnClickListener((View v) -> onFlashButtonClick(v));

        danceButton.setOnClickListener((View v) -> onDanceButtonClick(v));

        effectButton.setOnClickListener((View v) -> onAnimationButtonClick(v));


        browseButton.setOnClickListener((View v) -> openBrowser(v));
        // A banner ad is requested only while payment/check is true; the container becomes visible
        // once onAdLoaded fires, so a failed load leaves it as the layout defines it.
        if (adsEnabled) {

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }
        // restore the saved dance and animation styles

        if (danceValue == 1) {

            // Each dance value puts modern_anim behind and its dance drawable on danceImage,
            // mirroring the dance dialog handlers but without the special_anim case.
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance1);
            frameAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            frameAnimation.start();
            danceImage.setVisibility(View.VISIBLE);

        } else if (danceValue == 2) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance2);
            frameAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            frameAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 3) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance3);

            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 4) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance4);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();

            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 5) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();

            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance5);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 6) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance6);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 7) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance7);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 8) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance8);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        }
        // The animation block runs after the dance block, so with both values saved the
        // animation's background replaces modern_anim on frameLayout while the dance drawable
        // stays on danceImage.
        if (animValue == 1) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.background_new);
            frameAnimation = (AnimationDrawable) frameLayout.getBackground();

            frameAnimation.start();
        } else if (animValue == 2) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim2);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 3) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim4);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 4) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim5);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 5) {
            // 5 stops background_new and shows special_anim, the same as the off choice in the
            // animation dialog.
            frameLayout.setBackgroundResource(R.drawable.background_new);
            frameAnimation = (AnimationDrawable) frameLayout.getBackground();
            frameAnimation.stop();
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.special_anim);

        }
        if (playlist != null) {
            // The placeholder player is released and replaced before playSong, and playback always
            // starts at index 0.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            Log.d("browse", playlist + "");
            playSong(0);


            // The transport buttons are bound only here, so without a playlist they do nothing.
            playButton.setOnClickListener((View v) -> togglePlayback(v));


            nextButton.setOnClickListener((View v) -> playNext(v));

            previousButton.setOnClickListener((View v) -> playPrevious(v));

            forwardButton.setOnClickListener((View v) -> seekForward(v));

            rewindButton.setOnClickListener((View v) -> seekBackward(v));

            // From here the activity's own onStartTrackingTouch and onStopTrackingTouch handle
            // seeking, pausing the poll during a drag and seeking once on release.
            progressBar.setOnSeekBarChangeListener(this);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns the torch off and clears both torch flags whenever the screen loses focus; the blink
     * thread is left running, so its next tick can light the torch again, and onStop is where it
     * is interrupted.
     */
    @Override
    protected void onPause() {
        try {
            if (hasFlash) {
                turnOffFlashLight();
                turnFlashOff();
                torchOn = false;
                torchState = false;
                camera.release();
                Log.d("des", "stop");
            }
        } catch (Exception e) {
            Log.d("des", "excep stop");
        }
        super.onPause();
    }

    /**
     * Runs before onStart when returning from the stopped state: rereads flash settings (onStop
     * cleared FLASH, so flash_val reads true), restarts blinking, resumes the player if playing is
     * set and lights the torch; main 1 instead shuts everything and finishes.
     */
    @Override
    protected void onRestart() {

        super.onRestart();
        Log.d("che", "onRestart");
        flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
        flashEditor = flashPrefs.edit();
        flashEnabled = flashPrefs.getBoolean("flash_val", true);


        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        int state = sharedPreferences.getInt("main", 0);

        if (flashEnabled == false) {
            try {

                turnFlashOff();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (cameraReady && flashPrefEnabled) {
                startFlashLoop(flashInterval);
            }
        }

        Log.d("ss", "restart");
        try {
            // playing stays true unless the play button paused, so music paused by a back press
            // starts again here.
            if (playing) {
                mediaPlayer.start();
            }
            if (hasFlash) {
                try {
                    if (flashPrefEnabled) {
                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // main is set to 1 only by the premium handlers of the exit dialog; the steps below repeat
        // the shutdown branch found in onStart and onStop.
        if (state == 1) {

            flashEnabled = false;

            if (!hasFlash) {
                Log.d("jordanreed", "Dont have flash");
            } else {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    if (flashPrefEnabled) {


                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!flashEnabled) {
                try {

                    turnFlashOff();
                    turnOffFlashLight();
                    torchOn = false;
                    torchState = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                flashValue = flashPrefs.getInt("flash_int", 0);

                if (cameraReady) {
                    if (flashValue == 0) {
                        if (flashPrefEnabled) {
                            startFlashLoop(flashInterval);

                        }
                    } else {
                        if (flashPrefEnabled) {
                            flashInterval = flashValue;
                            startFlashSequence();

                        }
                    }
                }
            }
            try {
                if (flashThread != null) {
                    Log.d("flashs", "5");
                    flashThread.interrupt();
                    turnOffFlashLight();
                    flashThread = null;
                    camera.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closes this screen after the torch and blink thread are shut, so the user lands
            // wherever the store page was opened from.
            finish();
        }
    }

    /**
     * Reads flash_val after onStart has cleared FLASH, so it is normally true; flashInterval is
     * then reset to 169 and the blink sequence restarted, discarding any speed chosen before the
     * screen last started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("che", "multiplay onResume");
        flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
        flashEditor = flashPrefs.edit();

        flashEnabled = flashPrefs.getBoolean("flash_val", true);
        if (flashEnabled == false) {
            try {
                turnFlashOff();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flashValue = flashPrefs.getInt("flash_int", 0);
            flashInterval = 169;
            if (cameraReady) {
                startFlashSequence();
            }
        }
    }

    /**
     * Rereads every preference the screen depends on, finishes when a saved path or main 1 is
     * found, otherwise refreshes the play button and equalizer from the player, then reapplies
     * saved styles and the torch. finish() does not return, so the whole method still runs on the
     * finishing paths.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pathPrefs = getSharedPreferences("path", MODE_PRIVATE);
        int path = pathPrefs.getInt("path", -1);
        // Any int stored under path closes the screen; the shown code only ever removes that key.
        if (path != -1) {
            finish();
        }
        // Clearing FLASH on every start drops flash_val and flash_int, so the flash dialog and
        // onResume fall back to their defaults afterwards.
        flashEditor.clear();
        flashEditor.apply();
        myPrefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        prefKey = myPrefs.getInt("key", 0);
        prefKey1 = myPrefs.getInt("key1", 0);
        Log.d("browse", " 2nd multi null");
        SharedPreferences flashPref = getSharedPreferences("p", MODE_PRIVATE);
        // p is never cleared in this class, so the torch switch survives restarts while FLASH does
        // not.
        flashPrefEnabled = flashPref.getBoolean("a", true);
        animPrefs = getSharedPreferences("anim_pref", MODE_PRIVATE);
        animEditor = animPrefs.edit();
        animValue = animPrefs.getInt("anim_value", 0);
        danceAnimPrefs = getSharedPreferences("anim_dance_pref", MODE_PRIVATE);
        danceEditor = danceAnimPrefs.edit();
        danceValue = danceAnimPrefs.getInt("anim_dance_value", 0);

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        int state = sharedPreferences.getInt("main", 0);

        if (state == 1) {

            flashEnabled = false;

            if (!hasFlash) {
                Log.d("jordanreed", "Dont have flash");
            } else {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    if (flashPrefEnabled) {


                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!flashEnabled) {
                try {

                    turnFlashOff();
                    turnOffFlashLight();
                    torchOn = false;
                    torchState = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                flashValue = flashPrefs.getInt("flash_int", 0);

                if (cameraReady) {
                    if (flashValue == 0) {
                        if (flashPrefEnabled) {
                            startFlashLoop(flashInterval);

                        }
                    } else {
                        if (flashPrefEnabled) {
                            flashInterval = flashValue;
                            startFlashSequence();

                        }
                    }
                }
            }
            try {
                if (flashThread != null) {
                    Log.d("flashs", "5");
                    flashThread.interrupt();
                    turnOffFlashLight();
                    flashThread = null;
                    camera.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }

        // Normal path with no saved path: the UI is refreshed instead of shut down.
        if (path == -1) {

            flashPrefs = getSharedPreferences("FLASH", MODE_PRIVATE);
            flashEditor = flashPrefs.edit();
            flashEnabled = flashPrefs.getBoolean("flash_val", true);
            danceImage.setVisibility(View.VISIBLE);
            visualizerLayout.setVisibility(View.VISIBLE);
            playlistLayout.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.color.colorPrimaryDark);

            playButton.setBackgroundResource(R.drawable.pause_btn);
            equalizerView.animateBars();
            rState = getSharedPreferences("r", MODE_PRIVATE).getInt("r", 0);
            playButton.setBackgroundResource(R.drawable.pause_btn);
            equalizerView.animateBars();
            // The icon set twice above is corrected here from isPlaying, so a paused player shows
            // play_btn.
            if (mediaPlayer.isPlaying()) {
                playButton.setBackgroundResource(R.drawable.pause_btn);
            } else {

                playButton.setBackgroundResource(R.drawable.play_btn);
            }

            if (mediaPlayer.isPlaying()) {
                startEqualizer();
                playButton.setBackgroundResource(R.drawable.pause_btn);
                playButton.setBackgroundResource(R.drawable.pause_btn);
                playing = true;
            }
        } else {

            // Any saved path runs the same flash shutdown as main 1 and finishes the screen.
            flashEnabled = false;

            if (!hasFlash) {
                Log.d("jordanreed", "Dont have flash");
            } else {
                cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                try {
                    if (flashPrefEnabled) {


                        cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (!flashEnabled) {
                try {

                    turnFlashOff();
                    turnOffFlashLight();
                    torchOn = false;
                    torchState = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                flashValue = flashPrefs.getInt("flash_int", 0);

                if (cameraReady) {
                    if (flashValue == 0) {
                        if (flashPrefEnabled) {
                            startFlashLoop(flashInterval);

                        }
                    } else {
                        if (flashPrefEnabled) {
                            flashInterval = flashValue;
                            startFlashSequence();

                        }
                    }
                }
            }
            try {
                if (flashThread != null) {
                    Log.d("flashs", "5");
                    flashThread.interrupt();
                    turnOffFlashLight();
                    flashThread = null;
                    camera.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
        // onStop clears both style files, so after a stop and restart the values read here are 0
        // and neither block changes the look.
        if (danceValue == 1) {

            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance1);
            frameAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            frameAnimation.start();
            danceImage.setVisibility(View.VISIBLE);

        } else if (danceValue == 2) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance2);
            frameAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            frameAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 3) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();
            danceImage.setBackgroundResource(R.drawable.dance3);

            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 4) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance4);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();

            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 5) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();

            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance5);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 6) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance6);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();
            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 7) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance7);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        } else if (danceValue == 8) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.modern_anim);
            backgroundAnimation = (AnimationDrawable) frameLayout.getBackground();
            backgroundAnimation.start();

            danceImage.setBackgroundResource(R.drawable.dance8);
            pulseAnimation = (AnimationDrawable) danceImage
                    .getBackground();
            pulseAnimation.start();

            danceImage.setVisibility(View.VISIBLE);
        }
        if (animValue == 1) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.background_new);
            frameAnimation = (AnimationDrawable) frameLayout.getBackground();

            frameAnimation.start();
        } else if (animValue == 2) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim2);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 3) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim4);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 4) {
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.anim5);
            pulseAnimation = (AnimationDrawable) frameLayout.getBackground();

            pulseAnimation.start();
        } else if (animValue == 5) {
            frameLayout.setBackgroundResource(R.drawable.background_new);
            frameAnimation = (AnimationDrawable) frameLayout.getBackground();
            frameAnimation.stop();
            visualizerLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackgroundResource(R.drawable.special_anim);

        }
        // Lights the torch steadily when the switch allows, independent of the blink thread;
        // turnFlashOn repeats the same torch call while updating torchState.
        if (hasFlash) {
            if (flashPrefEnabled) {
                turnOnFlashLight();
                turnFlashOn();
            }
        } else {
            turnOffFlashLight();
            turnFlashOff();
        }
    }

    /**
     * Pauses the progress poll during a drag so it does not move the thumb out from under the
     * finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Clears the style and flash preference files, turns the torch off and, through the shared
     * shutdown block, interrupts the blink thread; the player is not paused here, so music keeps
     * playing while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        animEditor.clear();
        animEditor.apply();
        danceEditor.clear();
        danceEditor.apply();

        try {
            if (hasFlash) {
                turnOffFlashLight();

                turnFlashOff();
                torchOn = false;
                torchState = false;
                camera.release();
                Log.d("des", "stop");
            }
        } catch (Exception e) {
            Log.d("des", "excep stop");
        }
        flashEditor.clear();
        flashEditor.apply();


        flashEnabled = false;

        if (!hasFlash) {
            Log.d("jordanreed", "Dont have flash");
        } else {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                if (flashPrefEnabled) {


                    cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!flashEnabled) {
            try {

                turnFlashOff();
                turnOffFlashLight();
                torchOn = false;
                torchState = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flashValue = flashPrefs.getInt("flash_int", 0);

            if (cameraReady) {
                if (flashValue == 0) {
                    if (flashPrefEnabled) {
                        startFlashLoop(flashInterval);

                    }
                } else {
                    if (flashPrefEnabled) {
                        flashInterval = flashValue;
                        startFlashSequence();

                    }
                }
            }
        }
        // Ends blinking while the screen is hidden; onRestart and onResume start a new thread on
        // return.
        try {
            if (flashThread != null) {
                Log.d("flashs", "5");
                flashThread.interrupt();
                turnOffFlashLight();
                flashThread = null;
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the released bar position to milliseconds with computeSeekPosition, seeks once and
     * restarts the 100 ms poll: progress 25 on a 183,700 ms track seeks to 45,000 ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int totalDuration = mediaPlayer.getDuration();
        ProgressCalculator p = new ProgressCalculator();
        int currentPosition = p.computeSeekPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        startProgressUpdates();
    }

    /**
     * Seeking happens only on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Posts progressUpdater once after 100 ms; the runnable reposts itself from there.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 100);
    }

    /**
     * Fetches the CameraManager and lights the first camera's torch; errors are only logged and
     * the method returns true in every case.
     */
    public boolean initCamera() {
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = cameraManager.getCameraIdList()[0];
            cameraManager.setTorchMode(cameraId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Attaches the preview surface to camera when one exists and shows the IOException text in a
     * non-cancelable dialog if that fails; with camera null nothing is attached.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(e.toString());
            alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> cancelSurfaceErrorDialog(dialog, which));
            alertDialogBuilder.create().show();
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }


    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                               int arg3) {
    }

    /**
     * Converts between player milliseconds and the 0 to 100 progress scale, working in whole
     * seconds so both directions round down to a second.
     */
    public class ProgressCalculator {
        public int computeSeekPosition(int seekProgress, int totalDuration) {
            double seekPositionFraction = seekProgress / 100.0;
            // Integer division cuts the length to whole seconds before scaling: progress 25 with
            // 183,700 ms gives 0.25 × 183 = 45.75, truncated to 45 and returned as 45,000 ms.
            double durationSeconds = totalDuration / 1000;
            double seekPositionSeconds = seekPositionFraction * durationSeconds;
            return ((int) seekPositionSeconds) * 1000;
        }

        public int computePercent(long position, long duration) {
            // Both values are cut to whole seconds before dividing: 45,300 ms of 180,000 ms gives
            // 45 / 180 × 100 = 25. A duration under one second becomes 0, making the ratio NaN or
            // infinite, which intValue turns into 0 or Integer.MAX_VALUE.
            double percentPosition = (int) (position / 1000);
            double percentDuration = (int) (duration / 1000);
            double percentProgress = (percentPosition / percentDuration) * 100.0;
            return Double.valueOf(percentProgress).intValue();
        }
    }

}
