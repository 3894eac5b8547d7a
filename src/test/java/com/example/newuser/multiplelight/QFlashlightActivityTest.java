/*
 * Exercises QFlashlightActivity's single button with the flash camera that Phone sets up. The
 * tests check that the torch turns on and off together with the screen colour, the window
 * brightness and the button image, that closing the screen releases the camera, and that a device
 * without a flash gets a dialog instead.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the flashlight. */
public class QFlashlightActivityTest extends AppTestCase {

    /**
     * Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theButtonTogglesTheTorchWithAWhiteFullBrightnessScreen() {
        QFlashlightActivity light = Robolectric.buildActivity(QFlashlightActivity.class).setup().get();
        View button = light.findViewById(R.id.flashcontrol);
        View screen = light.findViewById(R.id.pun1);

        click(button);
        // The first click turns on the torch, a white screen, full window brightness (1f) and the
        // "on" image.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, light.camera.getParameters().getFlashMode());
        assertEquals(Color.WHITE, colorOf(screen));
        assertEquals(1f, light.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(R.drawable.on, shadowOf(button.getBackground()).getCreatedFromResId());

        click(button);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, light.camera.getParameters().getFlashMode());
        assertEquals(Color.BLACK, colorOf(screen));
        // Turning off brings the brightness back from the system setting of 128: 128 × 100 / 255 =
        // 50 in integer division, then 50 / 100f = 0.5.
        assertEquals(128 * 100 / 255 / 100f, light.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(R.drawable.off, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void closingTheScreenWithTheTorchOnReleasesTheCamera() {
        ActivityController<QFlashlightActivity> screen = Robolectric.buildActivity(QFlashlightActivity.class).setup();
        click(screen.get().findViewById(R.id.flashcontrol));
        // The screen is destroyed with the torch still on, and the camera must then be released.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(screen.get().camera).isReleased());
    }

    @Test
    public void noFlashIsSaid() {
        // Overrides, for this test only, the flash feature that Phone switched on; it is set
        // before the screen is built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        QFlashlightActivity light = Robolectric.buildActivity(QFlashlightActivity.class).setup().get();
        click(light.findViewById(R.id.flashcontrol));
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Device has no flash!", shadowOf(dialog).getMessage().toString());
    }
}
