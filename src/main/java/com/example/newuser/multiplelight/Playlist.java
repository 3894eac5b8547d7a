/*
 * Builds display names from one of two static song lists, chosen by the "in" extra. On a tap it
 * plays the matching entry in the matching player, then finishes. Row positions line up with the
 * source list because the names are added in the same order.
 */
package com.example.newuser.multiplelight;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the songs of the player that opened it: Main4Activity's, or with extra "in" == 2 the
 * multi-song player's. A tap plays that song in that player and returns to it.
 */
public class Playlist extends Activity {
    public static int currentIndex = 0;

    /**
     * Plays the file on Main4Activity's player. reset() keeps the listeners Main4Activity set.
     */
    public static void playTrack(String path) {
        try {
            Main4Activity.mediaPlayer.reset();
            Main4Activity.mediaPlayer.setDataSource(path);
            Main4Activity.mediaPlayer.prepare();
            Main4Activity.mediaPlayer.start();
        } catch (IOException e) {
            // If the file can't be opened or prepared, the exception is only logged and no track
            // starts.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);
        // A missing extra reads as 1, so any caller that doesn't pass 2 gets Main4Activity's list.
        final boolean multiplay = getIntent().getIntExtra("in", 1) == 2;

        ArrayList<String> names = new ArrayList<>();
        if (multiplay) {
            for (Object path : Multiplay_Music_Activity.playlist) {
                // Shows just the file name: a path ending in /Party/a.mp3 is listed as a.mp3.
                names.add(new File((String) path).getName());
            }
        } else {
            names.addAll(Main4Activity.songNames);
        }

        ListView songList = (ListView) findViewById(R.id.songList);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        songList.setOnItemClickListener((parent, view, position, id) -> {
            if (multiplay) {
                ((Multiplay_Music_Activity) Main4Activity.boundActivity).playSong(position);
            } else {
                // Only the single-player path records the tapped index; the multi-song player is
                // given the position directly.
                currentIndex = position;
                playTrack(Main4Activity.songPaths.get(position));
            }
            // Closes the list after either choice.
            finish();
        });
    }
}
