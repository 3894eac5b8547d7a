/*
 * A runnable check rather than an assertion test. It copies the songs from a folder named by the
 * "music" system property into Music/ on external storage and passes the copies to Phone.setUp. It
 * then resolves the launcher activity through the package manager and drives it to resumed.
 * Finally it prints the Application class, the song count, the screen's class and every visible
 * text on that screen.
 */
package com.example.newuser.multiplelight;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a phone does, with Robolectric as the phone: the manifest's Application,
 * then the manifest's launcher activity, resumed; then prints what that screen shows.
 * Run: mvn test -Dtest=AppStart -Dmusic=/folder/with/songs
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        List<File> songs = new ArrayList<>();
        // listFiles returns null when the path is not a readable folder; the loop then runs over
        // an empty array and copies nothing. File::isFile skips subfolders.
        File[] given = new File(System.getProperty("music", "")).listFiles(File::isFile);
        for (File song : given == null ? new File[0] : given) {
            File copy = new File(music, song.getName());
            // REPLACE_EXISTING lets a rerun overwrite copies left by an earlier run.
            Files.copy(song.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            songs.add(copy);
        }
        Phone.setUp(songs);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, as a phone does on
        // launch.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Songs on the phone: " + songs.size());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
