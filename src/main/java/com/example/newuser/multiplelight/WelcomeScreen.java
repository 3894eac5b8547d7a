/*
 * Welcome screen that starts a looping sound from a raw resource and runs two frame animations,
 * one on an image and one on the root layout's background. Tapping the image opens Main4Activity,
 * then stops and releases the sound and finishes this screen. The back key releases the sound
 * before the default handling runs. Several views and players are published in static fields, so
 * other classes can reach them after this instance is gone.
 */
package com.example.newuser.multiplelight;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.prodatadoctor.PartyLightsMusicFlashLEDEffectsMaker.R;

import java.util.ArrayList;

public class WelcomeScreen extends Activity {
    public static boolean musicEnabled;
    public static FrameLayout bannerContainer;
    public static ArrayList<String> playlist = new ArrayList<String>();
    public static ArrayList<String> playlistTitles = new ArrayList<String>();
    public static int currentTrack = 0;
    private final Handler handler = new Handler();
    AnimationDrawable imageAnimation, layoutAnimation;
    boolean hasStarted = false;
    boolean isPaused = false;
    boolean isLooping = false;
    private ImageButton previousButton = null;
    private ImageButton playButton = null;
    private ImageButton nextButton = null;
    private ImageButton stopButton = null;
    private ImageButton previousButton2 = null;
    private SeekBar seekBar = null;
    private boolean isSeeking = false;
    private boolean isAutoPlay = true;
    int delayMillis = 1000;
    /**
     * Only the camera permission is listed.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.CAMERA,


    };
    RelativeLayout backgroundLayout;
    int elapsedTime = 0;
    int frameRate = 30;

    String storeUrl = "https://play.google.com/store/apps/details?id=com.appmaker.PartyLightsMusicFlashLEDEffectsMaker";
    public static android.media.MediaPlayer loopPlayer, secondPlayer;
    public static ImageView animationView;
    public static LinearLayout mainLayout, categoryLayout, musicPlayLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ball);

        // The static player outlives an earlier instance of this screen, so any previous player is
        // released before it is replaced.
        if (loopPlayer != null) {
            loopPlayer.release();
        }
        loopPlayer = new MediaPlayer();
        categoryLayout = (LinearLayout) findViewById(R.id.cat1);
        musicPlayLayout = (LinearLayout) findViewById(R.id.musicplay);
        // The plain MediaPlayer made just above is released and replaced by one created from
        // R.raw.loop. create returns a prepared player, which is why start can follow with no
        // prepare call.
        loopPlayer.release();
        loopPlayer = android.media.MediaPlayer.create(getApplicationContext(), R.raw.loop);
        loopPlayer.start();

        animationView = (ImageView) findViewById(R.id.weview1);

        animationView.setBackgroundResource(R.drawable.animationdemo13);
        // The cast holds only while the drawable resource set just above is an animation list.
        imageAnimation = (AnimationDrawable) animationView.getBackground();
        imageAnimation.start();

        backgroundLayout = (RelativeLayout) findViewById(R.id.rel1);


        backgroundLayout.setBackgroundResource(R.drawable.animationdemo14);
        layoutAnimation = (AnimationDrawable) backgroundLayout.getBackground();
        layoutAnimation.start();


        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started before the sound is torn down and this screen
                // finishes.
                Intent i = new Intent(getApplicationContext(), Main4Activity.class);
                startActivity(i);
                // stop is called only on a playing player; reset and release run in either case.
                if (loopPlayer.isPlaying()) {
                    loopPlayer.pause();
                    loopPlayer.stop();
                }
                loopPlayer.reset();
                loopPlayer.release();
                finish();
            }
        });


        mainLayout = (LinearLayout) findViewById(R.id.layout1);
        bannerContainer = (FrameLayout) findViewById(R.id.bannerContainer3);


        previousButton = (ImageButton) findViewById(R.id.previous);
        previousButton2 = (ImageButton) findViewById(R.id.previous2);
        playButton = (ImageButton) findViewById(R.id.play);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same teardown as the image tap, and super then applies the default
        // back handling.
        if (keyCode==android.view.KeyEvent.KEYCODE_BACK) {
            if (loopPlayer.isPlaying()) {
                loopPlayer.pause();
                loopPlayer.stop();

            }
            loopPlayer.reset();
            loopPlayer.release();
        }

        return super.onKeyDown(keyCode, event);

    }

}
