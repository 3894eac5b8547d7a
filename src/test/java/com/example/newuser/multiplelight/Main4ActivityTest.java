/*
 * Drives the party player through its static fields: mediaPlayer, flashThread, seekBar,
 * previewImage and bannerContainer hold what the screen plays and shows. ShadowMediaPlayer exposes
 * the data source, pending seeks and player state. Each test opens a fresh player on the two
 * songs, clicks its controls, and advances the main looper wherever the code posts delayed work.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** Job 3: the party-lights player. */
public class Main4ActivityTest extends AppTestCase {

    /** Opens the player and, as the phone does once it shows, creates its preview surface. */
    private Main4Activity open() {
        Main4Activity player = Robolectric.buildActivity(Main4Activity.class).setup().get();
        // Robolectric does not create surfaces itself, so the callback is called by hand with the
        // SurfaceView's own holder.
        player.surfaceCreated(((SurfaceView) player.findViewById(R.id.surfaceView1)).getHolder());
        return player;
    }

    private DataSource playing() {
        return shadowOf(Main4Activity.mediaPlayer).getDataSource();
    }

    private DataSource song(int index) {
        // DataSource values compare by path, so the playing source can be checked against a song's
        // absolute path.
        return DataSource.toDataSource(songs.get(index).getAbsolutePath());
    }

