package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Jobs 1 and 2: the launcher screen and the home screen it opens. */
public class WelcomeTest extends AppTestCase {

    /**
     * Confirms Welcome is the manifest's launcher entry, then builds the screen from that launch
     * intent.
     */
    private Welcome launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Welcome.class, launcher).setup().get();
    }

    @Test
    public void startWithPermissionsOpensTheHomeScreenAfterASecond() {
        // Both permissions are granted up front, so start does not ask for them and only schedules
        // the home screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Welcome welcome = launch();

        click(welcome.startButton);
        // Nothing starts at once; the home screen starts only after 1000 ms have passed.
        assertEquals(null, startedClass(welcome));
        wait(1000);
        assertEquals(WelcomeScreen.class.getName(), startedClass(welcome));
    }

    @Test
    public void permissionsRefusedForGoodPointToTheAppSettings() {
        Welcome welcome = launch();
        click(welcome.startButton);
        // Without grants, start requests camera and then write-storage permission, in that order.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(request.requestedPermissions));

        // The result is delivered by hand with request code 1. Both permissions denied must lead
        // to a dialog that mentions settings.
        welcome.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("settings"));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        Intent settings = nextStarted(welcome);
        // The positive button opens this app's details page in Settings, addressed by a package:
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void exitAsksFirstAndYesFinishes() {
        Welcome welcome = launch();
        click(welcome.exitButton);
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("Do you really want to Exit?", shadowOf(dialog).getMessage().toString());

        // Exit asks first; only the positive answer finishes Welcome.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void homeScreenPlaysTheLoopUnderItsAnimationsAndTheDancerOpensThePlayer() {
        // Built with no intent. Once setup finishes, the static loop player must be playing and
        // both animations must be running.
        WelcomeScreen home = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        assertTrue(WelcomeScreen.loopPlayer.isPlaying());
        assertTrue(((AnimationDrawable) WelcomeScreen.animationView.getBackground()).isRunning());
        assertTrue(((AnimationDrawable) home.backgroundLayout.getBackground()).isRunning());

        // Tapping the dancer opens Main4Activity and finishes the home screen. It also releases
        // the loop player, which leaves it in the END state.
        click(WelcomeScreen.animationView);
        assertEquals(Main4Activity.class.getName(), startedClass(home));
        assertTrue(home.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(WelcomeScreen.loopPlayer).getState());
    }

    @Test
    public void backStopsTheLoop() {
        ActivityController<WelcomeScreen> home = Robolectric.buildActivity(WelcomeScreen.class).setup();
        // onKeyDown is called directly with a back-key event, and it must release the loop player
        // as well.
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(WelcomeScreen.loopPlayer).getState());
    }
}
