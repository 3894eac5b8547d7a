/*
 * Checks the app-open ad run by the Application class, OpenAdsActivity, by reading the messages it
 * logs under the tag AppOpenAdManager while a screen is opened, sent to the background and brought
 * back. Only a return to Welcome shows an ad; other screens, and users whose payment/check flag is
 * false, produce no ad log at all.
 */
package com.example.newuser.multiplelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Job 11: the Application's app-open ad. */
public class OpenAdsActivityTest extends AppTestCase {

    /**
     * Log entries keep their order, so the whole ad sequence can be compared in one assertion.
     */
    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("AppOpenAdManager").forEach(item -> messages.add(item.msg));
        return messages;
    }

    /** Opens the screen, sends the app to the background and brings it back. */
    private static void openLeaveAndReturn(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        controller.pause().stop();
        // the process lifecycle owner reports the app stopped 700 ms after its last screen
        wait(700);
        controller.restart().resume();
        // Runs the work queued by resuming before the log is read.
        idle();
    }

    @Test
    public void welcomeLoadsTheAdAndShowsItWhenTheAppComesBack() {
        assertTrue(app instanceof OpenAdsActivity);
        openLeaveAndReturn(Welcome.class);
        // First the ad is not ready and then loads. On the return it is shown and dismissed, and
        // afterwards a fresh ad is loaded.
        assertEquals(List.of("The app open ad is not ready yet.", "onAdLoaded.", "Will show ad.",
                "onAdShowedFullScreenContent.", "onAdDismissedFullScreenContent.", "onAdLoaded."), adLog());
    }

    @Test
    public void otherScreensShowNoAd() {
        openLeaveAndReturn(WelcomeScreen.class);
        assertEquals(List.of(), adLog());
    }

    @Test
    public void paidUsersSeeNoAd() {
        // commit writes the flag synchronously, before the screen is opened.
        app.getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        openLeaveAndReturn(Welcome.class);
        assertEquals(List.of(), adLog());
    }
}
