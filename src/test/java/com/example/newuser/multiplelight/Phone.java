/*
 * Prepares Robolectric's simulated device through setUp, which reads and changes the current
 * Robolectric application. It must therefore run before any screen that queries providers, the
 * camera, brightness or MediaPlayer is built. The Songs provider's list is assigned right after
 * the provider is registered, so it is in place before any query.
 */
package com.example.newuser.multiplelight;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/**
 * The phone's parts the app uses, which Robolectric leaves to the test to set up: the manifest's
 * content providers started, a camera with a flash, the screen-brightness setting, the loop sound
 * and the given songs playable, and the songs listed by MediaStore. Its Play Store for in-app
 * review is {@link PlayStore}, declared in robolectric.properties.
 */
public final class Phone {
    /**
     * Every song is declared 200,000 ms (200 s) long, and tests derive positions from it; for
     * example, half is 100,000.
     */
    public static final int SONG_MILLIS = 200_000;

    private Phone() {
    }

    public static void setUp(List<File> songs) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills app.providers from the manifest. Each provider is created from its
        // class name and registered under its authority, and a class that cannot be found makes
        // setUp throw ClassNotFoundException.
        PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // The camera reports a flash, is registered with id "0", and FEATURE_CAMERA_FLASH is
        // switched on; QFlashlightActivityTest switches that feature off again to reach its
        // no-flash dialog.
        CameraCharacteristics flashCamera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flashCamera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", flashCamera);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // 128 of 255; the flashlight test traces it as 128 × 100 / 255 = 50 in integer division,
        // then 50 / 100f = 0.5.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);

        Uri loop = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.loop);
        // The raw loop resource, addressed by an android.resource URI, gets a duration of 500 ms
        // and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, loop), new ShadowMediaPlayer.MediaInfo(500, 0));
        songs.forEach(Phone::playable);
        // The provider sits under the "media" authority used by MediaStore's content URIs, and the
        // returned instance's list is set directly.
        Robolectric.setupContentProvider(Songs.class, "media").songs = songs;
    }

    /** Lets MediaPlayer play the file as a song of SONG_MILLIS. */
    public static void playable(File song) {
        // Media info is keyed by the absolute path, so a file not passed here has no media info
        // registered for MediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
    }

    /** The Play Store's in-app review: the review library's own FakeReviewManager, which completes every review. */
    @Implements(ReviewManagerFactory.class)
    public static class PlayStore {
        /**
         * Replaces ReviewManagerFactory.create, so every caller gets a new FakeReviewManager.
         */
        @Implementation
        protected static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    /** MediaStore's audio table: one row a song. */
    public static class Songs extends ContentProvider {
        /**
         * Stays null until setUp assigns it, and query iterates it, so a query made before then
         * would throw.
         */
        List<File> songs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri, projection, selection and sort order are ignored; the cursor always has
            // these three columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME});
            for (int i = 0; i < songs.size(); i++) {
                // Ids start at 1, so the second song is row id 2; the data column is the absolute
                // path and the name column is the file name.
                cursor.addRow(new Object[]{i + 1, songs.get(i).getAbsolutePath(), songs.get(i).getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Answers no type and stores nothing: insert returns null, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
