/*
 * Opens Playlist from the two players that link to it, Main4Activity's music button and
 * Multiplay_Music_Activity's playlist button, by replaying the intent each of them started. Each
 * test lists the songs and taps a row. It then checks that the tapped song plays in the player
 * that opened the list, that the playlist finishes, and that next or previous carry on from the
 * tapped song.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;

/** Job 4: the playlist of the player that opened it. */
public class PlaylistTest extends AppTestCase {

    /**
     * The intent is the one the player started, so its extras decide whose songs are listed.
     */
    private Playlist openFrom(Intent intent) {
        return Robolectric.buildActivity(Playlist.class, intent).setup().get();
    }

    private static ListView songList(Playlist playlist) {
        ListView list = playlist.findViewById(R.id.songList);
        // populateItems makes the ListView create its rows without a layout pass, so getChildAt
        // can return them.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void partyPlayerSongsAreListedAndATapPlaysThatSongThere() {
        Main4Activity player = Robolectric.buildActivity(Main4Activity.class).setup().get();
        click(player.findViewById(R.id.music));
        Playlist playlist = openFrom(nextStarted(player));

        ListView list = songList(playlist);
        // The two default songs give two rows, and row 1 shows the file name two.mp3.
        assertEquals(2, list.getCount());
        assertEquals("two.mp3", ((TextView) list.getChildAt(1)).getText().toString());
        shadowOf(list).performItemClick(1);
        // The tapped position is kept in the static currentIndex, and the party player switches to
        // that file and plays it.
        assertEquals(1, Playlist.currentIndex);
        assertEquals(DataSource.toDataSource(songs.get(1).getPath()), shadowOf(Main4Activity.mediaPlayer).getDataSource());
        assertTrue(Main4Activity.mediaPlayer.isPlaying());
        assertTrue(playlist.isFinishing());

        // Next from index 1, the last of two songs, wraps to songs.get(0).
        click(player.findViewById(R.id.next));
        assertEquals(DataSource.toDataSource(songs.get(0).getPath()), shadowOf(Main4Activity.mediaPlayer).getDataSource());
    }

    @Test
    public void multiSongPlayerSongsAreListedByFileNameAndATapPlaysThatSongThere() throws IOException {
        // A third song gives the tapped middle song a neighbour on both sides, so next and
        // previous are checked without wrapping.
        addThirdSong();
        ArrayList<String> list = new ArrayList<>();
        songs.forEach(song -> list.add(song.getPath()));
        Multiplay_Music_Activity player = Robolectric.buildActivity(Multiplay_Music_Activity.class,
                new Intent(app, Multiplay_Music_Activity.class).putStringArrayListExtra("music_list", list)).setup().get();
        click(player.findViewById(R.id.playlist));
        Playlist playlist = openFrom(nextStarted(player));

        ListView rows = songList(playlist);
        // Rows show the file name, although the player was handed full paths.
        assertEquals("one.mp3", ((TextView) rows.getChildAt(0)).getText().toString());
        shadowOf(rows).performItemClick(1);
        assertEquals("two.mp3", Multiplay_Music_Activity.titleView.getText().toString());
        assertTrue(Multiplay_Music_Activity.mediaPlayer.isPlaying());
        assertTrue(playlist.isFinishing());

        click(player.findViewById(R.id.forwardmId));
        assertEquals("three.mp3", Multiplay_Music_Activity.titleView.getText().toString());
        click(player.findViewById(R.id.previous_mId));
        assertEquals("two.mp3", Multiplay_Music_Activity.titleView.getText().toString());
    }
}
