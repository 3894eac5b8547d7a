/*
 * Tests build real folders on external storage and read the browser's ListView rows. names()
 * forces the rows to exist and collects each row's label, row() finds a row by its label, and
 * tick() clicks that row's checkbox. Every test opens a fresh browser at the root and moves
 * through folders by clicking their rows. It then checks the path label, the listed names or the
 * intent the done button starts.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Job 5: the file browser that feeds the multi-song player. */
public class BrowseActivityTest extends AppTestCase {
    private File party;

    @Before
    public void makeAFolder() throws IOException {
        // Four audio-looking names, one of them in upper case, and a text file; an empty subfolder
        // is added below.
        files("Party", "a.mp3", "b.ogg", "c.m4a", "loud.WAV", "notes.txt");
        party = new File(Environment.getExternalStorageDirectory(), "Party");
        new File(party, "Sub").mkdirs();
    }

    private Browse_Activity open() {
        return Robolectric.buildActivity(Browse_Activity.class).setup().get();
    }

    private static List<String> names(Browse_Activity browser) {
        ListView list = browser.findViewById(R.id.list);
        // Creates child views for every adapter item, which a ListView that was never laid out
        // would otherwise lack.
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row holds its label as child 1 and its checkbox as child 2.
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    private static ViewGroup row(Browse_Activity browser, String name) {
        ListView list = browser.findViewById(R.id.list);
        // A missing name gives index -1; getChildAt then returns null and the caller's click
        // throws, failing the test.
        return (ViewGroup) list.getChildAt(names(browser).indexOf(name));
    }

    private static void tick(Browse_Activity browser, String name) {
        click(row(browser, name).getChildAt(2));
    }

    @Test
    public void foldersOpenAndTheTickedSongsGoToTheMultiSongPlayer() {
        Browse_Activity browser = open();
        assertTrue(names(browser).containsAll(List.of("Music", "Party")));
        click(row(browser, "Party"));
        assertEquals(party.getPath(), ((TextView) browser.findViewById(R.id.pathlabel)).getText().toString());

        tick(browser, "c.m4a");
        tick(browser, "a.mp3");
        // Clicking a song's row rather than its checkbox doesn't tick it, so only the two ticked
        // files are handed on.
        click(row(browser, "b.ogg"));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.selection_bar).getVisibility());
        click(browser.findViewById(R.id.done));

        Intent player = nextStarted(browser);
        assertEquals(Multiplay_Music_Activity.class.getName(), player.getComponent().getClassName());
        List<String> handed = player.getStringArrayListExtra("music_list");
        assertEquals(2, handed.size());
        // containsAll checks the pair without fixing their order.
        assertTrue(handed.containsAll(List.of(new File(party, "a.mp3").getPath(), new File(party, "c.m4a").getPath())));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void onlyFoldersAndAudioSuffixesAreListed() {
        Browse_Activity browser = open();
        click(row(browser, "Party"));
        List<String> listed = names(browser);
        // Four, not six: notes.txt is left out and so is loud.WAV, so the suffix match is
        // case-sensitive; the empty Sub folder is still listed.
        assertEquals(4, listed.size());
        assertTrue(listed.containsAll(List.of("a.mp3", "b.ogg", "c.m4a", "Sub")));
        // Folders get no visible checkbox.
        assertFalse(((CheckBox) row(browser, "Sub").getChildAt(2)).isShown());
    }

    @Test
    public void backGoesUpAndAtTheRootFinishes() {
        Browse_Activity browser = open();
        click(row(browser, "Party"));
        click(row(browser, "Sub"));
        // Three backs: from Sub up to Party, from Party up to the root, and at the root the
        // activity finishes.
        browser.onBackPressed();
        assertEquals(party.getPath(), ((TextView) browser.findViewById(R.id.pathlabel)).getText().toString());
        browser.onBackPressed();
        assertTrue(names(browser).contains("Party"));
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void doneWithNothingTickedReturnsToThePartyPlayer() {
        Browse_Activity browser = open();
        click(browser.findViewById(R.id.done));
        // With nothing ticked, done goes back to the party player instead of the multi-song
        // player.
        assertEquals(Main4Activity.class.getName(), startedClass(browser));
    }

    @Test
    public void selectAllTicksAndHandsEverySongButNoFolder() throws IOException {
        files("Album", "01.mp3", "02.mp3", "03.mp3", "04.mp3", "05.mp3", "06.mp3",
                "07.mp3", "08.mp3", "09.mp3", "10.mp3", "11.mp3", "12.mp3");
        // No names are given, so only the Album/Live folder is made; select all must skip it and
        // hand on exactly the 12 songs.
        files("Album/Live");
        Browse_Activity browser = open();
        click(row(browser, "Album"));
        click(browser.findViewById(R.id.selectAllBox));
        click(browser.findViewById(R.id.done));
        assertEquals(12, nextStarted(browser).getStringArrayListExtra("music_list").size());
        assertTrue(((CheckBox) row(browser, "12.mp3").getChildAt(2)).isChecked());
    }

    @Test
    public void selectionPanelShowsWhenAFolderIsListedAfterTheSongs() throws IOException {
        File mix = files("Mix", "a.mp3").get(0).getParentFile();
        // listFiles() gives the file system's order: add folders until one is listed last
        File[] listed;
        int folders = 0;
        do {
            // folders++ names this folder with the old count and then raises it; the do-while
            // always makes at least one folder.
            new File(mix, "Folder" + folders++).mkdirs();
            listed = mix.listFiles();
        } while (!listed[listed.length - 1].isDirectory());

        Browse_Activity browser = open();
        click(row(browser, "Mix"));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.selection_panel).getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.selectAllBox).getVisibility());
    }

    @Test
    public void resetGoesBackToTheRootWithNothingTicked() {
        Browse_Activity browser = open();
        click(row(browser, "Party"));
        tick(browser, "a.mp3");
        // Reset returns to the root and forgets the tick, which the following done click shows by
        // opening the party player.
        click(browser.findViewById(R.id.reset));
        assertTrue(names(browser).contains("Party"));
        click(browser.findViewById(R.id.done));
        assertEquals(Main4Activity.class.getName(), startedClass(browser));
    }

    @Test
    public void exitFinishesAndClearForgetsTheLightSettings() {
        app.getSharedPreferences("FLASH", 0).edit().putBoolean("flash_val", false).commit();
        Browse_Activity browser = open();
        click(row(browser, "Party"));
        // Clear empties the whole "FLASH" preferences file and returns the browser to the root
        // without finishing it.
        click(browser.findViewById(R.id.clear));
        assertTrue(app.getSharedPreferences("FLASH", 0).getAll().isEmpty());
        assertTrue(names(browser).contains("Party"));

        assertFalse(browser.isFinishing());
        click(browser.findViewById(R.id.exit));
        assertTrue(browser.isFinishing());
    }
}
