/*
 * Drives Multiplay_Music_Activity under Robolectric with the test songs' paths handed in as the
 * "music_list" extra. It checks the results through the player's static fields: titleView,
 * mediaPlayer, progressBar, frameLayout, danceImage and flashThread. Each test builds the screen
 * through start, or through open, which also creates the preview surface. The checks cover track
 * order and wrap-around, a pause that survives a restart, seeking, the ProgressCalculator
 * arithmetic, the animation, dance and flash dialogs, the buttons that open other screens, and the
 * back-button exit dialog with the counters it stores.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

/** Job 6: the multi-song player with the list Browse_Activity hands it. */
public class MultiplayMusicActivityTest extends AppTestCase {

    /**
     * The paths keep the order of songs, so index 0 of the player's list is songs.get(0). setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private ActivityController<Multiplay_Music_Activity> start() {
        ArrayList<String> list = new ArrayList<>();
        songs.forEach(song -> list.add(song.getPath()));
        Intent intent = new Intent(app, Multiplay_Music_Activity.class).putStringArrayListExtra("music_list", list);
        return Robolectric.buildActivity(Multiplay_Music_Activity.class, intent).setup();
    }

    /** Opens the player and, as the phone does once it shows, creates its preview surface. */
    private Multiplay_Music_Activity open() {
        Multiplay_Music_Activity player = start().get();
        player.surfaceCreated(((SurfaceView) player.findViewById(R.id.SurfaceView01)).getHolder());
        return player;
    }

    /**
     * Reads a static view, so the result is whatever the most recently created player last wrote
     * into it.
     */
    private static String title() {
        return Multiplay_Music_Activity.titleView.getText().toString();
    }

    @Test
    public void playsTheHandedListNextPreviousWrapAroundAndAFinishedSongIsFollowedByTheNext() throws IOException {
        // With three songs, forward traces one→two→three→one, which shows the wrap past the end.
        // Previous, starting from one, traces three→two→one, which shows the wrap past the start.
        addThirdSong();
        Multiplay_Music_Activity player = open();
        assertEquals("one.mp3", title());
        assertTrue(Multiplay_Music_Activity.mediaPlayer.isPlaying());
        for (String next : new String[]{"two.mp3", "three.mp3", "one.mp3"}) {
            click(player.findViewById(R.id.forwardmId));
            assertEquals(next, title());
        }
        for (String previous : new String[]{"three.mp3", "two.mp3", "one.mp3"}) {
            click(player.findViewById(R.id.previous_mId));
            assertEquals(previous, title());
        }
        // After six moves the list is back at index 0. The media player's data source is checked
        // as well, not only the title, so the right file is really loaded.
        assertEquals(DataSource.toDataSource(songs.get(0).getPath()),
                shadowOf(Multiplay_Music_Activity.mediaPlayer).getDataSource());

        // Every song is SONG_MILLIS (200,000 ms) long, so waiting that long lets one.mp3 finish,
        // and its completion must start the next song.
        wait(Phone.SONG_MILLIS);
        assertEquals("two.mp3", title());

        // play_mId toggles: the first click pauses, the second resumes.
        click(player.findViewById(R.id.play_mId));
        assertFalse(Multiplay_Music_Activity.mediaPlayer.isPlaying());
        click(player.findViewById(R.id.play_mId));
        assertTrue(Multiplay_Music_Activity.mediaPlayer.isPlaying());
    }

    @Test
    public void aPausedSongStaysPausedWhenThePlayerComesBack() {
        // Uses start rather than open, so no preview surface is created. The pause comes from the
        // button, and the lifecycle round trip must not restart playback.
        ActivityController<Multiplay_Music_Activity> screen = start();
        click(screen.get().findViewById(R.id.play_mId));
        screen.pause().stop().restart().resume();
        assertFalse(Multiplay_Music_Activity.mediaPlayer.isPlaying());
    }