    @Test
    public void playsTheFirstSongPreviousNextWrapAroundAndAFinishedSongIsFollowedByTheNext() {
        Main4Activity player = open();
        assertEquals(List.of("one.mp3", "two.mp3"), Main4Activity.songNames);
        assertEquals(song(0), playing());
        assertTrue(Main4Activity.mediaPlayer.isPlaying());

        // Starting at song 0: next goes to 1, next again wraps to 0, and previous from 0 wraps
        // back to 1.
        click(player.findViewById(R.id.next));
        assertEquals(song(1), playing());
        click(player.findViewById(R.id.next));
        assertEquals(song(0), playing());
        click(player.findViewById(R.id.previous));
        assertEquals(song(1), playing());

        // The play button toggles: the first click pauses and the second resumes.
        click(player.findViewById(R.id.play));
        assertFalse(Main4Activity.mediaPlayer.isPlaying());
        click(player.findViewById(R.id.play));
        assertTrue(Main4Activity.mediaPlayer.isPlaying());

        // Letting song 1 run its full length ends it; the player then moves to the next song,
        // which wraps to song 0.
        wait(Phone.SONG_MILLIS);
        assertEquals(song(0), playing());
        assertTrue(Main4Activity.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingStopsTheStrobeAndComingBackResumesOnlyWhatWasRunning() throws InterruptedException {
        ActivityController<Main4Activity> screen = Robolectric.buildActivity(Main4Activity.class).setup();
        Thread strobe = Main4Activity.flashThread;
        // Pausing and stopping the screen must end the strobe thread within 2 s.
        screen.pause().stop();
        strobe.join(2000);
        assertFalse(strobe.isAlive());
        // Both the strobe and the music were running before leaving, so both come back.
        screen.restart().resume();
        assertTrue(Main4Activity.flashThread.isAlive());
        assertTrue(Main4Activity.mediaPlayer.isPlaying());

        click(screen.get().findViewById(R.id.play));
        // With the music paused by the button before leaving, coming back leaves it paused and
        // creates no strobe thread.
        screen.pause().stop().restart().resume();
        assertFalse(Main4Activity.mediaPlayer.isPlaying());
        assertNull(Main4Activity.flashThread);
    }

    /** Pauses, then drags the seek bar: a paused player stays where it was sent. */
    private void pauseAt(Main4Activity player, int millis) {
        if (Main4Activity.mediaPlayer.isPlaying()) {
            click(player.findViewById(R.id.play));
        }
        // The listener is taken from the shadow and called by hand in the order a drag produces:
        // start, move, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(Main4Activity.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(Main4Activity.seekBar);
        Main4Activity.seekBar.setProgress(millis);
        drag.onStopTrackingTouch(Main4Activity.seekBar);
        idle();
    }

    private int seekAfterClicking(View button) {
        button.performClick();
        // Returns the target of a seek the shadow player has accepted but not yet finished, read
        // before any idle completes it.
        return shadowOf(Main4Activity.mediaPlayer).getPendingSeek();
    }

    @Test
    public void seekBarSeeksAndTheButtonsJumpFourSecondsWithinTheSong() {
        Main4Activity player = open();
        pauseAt(player, 60_000);
        // A paused player reports exactly the dragged position.
        assertEquals(60_000, Main4Activity.mediaPlayer.getCurrentPosition());
        assertEquals(64_000, seekAfterClicking(player.findViewById(R.id.next2)));
        pauseAt(player, 60_000);
        assertEquals(56_000, seekAfterClicking(player.findViewById(R.id.previous2)));

        pauseAt(player, 2000);
        // 2000 − 4000 would be negative, so the jump stops at 0; likewise 1000 short of the end
        // plus 4000 stops at SONG_MILLIS.
        assertEquals(0, seekAfterClicking(player.findViewById(R.id.previous2)));
        pauseAt(player, Phone.SONG_MILLIS - 1000);
        assertEquals(Phone.SONG_MILLIS, seekAfterClicking(player.findViewById(R.id.next2)));
        // The player is playing after the jump, which is why pauseAt first pauses only when it
        // finds the player playing.
        assertTrue(Main4Activity.mediaPlayer.isPlaying());
    }

    @Test
    public void dancerDialogOffersEightDancersAndBackgroundDialogFive() {
        Main4Activity player = open();
        int[][] dancers = {{R.id.girl2, R.drawable.animationdemo4}, {R.id.girl1, R.drawable.animationdemo10},
                {R.id.boy1, R.drawable.animationdemo12}, {R.id.boy2, R.drawable.animationdemo7},
                {R.id.couple1, R.drawable.animationdemo11}, {R.id.couple2, R.drawable.animationdemo5},
                {R.id.teddy, R.drawable.animationdemo8}, {R.id.monkey, R.drawable.animationdemo6}};
        for (int[] dancer : dancers) {
            click(player.findViewById(R.id.ani));
            Dialog dialog = latestDialog();
            // Choosing a dancer dismisses the dialog and sets the matching animation on the
            // preview image.
            click(dialog.findViewById(dancer[0]));
            assertFalse(dialog.isShowing());
            assertEquals(dancer[1], backgroundOf(Main4Activity.previewImage));
        }

        int[][] backgrounds = {{R.id.girl1, R.drawable.animationdemo1}, {R.id.couple1, R.drawable.animationdemo2},
                {R.id.teddy1, R.drawable.animationdemo15}, {R.id.spl1, R.drawable.animationdemo16}};
        for (int[] background : backgrounds) {
            click(player.findViewById(R.id.backs));
            click(latestDialog().findViewById(background[0]));
            assertEquals(background[1], backgroundOf(Main4Activity.bannerContainer));
        }
        click(player.findViewById(R.id.backs));
        click(latestDialog().findViewById(R.id.spl2));
        // The fifth choice, spl2, sets a still drawable, so it is read through the shadow rather
        // than through backgroundOf, which requires a running animation.
        assertEquals(R.drawable.danceback, shadowOf(Main4Activity.bannerContainer.getBackground()).getCreatedFromResId());
    }

    @Test
    public void lightSpeedBarSetsTheStrobeDelayAndCloseStopsTheStrobe() throws InterruptedException {
        Main4Activity player = open();
        assertTrue(Main4Activity.flashThread.isAlive());
        click(player.findViewById(R.id.light));
        Dialog dialog = latestDialog();
        SeekBar speed = dialog.findViewById(R.id.seekBar1);
        speed.setProgress(100);
        // The test calls onStopTrackingTouch after setting the progress, as the end of a drag
        // would; progress 100 must give a lightDelay of 500.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(500, player.lightDelay);

        Thread strobe = Main4Activity.flashThread;
        // Closing the dialog must end the strobe thread and clear the static field.
        click(dialog.findViewById(R.id.close1));
        strobe.join(2000);
        assertFalse(strobe.isAlive());
        assertNull(Main4Activity.flashThread);
    }

    @Test
    public void stopAsksForARatingTheFirstTimeThenGoesHome() {
        Main4Activity player = open();
        click(player.findViewById(R.id.stop));
        // The rating dialog appears after a delay, so a second of looper time passes before it is
        // read.
        wait(1000);
        Dialog rate = latestDialog();
        assertTrue(rate.isShowing());
        click(rate.findViewById(R.id.blater));
        assertFalse(rate.isShowing());

        // After "later", the next stop skips the dialog, starts the welcome screen and finishes
        // the player.
        click(player.findViewById(R.id.stop));
        assertEquals(WelcomeScreen.class.getName(), startedClass(player));
        assertTrue(player.isFinishing());
    }

    @Test
    public void rateNowOpensTheStoreAndAfterThatStopGoesStraightHome() {
        Main4Activity player = open();
        click(player.findViewById(R.id.stop));
        wait(1000);
        click(latestDialog().findViewById(R.id.bawesome));
        Intent store = nextStarted(player);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        // A second player instance also goes straight home, so the rated state outlasts the
        // activity that recorded it.
        Main4Activity again = open();
        click(again.findViewById(R.id.stop));
        assertEquals(WelcomeScreen.class.getName(), startedClass(again));
    }

    @Test
    public void tellUsWhyWritesAMail() {
        Main4Activity player = open();
        click(player.findViewById(R.id.stop));
        wait(1000);
        click(latestDialog().findViewById(R.id.breason));
        // The mail is sent through a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent mail = nextStarted(player).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(app.getString(R.string.app_name)));
    }

    @Test
    public void noSongsIsSaid() {
        // Registers Phone.Songs under the "media" authority with an empty song list before the
        // player opens and queries it.
        Robolectric.setupContentProvider(Phone.Songs.class, "media").songs = List.of();
        open();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("Sorry,there is no music files in your device.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noFlashIsSaid() {
        // Both the flash feature and camera "0" are removed, so neither check can find a flash.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        shadowOf(app.getSystemService(CameraManager.class)).removeCamera("0");
        Main4Activity player = open();
        assertFalse(player.flashAvailable);
        assertEquals("Device has no flash!", shadowOf((AlertDialog) latestDialog()).getMessage().toString());

        // The light button repeats the warning instead of opening the speed dialog.
        click(player.findViewById(R.id.light));
        assertEquals("Device has no flash!", shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        // Without a flash, the music still plays.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Main4Activity.mediaPlayer).getState());
    }
}
