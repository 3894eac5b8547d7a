/*
 * Base for the app's Robolectric tests. Before each test it empties the static song lists and
 * players, restores the browse mode and list index, creates two empty songs and hands them to
 * Phone.setUp. After each test it rewinds the process lifecycle owner and stops any strobe thread.
 * The helpers wrap clicking, running the main looper and reading Robolectric shadows, so tests
 * read as a sequence of taps and checks.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test runs the app as the manifest joins it, on a phone with a flash camera and two songs
 * in Music/ on external storage. The app keeps players and lists in static fields, which outlive
 * a test in Robolectric's class loader, so they start empty here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    protected List<File> songs;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Main4Activity.songPaths.clear();
        Main4Activity.songNames.clear();
        Main4Activity.mediaPlayer = null;
        // Browse mode goes back to 1 and the list index back to 0, so no test depends on where the
        // previous one left them.
        Main4Activity.browseMode = 1;
        Multiplay_Music_Activity.mediaPlayer = null;
        Multiplay_Music_Activity.playlist = null;
        Playlist.currentIndex = 0;
        // files returns a mutable list, kept in the songs field so that addThirdSong can append to
        // it.
        songs = files("Music", "one.mp3", "two.mp3");
        Phone.setUp(songs);
    }

    /**
     * The process lifecycle owner is a static singleton, which outlives a test here: it starts
     * the next test's Application afresh, with no observers and no started activities.
     */
    @After
    public void forgetProcessLifecycle() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // The fields are set by name, so the names must match the private fields of the lifecycle
        // library in use. Zero counters with both "sent" flags true describe a process in which no
        // activity has started.
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
    }

    @After
    public void stopStrobes() throws InterruptedException {
        // These static fields are null when a test never started a strobe.
        for (Thread strobe : new Thread[]{Main4Activity.flashThread, Multiplay_Music_Activity.flashThread}) {
            if (strobe != null) {
                strobe.interrupt();
                // join waits at most 2 s per thread and doesn't fail if the thread is still alive
                // afterwards.
                strobe.join(2000);
            }
        }
    }

    /** Empty files in a folder of external storage. */
    protected static List<File> files(String folder, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs creates nested folders such as "Album/Live", so calling files with no names makes
        // just the folder.
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            // createNewFile leaves an existing file untouched, so reusing a name is harmless.
            file.createNewFile();
            files.add(file);
        }
        return files;
    }

    /** A third playable song in Music/, for the multi-song player's list. */
    protected void addThirdSong() throws IOException {
        File three = files("Music", "three.mp3").get(0);
        // After Phone.playable, the file is appended as songs index 2.
        Phone.playable(three);
        songs.add(three);
    }

    protected static void click(View view) {
        view.performClick();
        // performClick runs the listener at once; idle then runs whatever it posted that is due
        // now.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int millis) {
        // Unlike idle, this advances the looper's clock, so delayed posts due within the span also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The animation a view runs as its background, by resource id. */
    protected static int backgroundOf(View view) {
        // Fails unless the background is a running AnimationDrawable; otherwise returns the
        // drawable resource it was created from.
        assertTrue(((AnimationDrawable) view.getBackground()).isRunning());
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes and returns the oldest intent not yet read, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String startedClass(Activity activity) {
        Intent next = nextStarted(activity);
        // Also returns null for an implicit intent with no component, such as a chooser or view
        // intent.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