    @Test
    public void seekButtonsJumpFiveSecondsAndTheProgressBarSeeksByPercent() {
        Multiplay_Music_Activity player = open();
        // After open the song is already playing, so this click pauses it, and the position cannot
        // move between the seeks and their checks.
        click(player.findViewById(R.id.play_mId));
        SeekBar progress = Multiplay_Music_Activity.progressBar;
        // 50% of 200,000 ms is 100,000 ms. setProgress alone fires no touch callback, so
        // onStopTrackingTouch is called by hand to trigger the seek.
        progress.setProgress(50);
        player.onStopTrackingTouch(progress);
        idle();
        assertEquals(Phone.SONG_MILLIS / 2, Multiplay_Music_Activity.mediaPlayer.getCurrentPosition());

        // Forward adds 5000 ms (100,000 → 105,000). The two rewinds take away 10,000 ms (→
        // 95,000), which is half minus 5000.
        click(player.findViewById(R.id.forwarding_mId));
        assertEquals(Phone.SONG_MILLIS / 2 + 5000, Multiplay_Music_Activity.mediaPlayer.getCurrentPosition());
        click(player.findViewById(R.id.rewind_mId));
        click(player.findViewById(R.id.rewind_mId));
        assertEquals(Phone.SONG_MILLIS / 2 - 5000, Multiplay_Music_Activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void progressCalculatorWorksInWholeSeconds() {
        // ProgressCalculator is an inner class, so it needs an activity instance. buildActivity
        // without setup only constructs that instance and runs no lifecycle.
        Multiplay_Music_Activity.ProgressCalculator calculator =
                Robolectric.buildActivity(Multiplay_Music_Activity.class).get().new ProgressCalculator();
        assertEquals(100_000, calculator.computeSeekPosition(50, 200_000));
        // The duration is cut to whole seconds first: 10,999 ms is 10 s, 33% of 10 s is 3.3 s,
        // which is cut to 3 s, giving 3000 ms.
        assertEquals(3000, calculator.computeSeekPosition(33, 10_999));
        assertEquals(0, calculator.computeSeekPosition(0, 200_000));
        assertEquals(50, calculator.computePercent(100_000, 200_000));
        // 1,999 ms counts as 1 s and 10,500 ms as 10 s, so the percent is 1 × 100 / 10 = 10.
        assertEquals(10, calculator.computePercent(1_999, 10_500));
        assertEquals(100, calculator.computePercent(200_000, 200_000));
    }

    @Test
    public void animationDialogOffersFourStylesAndOff() {
        Multiplay_Music_Activity player = open();
        // Pairs of dialog button and expected frame background. The numbers do not line up: anim3
        // gives anim4 and anim4 gives anim5.
        int[][] styles = {{R.id.anim1, R.drawable.background_new}, {R.id.anim2, R.drawable.anim2},
                {R.id.anim3, R.drawable.anim4}, {R.id.anim4, R.drawable.anim5}};
        for (int[] style : styles) {
            // The dialog is opened again for each choice, and latestDialog picks the newly shown
            // one.
            click(player.findViewById(R.id.animation));
            click(latestDialog().findViewById(style[0]));
            assertEquals(style[1], backgroundOf(Multiplay_Music_Activity.frameLayout));
        }
        click(player.findViewById(R.id.animation));
        click(latestDialog().findViewById(R.id.anim7));
        // anim7 is checked through the resource the background was created from, which must be
        // special_anim.
        assertEquals(R.drawable.special_anim,
                shadowOf(Multiplay_Music_Activity.frameLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void danceDialogOffersEightDancers() {
        Multiplay_Music_Activity player = open();
        // The dance dialog reuses the ids anim1 and anim2, and its dance ids do not match the
        // drawable numbers; for example, dance5 gives dance6 and dance2 gives dance7.
        int[][] dances = {{R.id.dance1, R.drawable.dance1}, {R.id.anim1, R.drawable.dance2},
                {R.id.dance3, R.drawable.dance3}, {R.id.dance4, R.drawable.dance4}, {R.id.anim2, R.drawable.dance5},
                {R.id.dance5, R.drawable.dance6}, {R.id.dance2, R.drawable.dance7}, {R.id.dance6, R.drawable.dance8}};
        for (int[] dance : dances) {
            click(player.findViewById(R.id.dance));
            Dialog dialog = latestDialog();
            click(dialog.findViewById(dance[0]));
            // Every choice must close the dialog as well as set the dancer image.
            assertFalse(dialog.isShowing());
            assertEquals(dance[1], backgroundOf(Multiplay_Music_Activity.danceImage));
        }
        click(player.findViewById(R.id.dance));
        // dance_close shuts the dialog without choosing a dancer.
        click(latestDialog().findViewById(R.id.dance_close));
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void flashDialogSetsTheStrobeSpeedAndItsSwitchTurnsTheStrobeOff() throws InterruptedException {
        Multiplay_Music_Activity player = open();
        click(player.findViewById(R.id.flash));
        Dialog dialog = latestDialog();
        SeekBar speed = dialog.findViewById(R.id.tiimeseekBar);
        // The listener is called by hand because setProgress does not fire onStopTrackingTouch. A
        // progress of 100 must come out as an interval of 105, both saved under FLASH/flash_int
        // and held in flashInterval.
        speed.setProgress(100);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(105, app.getSharedPreferences("FLASH", 0).getInt("flash_int", 0));
        assertEquals(105, player.flashInterval);

        Switch flash = dialog.findViewById(R.id.swithc);
        // The switch is on when the dialog opens. The strobe thread is captured before the switch
        // is turned off so its end can be awaited.
        assertTrue(flash.isChecked());
        Thread strobe = Multiplay_Music_Activity.flashThread;

        // Unchecking must write false to both FLASH/flash_val and p/a, disable the speed bar, and
        // let the strobe thread end within the 2000 ms join.
        flash.setChecked(false);
        assertFalse(app.getSharedPreferences("FLASH", 0).getBoolean("flash_val", true));
        assertFalse(app.getSharedPreferences("p", 0).getBoolean("a", true));
        assertFalse(speed.isEnabled());
        strobe.join(2000);
        assertFalse(strobe.isAlive());
        click(dialog.findViewById(R.id.flash_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playlistAndBrowseButtonsOpenThoseScreens() {
        Multiplay_Music_Activity player = open();
        click(player.findViewById(R.id.playlist));
        Intent playlist = nextStarted(player);
        assertEquals(Playlist.class.getName(), playlist.getComponent().getClassName());
        // The playlist intent carries the extra "in" with the value 2 from this player.
        assertEquals(2, playlist.getIntExtra("in", 0));
        click(player.findViewById(R.id.browse));
        assertEquals(Browse_Activity.class.getName(), startedClass(player));
    }

    @Test
    public void stopGoesHome() {
        Multiplay_Music_Activity player = open();
        click(player.findViewById(R.id.stop));
        // Stop must start the home screen and also finish the player.
        assertEquals(WelcomeScreen.class.getName(), startedClass(player));
        assertTrue(player.isFinishing());
    }

    @Test
    public void backAsksToRateOrGoHome() {
        Multiplay_Music_Activity player = open();
        // Back opens an exit dialog instead of leaving. Its button two closes the dialog, goes
        // home and stores 3 under My Pref/key.
        player.onBackPressed();
        Dialog exit = latestDialog();
        click(exit.findViewById(R.id.two));
        assertFalse(exit.isShowing());
        assertEquals(WelcomeScreen.class.getName(), startedClass(player));
        assertEquals(3, app.getSharedPreferences("My Pref", 0).getInt("key", 0));
    }

    @Test
    public void rateInTheExitDialogRunsTheInAppReviewThenGoesHome() {
        Multiplay_Music_Activity player = open();
        player.onBackPressed();
        // prem runs the in-app review, which Phone's PlayStore supplies as a FakeReviewManager. It
        // stores 3 under My Pref/key1 and then goes home.
        click(latestDialog().findViewById(R.id.prem));
        assertEquals(3, app.getSharedPreferences("My Pref", 0).getInt("key1", 0));
        assertEquals(WelcomeScreen.class.getName(), startedClass(player));
    }
}
